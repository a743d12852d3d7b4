package com.telnenor.listener;

import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's banner listener (the real SDK is an ad service and is not rebuilt).
 * The banner reports its life to it; onCloseAd answers true to keep the banner open.
 */
public interface MMUListener {
	void onInitFinish();

	void onRequestAd();

	void onReceiveAd(ViewGroup v);

	void onFailedReceiveAd();

	void onClickAd();

	boolean onCloseAd();
}
