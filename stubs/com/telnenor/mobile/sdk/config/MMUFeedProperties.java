package com.telnenor.mobile.sdk.config;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's feed configuration (the real SDK is an ad service and is not rebuilt):
 * the activity that the feed's ads are for.
 */
public class MMUFeedProperties {
	private final Activity activity;

	public MMUFeedProperties(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}
}
