/*
 * Lazily loads a properties file from the app's assets once, then serves its values by key through
 * one process-wide instance.
 */
package com.syririx.yzonlinesdk.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取assets中的SDK配置
 */
public class YZSdkConfig {
	private static final String CONFIG_FILE = "yzsdk_config.properties";
	private static YZSdkConfig instance;
	private final Properties params = new Properties();

	private YZSdkConfig(Context context) {
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			params.load(in);
		} catch (IOException e) {
			// A missing or unreadable file is only logged, and every lookup then returns null.
			YZLogger.e("YZSdkConfig", "read " + CONFIG_FILE + " failed: " + e.getMessage());
		}
	}

	/**
	 * The Context matters only on the first call; later calls return the cached instance whatever
	 * they pass.
	 */
	public static synchronized YZSdkConfig getInstance(Context context) {
		if (instance == null)
			instance = new YZSdkConfig(context);
		return instance;
	}

	public String getParams(String key) {
		return params.getProperty(key);
	}

	public String getOpId() {
		return getParams("opId");
	}
}
