/* Stand-in for the Baidu channel SDK, which cannot be had here: plain, only the members YZStub calls; compiled with the SDK, left out of its jar. */
package com.baidu.gamesdk;

import android.app.Application;

public class BDGameApplication extends Application {
}
