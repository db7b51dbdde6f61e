/* Stand-in for the Baidu channel SDK, which cannot be had here: plain, only the members YZStub calls; compiled with the SDK, left out of its jar. */
package com.baidu.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {
	public static BDGameSDKSetting setting;
	/** Kept so that a test can play the SDK's part. */
	public static IResponse<Void> suspendWindowChangeAccountListener, sessionInvalidListener;
	public static PayOrderInfo lastOrder;
	public static String lastNotifyUrl;
	/** Billing answers unpaid unless a test sets this. */
	public static boolean paid;
	private static String uid, token;
	private static int accounts;

	/** Answers from the main thread's queue, as an SDK that checks with its server would. */
	public static void init(Activity activity, BDGameSDKSetting s, final IResponse<Void> response) {
		setting = s;
		final int code = s.getAppID() > 0 && s.getAppKey() != null ? 0 : -10;
		new Handler(Looper.getMainLooper()).post(() -> response.onResponse(code, code == 0 ? "init" : "no app id or key", null));
	}

	public static void login(IResponse<Void> response) {
		uid = String.valueOf(++accounts);
		token = UUID.randomUUID().toString();
		response.onResponse(0, "login", null);
	}

	public static String getLoginUid() {
		return uid;
	}

	public static String getLoginAccessToken() {
		return token;
	}

	public static void logout() {
		uid = token = null;
	}

	public static void destroy() {
		logout();
		setting = null;
	}

	public static void showFloatView(Activity activity) {
	}

	public static void getAnnouncementInfo(Activity activity) {
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		suspendWindowChangeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
		lastOrder = order;
		lastNotifyUrl = notifyUrl;
		if (paid)
			response.onResponse(0, order.getCooperatorOrderSerial(), order);
		else
			response.onResponse(-31, "unpaid", order);
	}
}
