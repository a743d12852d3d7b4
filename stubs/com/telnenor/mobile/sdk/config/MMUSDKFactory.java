package com.telnenor.mobile.sdk.config;

import com.telnenor.mobile.sdk.MMUSDK;

/**
 * Stand-in for the ad SDK's factory (the real SDK is an ad service and is not rebuilt): one SDK
 * per process, and the activities that may show ads.
 */
public class MMUSDKFactory {
	private static final MMUSDK sdk = new MMUSDK();

	public static MMUSDK getMMUSDK() {
		return sdk;
	}

	/** The real SDK maps its data to the activity; the stand-in has nothing to map. */
	public static void registerAcvitity(Class<?> activity) {
	}
}
