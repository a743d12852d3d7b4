package com.telnenor.mobile.sdk;

import android.app.Application;

import com.telnenor.mobile.sdk.config.BannerProperties;

/**
 * Stand-in for the ad SDK's entry point (the real SDK is an ad service and is not rebuilt).
 */
public class MMUSDK {
	/** The real SDK fetches its configuration here; the stand-in has none to fetch. */
	public void init(Application app) {
	}

	/** Binds a banner to the SDK and tells its listener that the set-up is done. */
	public void attach(BannerProperties properties) {
		if (properties.getMMUListener() != null) {
			properties.getMMUListener().onInitFinish();
		}
	}
}
