/*
 * Drives the public YZOnlineSdk facade under Robolectric against the BDGameSDK classes, checking
 * that each call reaches the channel adapter and that results come back through listeners, toasts
 * and the YZOnlineUser singleton. setUp clears the static platform and paid flag so that one test
 * cannot leak into another, then runs onCreate and records logout messages. Logins and logouts are
 * appended to events in arrival order, and most assertions compare that list.
 */
package com.syririx.yzonlinesdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.syririx.gamesdk.YZStub;
import com.syririx.yzonlinesdk.pay.YZPayParams;
import com.syririx.yzonlinesdk.user.YZOnlineLoginListener;
import com.syririx.yzonlinesdk.user.YZOnlineUser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YZOnlineSdkTest {
	/**
	 * Log that the login, logout, exit and loginCheck callbacks append to; JUnit makes a new
	 * instance per test, so each test starts with it empty.
	 */
	private final List<String> events = new ArrayList<>();
	private final YZOnlineLoginListener loginRecorder = user -> events.add("login " + user.getUid());
	private Activity activity;

	@Before
	public void setUp() {
		YZOnlineSdk.platform = null;
		BDGameSDK.paid = false;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("864000000000001");
		YZOnlineSdk.onCreate(activity);
		YZOnlineSdk.setLogoutListener(msg -> events.add("logout " + msg));
	}

	/**
	 * The channel answers init from the main looper's queue, so the looper is idled to let init
	 * and then the login complete.
	 */
	private void login() {
		YZOnlineSdk.login(activity, loginRecorder);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void onCreateInitsChannelFromConfigAndKeepsDeviceId() {
		// The assets config picks the channel class and its app id, key and landscape orientation,
		// and the device id set on the telephony shadow is copied into the user's ext params.
		assertTrue(RuntimeEnvironment.getApplication() instanceof YZGameApplication);
		assertTrue(YZOnlineSdk.platform instanceof YZStub);
		assertEquals(5811893, BDGameSDK.setting.getAppID());
		assertEquals("bd_appkey_5811893", BDGameSDK.setting.getAppKey());
		assertEquals(BDGameSDKSetting.Orientation.LANDSCAPE, BDGameSDK.setting.getOrientation());
		assertEquals("864000000000001", YZOnlineUser.getInstance().getExtParam("yz_device_id"));
	}

	@Test
	public void lifecycleReachesChannel() {
		// Resume and pause toggle both static flags, stop clears only the ad page, and destroy
		// after a login clears both the session and the setting.
		YZOnlineSdk.onResume(activity);
		assertTrue(ActivityAdPage.showing && ActivityAnalytics.active);
		YZOnlineSdk.onPause(activity);
		assertFalse(ActivityAdPage.showing || ActivityAnalytics.active);
		YZOnlineSdk.onResume(activity);
		YZOnlineSdk.onStop(activity);
		assertFalse(ActivityAdPage.showing);
		login();
		YZOnlineSdk.onDestroy(activity);
		assertNull(BDGameSDK.getLoginUid());
		assertNull(BDGameSDK.setting);
	}

	@Test
	public void loginAskedBeforeInitIsDoneWhenInitAnswers() {
		// Until the queued init answer runs, login records nothing. Idling delivers init and then
		// the deferred login, which also fills token, sdk id, version and app id and shows a
		// toast.
		YZOnlineSdk.login(activity, loginRecorder);
		assertTrue(events.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		YZOnlineUser user = YZOnlineUser.getInstance();
		assertEquals(List.of("login " + BDGameSDK.getLoginUid()), events);
		assertEquals(BDGameSDK.getLoginAccessToken(), user.getToken());
		assertEquals("100301", user.getSdkId());
		assertEquals("3.5.2", user.getVersion());
		assertEquals("10086", user.getAppId());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginBeforeOnCreateFails() throws Exception {
		// Clearing the private static mActivity by reflection gives the state where onCreate never
		// ran, and login must then throw with that message.
		Field activityRef = YZOnlineSdk.class.getDeclaredField("mActivity");
		activityRef.setAccessible(true);
		activityRef.set(null, null);
		try {
			YZOnlineSdk.login(activity, loginRecorder);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("please call onCreate method first"));
		}
	}

	@Test
	public void switchAccountLogsOldOutThenInNew() {
		// Each channel login here hands out the next uid, so after switchAccount the uid differs
		// and the logout event comes before the new login.
		login();
		String oldUid = BDGameSDK.getLoginUid();
		events.clear();
		YZOnlineSdk.switchAccount(activity, loginRecorder);
		assertEquals(List.of("logout Logout", "login " + BDGameSDK.getLoginUid()), events);
		assertNotEquals(oldUid, BDGameSDK.getLoginUid());
	}

	@Test
	public void logoutsFromGameAndChannelReachListener() throws Exception {
		login();
		YZOnlineSdk.logout(activity);
		assertNull(BDGameSDK.getLoginUid());
		// events[0] is the login from login(), so the logout is the second entry.
		assertEquals("logout Logout", events.get(1));

		// float window: account changed (0), the new login 500 ms later
		BDGameSDK.login((code, desc, extra) -> { });
		events.clear();
		// Code 0 from the float window gives an immediate logout and a later login. The loop
		// therefore idles the main looper up to 50 times, 100 ms apart, until a second event
		// shows.
		BDGameSDK.suspendWindowChangeAccountListener.onResponse(0, "", null);
		assertEquals(List.of("logout Logout"), events);
		for (int i = 0; i < 50 && events.size() < 2; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(List.of("logout Logout", "login " + BDGameSDK.getLoginUid()), events);

		// float window: logout (-20)
		events.clear();
		// Code -20 gives only a logout.
		BDGameSDK.suspendWindowChangeAccountListener.onResponse(-20, "", null);
		assertEquals(List.of("logout Logout"), events);

		// session invalid: logout, then login again
		events.clear();
		// An invalid session gives a logout and a new login without the test idling the looper.
		BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
		assertEquals(List.of("logout Logout", "login " + BDGameSDK.getLoginUid()), events);
	}

	@Test
	public void payGivesChannelOrderInCentsAndToastsResult() {
		// Money 6 is expected as 600 cents, the order id and product name pass through unchanged,
		// and the callback URL becomes the notify URL.
		YZPayParams params = new YZPayParams();
		params.setParam("Money", "6");
		params.setParam("Order_Id", "order-1");
		params.setParam("Product_Name", "60 gems");
		params.setParam("Pay_CallbackUrl", "http://sdk.gamecenter.example/10086/baidu/rechargeApi");
		YZOnlineSdk.pay(params);
		assertEquals(600, BDGameSDK.lastOrder.getTotalPriceCent());
		assertEquals("order-1", BDGameSDK.lastOrder.getCooperatorOrderSerial());
		assertEquals("60 gems", BDGameSDK.lastOrder.getProductName());
		assertEquals("http://sdk.gamecenter.example/10086/baidu/rechargeApi", BDGameSDK.lastNotifyUrl);
		// With paid false the channel answers -31 "unpaid", and the toast shows that description.
		assertEquals("支付失败：unpaid", ShadowToast.getTextOfLatestToast());

		// With paid true the channel answers code 0 with the order serial as description, and the
		// success toast shows that serial.
		BDGameSDK.paid = true;
		YZOnlineSdk.pay(params);
		assertEquals("支付成功:order-1", ShadowToast.getTextOfLatestToast());
	}

	@SuppressWarnings("deprecation")
	@Test
	public void oldPayGoesThroughChannelPay() {
		// Price 6 times count 3 gives Money 18, which is sent as 1800 cents; the notify URL is
		// built from the app id and the config's opId.
		YZOnlineSdk.pay(activity, "gem", 3, 6, "order-2", "ext", null);
		assertEquals(1800, BDGameSDK.lastOrder.getTotalPriceCent());
		assertEquals("gem", BDGameSDK.lastOrder.getProductName());
		assertEquals("order-2", BDGameSDK.lastOrder.getCooperatorOrderSerial());
		assertEquals(YZOnlineSdk.getPayCallbackUrl("10086", "baidu"), BDGameSDK.lastNotifyUrl);
	}

	@Test
	public void roleDataKeptOnUser() {
		YZOnlineSdk.setRoleData(activity, "r1", "Hero", "12", "z3", "Zone 3");
		YZOnlineUser user = YZOnlineUser.getInstance();
		assertEquals(List.of("r1", "Hero", "12", "z3", "Zone 3"), List.of(user.getExtParam("roleId"),
				user.getExtParam("roleName"), user.getExtParam("roleLevel"), user.getExtParam("zoneId"),
				user.getExtParam("zoneName")));
	}

	@Test
	public void exitUserCenterBbsAndLoginCheck() {
		// The default onExit passes true, and the defaults for user center and BBS return false.
		YZOnlineSdk.onExit(activity, noExiter -> events.add("noExiter " + noExiter));
		assertEquals(List.of("noExiter true"), events);
		assertFalse(YZOnlineSdk.openUserCenter());
		assertFalse(YZOnlineSdk.openBBS());
		// An anonymous YZStub that records loginCheck shows that the facade forwards to whichever
		// platform is current; events[0] already holds the exit entry.
		YZOnlineSdk.platform = new YZStub() {
			@Override
			public void loginCheck() {
				events.add("loginCheck");
			}
		};
		YZOnlineSdk.loginCheck();
		assertEquals("loginCheck", events.get(1));
	}
}
