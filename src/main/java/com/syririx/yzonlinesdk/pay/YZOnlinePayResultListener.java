package com.syririx.yzonlinesdk.pay;

/**
 * 旧版支付回调监听器
 */
public interface YZOnlinePayResultListener {
}
