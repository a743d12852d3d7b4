package com.telnenor.mobile.sdk.config;

import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenor.listener.MMUListener;
import com.telnenor.mobile.sdk.lab.AlimmFlowTest;

/**
 * Stand-in for the ad SDK's banner controller (the real SDK is an ad service and is not rebuilt).
 * With an active network, load() puts one plain placeholder banner, a strip with the word 广告 and
 * a close control, into the container.
 */
public class BannerController<T> {
	private final BannerProperties properties;
	private LinearLayout banner;

	BannerController(BannerProperties properties) {
		this.properties = properties;
	}

	public void load() {
		MMUListener listener = properties.getMMUListener();
		AlimmFlowTest flow = ExchangeConstants.alimmFlowTest;
		if (flow != null) {
			flow.onConfigDataReady(properties.slotId);
			flow.onRequestDataReady(properties.slotId);
		}
		if (listener != null) {
			listener.onRequestAd();
		}
		ConnectivityManager cm = (ConnectivityManager) properties.activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			if (flow != null) {
				flow.onResponseDataReady(null);
			}
			if (listener != null) {
				listener.onFailedReceiveAd();
			}
			return;
		}
		close();
		banner = new LinearLayout(properties.activity);
		banner.setBackgroundColor(Color.rgb(0x20, 0x30, 0x60));
		TextView word = text("广告", Color.WHITE);
		word.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (ExchangeConstants.alimmFlowTest != null) {
					ExchangeConstants.alimmFlowTest.onReportDataReady(new String[] { properties.slotId, "click" });
				}
				if (properties.getMMUListener() != null) {
					properties.getMMUListener().onClickAd();
				}
			}
		});
		banner.addView(word, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		TextView closer = text("×", Color.YELLOW);
		closer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MMUListener l = properties.getMMUListener();
				if (l == null || !l.onCloseAd()) {
					close();
				}
			}
		});
		banner.addView(closer);
		properties.container.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		if (flow != null) {
			flow.onResponseDataReady(banner);
		}
		if (listener != null) {
			listener.onReceiveAd(properties.container);
		}
	}

	private TextView text(String s, int color) {
		TextView v = new TextView(properties.activity);
		v.setText(s);
		v.setTextColor(color);
		v.setGravity(Gravity.CENTER);
		v.setPadding(16, 8, 16, 8);
		return v;
	}

	/** Takes the banner away; closing twice does nothing more. */
	public void close() {
		if (banner != null) {
			properties.container.removeView(banner);
			banner = null;
		}
	}

	/** The placeholder banner opens nothing that back should close first. */
	public void onBackPressed() {
	}
}
