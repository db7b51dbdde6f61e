/* Stand-in for the Baidu channel SDK, which cannot be had here: plain, only the members YZStub calls; compiled with the SDK, left out of its jar. */
package com.baidu.platformsdk;

public class PayOrderInfo {
	private String cooperatorOrderSerial, productName;
	private long totalPriceCent;

	public void setCooperatorOrderSerial(String serial) {
		cooperatorOrderSerial = serial;
	}

	public String getCooperatorOrderSerial() {
		return cooperatorOrderSerial;
	}

	public void setProductName(String name) {
		productName = name;
	}

	public String getProductName() {
		return productName;
	}

	public void setTotalPriceCent(long cents) {
		totalPriceCent = cents;
	}

	public long getTotalPriceCent() {
		return totalPriceCent;
	}

	public void setRatio(int ratio) {
	}

	public void setExtInfo(String extInfo) {
	}
}
