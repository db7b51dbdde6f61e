/*
 * Callback that receives the noExiter flag when exit is asked for.
 */
package com.syririx.yzonlinesdk.user;

/**
 * 退出回调监听器
 */
public interface YZOnlineExitListener {
	void onNoExiterProvide(boolean noExiter);
}
