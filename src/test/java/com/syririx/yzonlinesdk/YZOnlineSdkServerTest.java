/*
 * Runs YZOnlineSdk against a local SdkServer under Robolectric to check the device-info push done
 * by onCreate, version-update queries and the pay callback URL. One server serves the whole class:
 * it starts before the first test and stops after the last. setUp restores the app key, empties
 * the received device-info queue and runs onCreate on a fresh Activity with a fixed device id.
 */
package com.syririx.yzonlinesdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.telephony.TelephonyManager;

import gamecenter.SdkServer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YZOnlineSdkServerTest {
	private static SdkServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The latest versions are app 1.2.0 and resource 7, and the update test compares against
		// these.
		server = new SdkServer("1.2.0", "7");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void setUp() {
		server.setAppKey("10086", "yzgame_appkey_10086");
		server.deviceInfo.clear();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("864000000000002");
		YZOnlineSdk.onCreate(activity);
	}

	@Test
	public void onCreatePushesDeviceInfo() throws Exception {
		// The push runs on a background thread, so the test waits up to 10 seconds for the form;
		// on timeout poll gives null and the next line throws.
		Map<String, String> info = server.deviceInfo.poll(10, TimeUnit.SECONDS);
		assertEquals("10086", info.get("appId"));
		assertEquals("baidu", info.get("opId"));
		assertEquals("864000000000002", info.get("deviceId"));
		assertEquals(Build.MODEL, info.get("model"));
		assertEquals(Build.VERSION.RELEASE, info.get("osVersion"));
	}

	@Test
	public void updateInfoAnswersForVersionsAskedAbout() throws Exception {
		// App 1.1.9 is older than 1.2.0 and resource 7 ties with 7, so only appUpdate is true.
		// Then "1.2" ties with "1.2.0" because the missing part counts as 0, while 6 is below 7.
		JSONObject older = YZOnlineSdk.getUpdateInfo("1.1.9", "7");
		assertEquals("baidu", older.getString("opId"));
		assertTrue(older.getBoolean("appUpdate"));
		assertFalse(older.getBoolean("resUpdate"));
		JSONObject current = YZOnlineSdk.getUpdateInfo("other", "1.2", "6");
		assertEquals("other", current.getString("opId"));
		assertFalse(current.getBoolean("appUpdate"));
		assertTrue(current.getBoolean("resUpdate"));
	}

	@Test
	public void updateInfoSignedWithWrongKeyIsNull() {
		// With a different server key the signature check fails with 403, and getUpdateInfo is
		// expected to return null for that.
		server.setAppKey("10086", "another-key");
		assertNull(YZOnlineSdk.getUpdateInfo("1.0", "1"));
	}

	@Test
	public void payCallbackUrl() {
		assertEquals("http://sdk.gamecenter.example/10086/baidu/rechargeApi",
				YZOnlineSdk.getPayCallbackUrl("10086", "baidu"));
	}
}
