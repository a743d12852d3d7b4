package com.telnenor.mobile.sdk.lab;

/**
 * Stand-in for the ad SDK's flow hooks (the real SDK is an ad service and is not rebuilt).
 */
public abstract class AlimmFlowTest {
	public abstract void onConfigDataReady(Object config);

	public abstract void onRequestDataReady(Object request);

	public abstract void onResponseDataReady(Object response);

	public abstract void onReportDataReady(String[] reportData);
}
