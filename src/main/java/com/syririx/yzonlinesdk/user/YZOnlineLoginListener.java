/*
 * Callback that is handed the logged-in user on success.
 */
package com.syririx.yzonlinesdk.user;

/**
 * 登录回调监听器
 */
public interface YZOnlineLoginListener {
	void onSuccess(YZOnlineUser user);
}
