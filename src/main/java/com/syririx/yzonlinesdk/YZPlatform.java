/*
 * Base class that a channel adapter extends: lifecycle hooks are no-ops by default, login and pay
 * are abstract, and the other operations have defaults that a subclass may override. onCreate
 * should run first, because it stores the Activity that runOnUiThread calls and that the config
 * lookups pass on. Logout is reported to the listener given to setLogoutListener, and
 * switchAccount chains logout and login. Role data is written into the shared YZOnlineUser
 * instance.
 */
package com.syririx.yzonlinesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syririx.yzonlinesdk.pay.YZOnlinePayResultListener;
import com.syririx.yzonlinesdk.pay.YZPayParams;
import com.syririx.yzonlinesdk.user.LogoutListener;
import com.syririx.yzonlinesdk.user.YZOnlineExitListener;
import com.syririx.yzonlinesdk.user.YZOnlineLoginListener;
import com.syririx.yzonlinesdk.user.YZOnlineUser;
import com.syririx.yzonlinesdk.utils.YZSdkConfig;

/**
 * 渠道适配基类
 */
public abstract class YZPlatform {
	protected static final String TAG = "YZPlatform";
	protected Activity activity;
	/**
	 * Stays null until setLogoutListener is called, and logout then reports to no one.
	 */
	protected LogoutListener _logoutListener;

	public void onCreate(Activity activity) {
		this.activity = activity;
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onNewIntent(Intent data) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void loginCheck() {
	}

	public abstract void login(Context context, YZOnlineLoginListener listen);

	public abstract void pay(YZPayParams params);

	/**
	 * Maps the old arguments onto YZPayParams keys and hands them to the abstract pay. Money is
	 * the int product of price and count, so price 6 and count 3 give "18"; a product past
	 * Integer.MAX_VALUE wraps.
	 */
	@Deprecated
	public void pay(Context context, String productName, int productCount, int productPrice,
			String orderId, String extInfo, YZOnlinePayResultListener listen) {
		YZPayParams params = new YZPayParams();
		params.setParam("Money", String.valueOf(productPrice * productCount));
		params.setParam("Product_Name", productName);
		params.setParam("Order_Id", orderId);
		params.setParam("EXTRA", extInfo);
		params.setParam("Pay_CallbackUrl", YZOnlineSdk.getPayCallbackUrl(getYZAppId(),
				YZSdkConfig.getInstance(activity).getOpId()));
		pay(params);
	}

	/**
	 * Logout always runs first, so the logout listener fires before the new login starts.
	 */
	public void switchAccount(Context context, YZOnlineLoginListener listen) {
		logout(context);
		login(context, listen);
	}

	public void logout(Context context) {
		if (_logoutListener != null) {
			_logoutListener.onLogout("Logout");
		}
	}

	public void setLogoutListener(LogoutListener listener) {
		_logoutListener = listener;
	}

	public boolean openBBS() {
		return false;
	}

	public boolean openUserCenter() {
		return false;
	}

	public void onExit(Activity activity, YZOnlineExitListener listener) {
		if (listener != null)
			listener.onNoExiterProvide(true);
	}

	/**
	 * Each call overwrites the same five ext-param keys, and context is not read.
	 */
	public void setRoleData(Context context, String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName) {
		YZOnlineUser user = YZOnlineUser.getInstance();
		user.addExtParam("roleId", roleId);
		user.addExtParam("roleName", roleName);
		user.addExtParam("roleLevel", roleLevel);
		user.addExtParam("zoneId", zoneId);
		user.addExtParam("zoneName", zoneName);
	}

	protected void runOnUiThread(Runnable runnable) {
		activity.runOnUiThread(runnable);
	}

	protected void showToast(String text) {
		YZOnlineSdk.showToast(text);
	}

	protected String getScreenOrientation() {
		return YZSdkConfig.getInstance(activity).getParams("orientation");
	}

	protected String getYZAppId() {
		return YZOnlineSdk.getAppId();
	}
}
