/* Stand-in for the Baidu channel SDK, which cannot be had here: plain, only the members YZStub calls; compiled with the SDK, left out of its jar. */
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAnalytics {
	/** Whether a session is being counted: from resume to pause. */
	public static boolean active;

	public ActivityAnalytics(Activity activity) {
	}

	public void onResume() {
		active = true;
	}

	public void onPause() {
		active = false;
	}
}
