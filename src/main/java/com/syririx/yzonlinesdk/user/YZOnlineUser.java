/*
 * Holds the logged-in user's fields plus a string map of extra parameters, in one eagerly created
 * process-wide instance reached through getInstance. The fields stay null until they are set. The
 * map keeps role data from YZPlatform.setRoleData and other keys, and a later add replaces an
 * earlier value under the same key. Nothing is synchronized, so callers on different threads share
 * it unguarded.
 */
package com.syririx.yzonlinesdk.user;

import java.util.HashMap;
import java.util.Map;

/**
 * 联运用户信息
 */
public class YZOnlineUser {
	private static final YZOnlineUser instance = new YZOnlineUser();
	private String uid;
	private String token;
	private String sdkId;
	private String version;
	private String appId;
	private final Map<String, String> extParams = new HashMap<String, String>();

	public static YZOnlineUser getInstance() {
		return instance;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSdkId() {
		return sdkId;
	}

	public void setSdkId(String sdkId) {
		this.sdkId = sdkId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getExtParam(String key) {
		return extParams.get(key);
	}

	public void addExtParam(String key, String value) {
		extParams.put(key, value);
	}
}
