/*
 * Static facade the game calls for login, payment, lifecycle and exit, forwarding each call to one
 * YZPlatform instance loaded by reflection from com.syririx.gamesdk.YZStub. When that class cannot
 * be loaded, platform stays null and most calls fall back to test behaviour. In that case login
 * and switchAccount hand back a user whose uid and token are "0", pay and setRoleData toast their
 * arguments, and logout calls the stored logout listener. onCreate must run first: it creates the
 * platform and stores the activity in a weak reference that getActivity, showToast and the
 * UI-thread wrappers depend on. getUpdateInfo adds a signed, blocking HTTP POST for version
 * checks.
 */
package com.syririx.yzonlinesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.syririx.yzonlinesdk.pay.YZOnlinePayResultListener;
import com.syririx.yzonlinesdk.pay.YZPayParams;
import com.syririx.yzonlinesdk.user.LogoutListener;
import com.syririx.yzonlinesdk.user.YZOnlineExitListener;
import com.syririx.yzonlinesdk.user.YZOnlineLoginListener;
import com.syririx.yzonlinesdk.user.YZOnlineUser;
import com.syririx.yzonlinesdk.utils.MD5Util;
import com.syririx.yzonlinesdk.utils.YZLogger;
import com.syririx.yzonlinesdk.utils.YZSdkConfig;
import com.syririx.yzonlinesdk.utils.YZServerData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 联运sdk入口
 * 
 */
public class YZOnlineSdk {
	private static final String TAG = "YZOnlineSdk";
	/**
	 * Only gates logging of the update URL; changed through setDebug.
	 */
	public static boolean IS_DEBUG = false;
	/**
	 * Weak, so the SDK does not keep a finished Activity alive; once the activity is collected,
	 * getActivity throws and showToast does nothing.
	 */
	private static WeakReference<Activity> mActivity;
	/**
	 * Holds the logout listener only when no platform could be loaded; otherwise the listener goes
	 * to the platform.
	 */
	private static LogoutListener mLogoutListener;

	/**
	 * Package-visible and shared by every static method; null means the reflective load failed or
	 * has not run yet.
	 */
	static YZPlatform platform = null;

	/**
	 * 获取activity
	 * 
	 * @return activity
	 */
	public static Activity getActivity() {
		// If called before onCreate, or after the activity is collected, this throws instead of
		// returning null.
		if (isActivityNull())
			throw new RuntimeException(
					"activity is null, please call onCreate method first");
		return mActivity.get();
	}
	/**
	 * 获取游戏Id
	 */
	public static String getAppId() {

		Bundle metaData = getMetaData();
		// Bundle.getInt returns 0 for a missing key, so an absent YZGAME_APPID yields "0"; missing
		// metadata yields null.
		if (metaData != null)
			return String.valueOf(metaData.getInt("YZGAME_APPID"));
		return null;
	}

	/**
	 * 获取游戏Key
	 */
	public static String getAppKey() {

		Bundle metaData = getMetaData();
		// Returns null when either the key or the metadata is absent.
		if (metaData != null)
			return metaData.getString("YZGAME_APPKEY");
		return null;
	}
	public static String getDeviceId(Context context)
	{
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// TelephonyManager.getDeviceId requires the READ_PHONE_STATE permission.
		return tm.getDeviceId();
	}
	/**
	 * 获取app在manifest中配置的meta_data
	 * 
	 * @return
	 */
	public static Bundle getMetaData() {
		try {
			// getActivity can throw its RuntimeException here; only NameNotFoundException is
			// caught.
			PackageManager pm = getActivity().getPackageManager();
			if (pm != null) {
				ApplicationInfo appi = pm.getApplicationInfo(getActivity()
						.getPackageName(), PackageManager.GET_META_DATA);
				if (appi != null)
					return appi.metaData;
				else
				{
					Log.e(TAG, "getMetaData applicationInfo is null");
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reached when the package manager is null, the application info is null or the package is
		// not found.
		return null;
	}
	/**
	 * appId and opId become the two path segments before rechargeApi and are inserted without any
	 * encoding.
	 */
	public static String getPayCallbackUrl(String appId,String opId)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("http://sdk.gamecenter.example/")
		.append(appId)
		.append("/")
		.append(opId)
		.append("/rechargeApi");
		return sb.toString();
	}
	private static YZPlatform getPlatForm() {
		// Loads the platform once and caches it; on any failure the error is logged, platform
		// stays null, and the next call tries again.
		if (platform == null) {
			try {
				platform = (YZPlatform) Class.forName("com.syririx.gamesdk.YZStub").newInstance();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				YZLogger.e(TAG, "IllegalAccessException" + e.getMessage());
			} catch (InstantiationException e) {
				e.printStackTrace();
				YZLogger.e(TAG, "InstantiationException" + e.getMessage());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				YZLogger.e(TAG, "ClassNotFoundException" + e.getMessage());
			}
		}
		return platform;
	}
	/**
	 * 版本更新检查
	 * @param appVersion 应用版本号
	 * @param resVersion 资源版本号
	 */
	public static JSONObject getUpdateInfo(String appVersion,String resVersion)
	{
		// Reads opId from YZSdkConfig through getActivity, so this overload requires onCreate to
		// have run.
		String opId = YZSdkConfig.getInstance(getActivity()).getOpId();
		return getUpdateInfo(opId,appVersion,resVersion);
	}
	/**
	 * 版本更新检查
	 * @param opId 运营商名称
	 * @param appVersion 应用版本号
	 * @param resVersion 资源版本号
	 */
	public static JSONObject getUpdateInfo(String opId,String appVersion,String resVersion)
	{
		String appId = getAppId();
		String appKey = getAppKey();

		JSONObject json = null;
		String url = "http://sdk.gamecenter.example/buildSDK/versionupdate";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("appId", appId));
		params.add(new BasicNameValuePair("appVersion", appVersion));
		params.add(new BasicNameValuePair("opId", opId));
		params.add(new BasicNameValuePair("resVersion", resVersion));
		// 签名：md5(md5(appId + appVersion + opId + resVersion) + appKey)
		StringBuilder sb = new StringBuilder();
		// Signature example: appId "1", appVersion "2", opId "op" and resVersion "3" give "12op3",
		// which is hashed and lowercased; appKey is then appended and the result hashed and
		// lowercased again.
		sb.append(appId)
		.append(appVersion)
		.append(opId).append(resVersion);
		String appStr = sb.toString();
		String sign = MD5Util.MD5(appStr).toLowerCase();
		StringBuilder sb2 = new StringBuilder();
		sb2.append(sign).append(appKey);
		String key = MD5Util.MD5(sb2.toString()).toLowerCase();
		params.add(new BasicNameValuePair("key", key));
		if(IS_DEBUG)
			Log.e(TAG, "httpPost url=" + url);
		Log.e(TAG, "httpPost params=" + params.toString());
		HttpPost post = new HttpPost(url);
		// client.execute blocks on the network, so this method must run off the UI thread, where
		// Android rejects network calls.
		HttpClient client = new DefaultHttpClient();
		try {
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			if (response == null) {
				return null;
			}
			try {
				Log.e(TAG, "getUpdateInfo response code=" + response.getStatusLine().getStatusCode());
				// Any status other than 200 leaves json null, so callers get null both for errors
				// and for non-OK replies.
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity http = response.getEntity();
					String result = EntityUtils.toString(http, "UTF-8");
					Log.e(TAG, "updateInfo=" + result);
					json = new JSONObject(result);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				// A read or JSON parse failure returns null; the finally block still aborts the
				// request and shuts the client down.
				return null;
			}
		} catch (Exception e) {
			// Connection or encoding failures fall through to return json, which is still null.
			e.printStackTrace();
		} finally {
			post.abort();
			client.getConnectionManager().shutdown();
		}
		return json;
	}

	public static boolean isActivityNull() {
		return mActivity == null || mActivity.get() == null;
	}

	/**
	 * 判断游戏背景音乐是否开启
	 */
	public static boolean isMusicEnabled(Activity activity) {
		// Always false; the activity argument is not read.
		return false;
	}

	/**
	 * 登录
	 * 
	 * @param listen
	 *            登录回调监听器
	 */
	public static void login(final Context context,
			final YZOnlineLoginListener listen) {

		// getActivity throws if onCreate has not run, before anything is posted.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (platform != null) {
					platform.login(context, listen);
				} else {
					// Fallback when no platform is loaded: a placeholder user with uid and token
					// "0" is returned; listen must be non-null.
					YZOnlineUser onlineUser = new YZOnlineUser();
					onlineUser.setUid("0");
					onlineUser.setToken("0");
					onlineUser.setSdkId("testSdkId");
					listen.onSuccess(onlineUser);
				}
			}
		});
	}

	/**
	 * 登录检测
	 */
	public static void loginCheck() {
		// Each forwarding call like this one does nothing when platform is null.
		if (platform != null) {
			platform.loginCheck();
		}
	}

	/**
	 * 开启论坛
	 */
	public static boolean openBBS() {
		if (platform != null) {
			return platform.openBBS();
		} else {
			return false;
		}
	}

	/**
	 * 打开用户中心
	 * 
	 * @return 是否执行打开用户中心功能成功
	 */
	public static boolean openUserCenter() {
		if (platform != null) {
			return platform.openUserCenter();
		} else {
			return false;
		}
	}

	/**
	 * onActivityResult
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (platform != null) {
			platform.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 初始化，游戏的Activity要求在onCreate中调用此方法
	 * 
	 * @param activity
	 */
	public static void onCreate(Activity activity) {
		// 启动上传信息
		YZServerData.pushDeviceInfo(activity);
		// Device info is pushed and the device id recorded before the platform is created or
		// started.
		YZOnlineUser.getInstance().addExtParam("yz_device_id",getDeviceId(activity));
		platform = getPlatForm();
		if (platform != null) {
			platform.onCreate(activity);
		}
		// mActivity is set only after platform.onCreate returns, so getActivity, showToast and the
		// UI-thread wrappers here cannot be used during that call.
		mActivity = new WeakReference<Activity>(activity);
	}

	/**
	 * 游戏的Activity要求在onDestroy中调用此方法
	 * 
	 * @param activity
	 */
	public static void onDestroy(Activity activity) {
		if (platform != null) {
			platform.onDestroy(activity);
		}
	}

	/**
	 * 退出
	 * 
	 * @param el
	 *            退出回调监听器
	 */
	public static void onExit(final Activity act,
			final YZOnlineExitListener el) {

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (platform != null) {
					// Without a platform, el is told that no exit dialog is provided by passing
					// true; a null el is skipped.
					platform.onExit(act, el);
				} else {
					if (el != null)
						el.onNoExiterProvide(true);
				}
			}
		});
	}

	/**
	 * 游戏的Activity要求在onNewIntent中调用此方法
	 * 
	 * @param data
	 */
	public static void onNewIntent(Intent data) {
		if (platform != null) {
			platform.onNewIntent(data);
		}
	}

	/**
	 * 游戏的Activity要求在onPause中调用此方法
	 * 
	 * @param activity
	 */
	public static void onPause(Activity activity) {
		if (platform != null) {
			platform.onPause(activity);
		}
	}

	/**
	 * 游戏的Activity要求在onRestart中调用此方法
	 * 
	 * @param activity
	 */
	public static void onRestart(Activity activity) {
		if (platform != null) {
			platform.onRestart(activity);
		}
	}

	/**
	 * 游戏的Activity要求在onResume中调用此方法
	 * 
	 * @param activity
	 */
	public static void onResume(Activity activity) {
		if (platform != null) {
			platform.onResume(activity);
		}
	}

	/**
	 * 游戏的Activity要求在onStop中调用此方法
	 * 
	 * @param activity
	 */
	public static void onStop(Activity activity) {
		if (platform != null) {
			platform.onStop(activity);
		}
	}

	public static void onWindowFocusChanged(boolean hasFocus) {
		if (platform != null) {
			platform.onWindowFocusChanged(hasFocus);
		}
	}

	/**
	 * 支付
	 * 
	 * @param listen
	 *            支付回调监听器
	 */
	@Deprecated
	public static void pay(Context activity, String productName,
			int productCount, int productPrice, String orderId, String extInfo,
			YZOnlinePayResultListener listen) {
		// This deprecated path runs on the caller's thread and has no fallback when platform is
		// null.
		if (platform != null) {
			platform.pay(activity, productName, productCount, productPrice,
					orderId, extInfo, listen);
		}
	}
	/**
	 * 支付
	 * 
	 * @param params
	 *            支付参数
	 */
	public static void pay(final YZPayParams params) {
		// Runs on the UI thread; without a platform, the parameters are shown in a toast as
		// key=value lines, one per line.
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (platform != null) {
					platform.pay(params);
				}else
				{
					StringBuilder sb = new StringBuilder();
					sb.append("Money")
					.append("=").append(params.getParam("Money"))
					.append("\n");
					sb.append("Product_Name")
					.append("=").append(params.getParam("Product_Name"))
					.append("\n");
					sb.append("Product_Desc")
					.append("=").append(params.getParam("Product_Desc"))
					.append("\n");
					sb.append("Player_Id")
					.append("=").append(params.getParam("Player_Id"))
					.append("\n");
					sb.append("Server_Id")
					.append("=").append(params.getParam("Server_Id"))
					.append("\n");
					sb.append("UID")
					.append("=").append(params.getParam("UID"))
					.append("\n");
					sb.append("Order_Id")
					.append("=").append(params.getParam("Order_Id"))
					.append("\n");
					sb.append("Pay_CallbackUrl")
					.append("=").append(params.getParam("Pay_CallbackUrl"))
					.append("\n");
					sb.append("EXTRA")
					.append("=").append(params.getParam("EXTRA"))
					.append("\n");
					sb.append("Custome_Params")
					.append("=").append(params.getParam("Custome_Params"))
					.append("\n");
					showToast(sb.toString());
				}
			}
		});
	}

	public static void setDebug(boolean isDebug)
	{
		IS_DEBUG = isDebug;
	}
	/**
	 * 设置注销监听器
	 * 
	 * @param listener
	 */
	public static void setLogoutListener(LogoutListener listener) {
		// Loads the platform if needed, so this may be called before onCreate; onCreate then
		// reuses the same cached instance.
		platform = getPlatForm();
		if (platform != null) {
			platform.setLogoutListener(listener);
		} else {
			// Kept here only when the load fails, for use by the fallback in logout.
			mLogoutListener = listener;
		}
	}

	/**
	 * 设置角色数据
	 * 
	 * @param roleId
	 *            角色编号
	 * @param roleName
	 *            角色名称
	 * @param roleLevel
	 *            角色级别
	 * @param zoneId
	 *            服务器编号
	 * @param zoneName
	 *            服务器名称
	 */
	public static void setRoleData(Context context, String roleId,
			String roleName, String roleLevel, String zoneId, String zoneName) {
		// Unlike login and pay, this call is not posted to the UI thread.
		if (platform != null) {
			platform.setRoleData(context, roleId, roleName, roleLevel, zoneId,
					zoneName);
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("roleId=").append(roleId).append("\n");
			sb.append("roleName=").append(roleName).append("\n");
			sb.append("roleLevel=").append(roleLevel).append("\n");
			sb.append("zoneId=").append(zoneId).append("\n");
			sb.append("zoneName=").append(zoneName).append("\n");
			showToast(sb.toString());
		}
	}

	/**
	 * 显示提示
	 * 
	 * @param text
	 *            提示内容
	 */
	public static void showToast(final String text) {
		// Skipped without notice when the activity is missing or has been collected.
		if (!isActivityNull()) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getActivity(), text, Toast.LENGTH_LONG)
							.show();
				}
			});
		}
	}

	/**
	 * 切换账号
	 * 
	 * @param listen
	 *            登录回调监听器
	 */
	public static void switchAccount(final Context context,
			final YZOnlineLoginListener listen) {

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Same placeholder user as login when no platform is loaded.
				if (platform != null) {
					platform.switchAccount(context, listen);
				} else {
					YZOnlineUser onlineUser = new YZOnlineUser();
					onlineUser.setUid("0");
					onlineUser.setToken("0");
					onlineUser.setSdkId("testSdkId");
					listen.onSuccess(onlineUser);
				}
			}
		});
	}

	/**
	 * 注销
	 */
	public static void logout(final Context context) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// With a platform, the platform's logout handles the listener; mLogoutListener is
				// used only in the fallback.
				if (platform != null) {
					platform.logout(context);
				} else {
					if (mLogoutListener != null) {
						mLogoutListener.onLogout("test logout");
					}
				}
			}
		});
	}
}
