/*
 * Callback told of a logout, with a short message.
 */
package com.syririx.yzonlinesdk.user;

/**
 * 注销监听器
 */
public interface LogoutListener {
	void onLogout(String msg);
}
