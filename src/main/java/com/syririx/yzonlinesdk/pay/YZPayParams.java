/*
 * String payment parameters by key: a repeated key overwrites its value, and a missing key reads
 * as null.
 */
package com.syririx.yzonlinesdk.pay;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付参数
 */
public class YZPayParams {
	private final Map<String, String> params = new HashMap<String, String>();

	public String getParam(String key) {
		return params.get(key);
	}

	public void setParam(String key, String value) {
		params.put(key, value);
	}
}
