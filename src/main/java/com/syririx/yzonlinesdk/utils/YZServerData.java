/*
 * Collects device details and posts them as a UTF-8 form to the SDK server's deviceinfo endpoint
 * on a new background thread, so the caller never waits on the network.
 */
package com.syririx.yzonlinesdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.syririx.yzonlinesdk.YZOnlineSdk;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 向SDK服务器上报数据
 */
public class YZServerData {
	private static final String TAG = "YZServerData";

	/**
	 * 后台线程上传设备信息，失败只记录日志
	 */
	public static void pushDeviceInfo(Activity activity) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A throw here skips the rest of this block but not the upload. If the metaData bundle is
		// null or the package lookup fails, appId, opId and deviceId are all left out. A missing
		// YZGAME_APPID entry makes getInt return 0.
		try {
			params.add(new BasicNameValuePair("appId", String.valueOf(activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getInt("YZGAME_APPID"))));
			params.add(new BasicNameValuePair("opId", YZSdkConfig.getInstance(activity).getOpId()));
			params.add(new BasicNameValuePair("deviceId", YZOnlineSdk.getDeviceId(activity)));
		} catch (Exception e) {
			YZLogger.e(TAG, "pushDeviceInfo " + e);
		}
		// These Build fields cannot throw, so every request carries at least model and osVersion.
		params.add(new BasicNameValuePair("model", Build.MODEL));
		params.add(new BasicNameValuePair("osVersion", Build.VERSION.RELEASE));
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpPost post = new HttpPost("http://sdk.gamecenter.example/buildSDK/deviceinfo");
				HttpClient client = new DefaultHttpClient();
				try {
					post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					HttpResponse response = client.execute(post);
					// A non-200 status is only logged; nothing is retried or reported to the
					// caller.
					if (response.getStatusLine().getStatusCode() != 200)
						YZLogger.e(TAG, "pushDeviceInfo response code=" + response.getStatusLine().getStatusCode());
				} catch (Exception e) {
					YZLogger.e(TAG, "pushDeviceInfo failed: " + e);
				} finally {
					// Shutting down the connection manager releases the client's connections
					// whether or not the request succeeded.
					client.getConnectionManager().shutdown();
				}
			}
		}).start();
	}
}
