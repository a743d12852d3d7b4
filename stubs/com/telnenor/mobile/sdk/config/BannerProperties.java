package com.telnenor.mobile.sdk.config;

import android.app.Activity;
import android.view.ViewGroup;

import com.telnenor.listener.MMUListener;

/**
 * Stand-in for the ad SDK's banner configuration (the real SDK is an ad service and is not
 * rebuilt): where the banner goes and who hears of it.
 */
public class BannerProperties {
	final Activity activity;
	final String slotId;
	final ViewGroup container;
	private MMUListener listener;
	private BannerController<BannerProperties> controller;

	public BannerProperties(Activity activity, String slotId, ViewGroup container) {
		this.activity = activity;
		this.slotId = slotId;
		this.container = container;
	}

	/** The placeholder banner always fills the container's width. */
	public void setStretch(boolean stretch) {
	}

	/** The placeholder banner is loaded once and never refreshed. */
	public void setManualRefresh(boolean manual) {
	}

	public void setMMUListener(MMUListener listener) {
		this.listener = listener;
	}

	public MMUListener getMMUListener() {
		return listener;
	}

	public BannerController<BannerProperties> getController() {
		if (controller == null) {
			controller = new BannerController<BannerProperties>(this);
		}
		return controller;
	}
}
