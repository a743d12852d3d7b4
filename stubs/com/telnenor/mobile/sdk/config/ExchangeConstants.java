package com.telnenor.mobile.sdk.config;

import com.telnenor.mobile.sdk.lab.AlimmFlowTest;

/**
 * Stand-in for the ad SDK's settings (the real SDK is an ad service and is not rebuilt).
 */
public class ExchangeConstants {
	/** When set, the banner hands its config, request, response and report to it. */
	public static AlimmFlowTest alimmFlowTest;
}
