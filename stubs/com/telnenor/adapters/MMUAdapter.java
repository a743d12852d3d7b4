package com.telnenor.adapters;

import android.os.Handler;
import android.os.Looper;

import com.taobao.newxp.network.SDKEntity$Ration;
import com.telnenor.config.MMUAdInfo;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.util.MMUFailureMessage;

import java.util.List;

/**
 * Stand-in for the ad SDK's adapter base (the real SDK is an ad service and is not rebuilt): an
 * adapter serves one ration, reports to the SDK's core through mmuBaseCoreListener, and times its
 * request out on the main thread.
 */
public abstract class MMUAdapter {
	/** What the SDK's core hears from an adapter. */
	public interface MMUCoreListener {
		void onAdShow(Object ad);

		void requestAdFail(MMUFailureMessage message);

		void requestAdSuccess(List<MMUAdInfo> ads);

		void onClick(SDKEntity$Ration ration);
	}

	protected MMUCoreListener mmuBaseCoreListener;
	private final SDKEntity$Ration ration;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable timeout = new Runnable() {
		public void run() {
			requestTimeOut();
		}
	};

	public MMUAdapter(MMUConfigInterface configInterface, SDKEntity$Ration ration) {
		this.ration = ration;
	}

	public abstract void finish();

	public abstract void handle();

	public abstract SDKEntity$Ration click();

	public abstract void requestTimeOut();

	public SDKEntity$Ration getRation() {
		return ration;
	}

	public int getReqTimeOut() {
		return 15 * 1000;
	}

	public void startTimer(int millis) {
		shoutdownTimer();
		handler.postDelayed(timeout, millis);
	}

	public void shoutdownTimer() {
		handler.removeCallbacks(timeout);
	}
}
