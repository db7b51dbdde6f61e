/* Stand-in for the Baidu channel SDK, which cannot be had here: plain, only the members YZStub calls; compiled with the SDK, left out of its jar. */
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAdPage {
	/** The ad page shows while the activity is resumed. */
	public static boolean showing;

	public interface Listener {
		void onClose();
	}

	public ActivityAdPage(Activity activity, Listener listener) {
	}

	public void onResume() {
		showing = true;
	}

	public void onPause() {
		showing = false;
	}

	public void onStop() {
		showing = false;
	}
}
