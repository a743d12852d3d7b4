package com.telnenor.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;

import com.taobao.newxp.net.SDKStatisticsCollect$EVT100;
import com.taobao.newxp.network.SDKEntity$Ration;
import com.telnenor.config.MMUAdInfo;
import com.telnenor.mobile.sdk.config.MMUFeedProperties;
import com.telnenor.util.MMUFailureMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSdkDataTest {

	@Test
	public void rationReadsJsonAndSurvivesParcel() throws Exception {
		SDKEntity$Ration r = new SDKEntity$Ration();
		// The nested track and netset objects are kept as JSON text: netset on the Ration, track
		// in track.data.
		r.warp(new JSONObject("{\"id\":7,\"type\":3,\"track\":{\"u\":\"x\"},\"netset\":{\"rtid\":2}}"));
		Parcel p = Parcel.obtain();
		r.writeToParcel(p, 0);
		// The parcel must be rewound to its start before it is read back.
		p.setDataPosition(0);
		SDKEntity$Ration back = SDKEntity$Ration.CREATOR.createFromParcel(p);
		assertEquals(7, back.id);
		assertEquals(3, back.type);
		assertEquals("{\"rtid\":2}", back.netset);
		assertEquals("{\"u\":\"x\"}", back.track.data);
		// Reading JSON without netset leaves netset as "" rather than keeping the value from the
		// earlier read.
		r.warp(new JSONObject("{\"id\":1}"));
		assertEquals("", r.netset);
	}

	@Test
	public void reportWaitsForT3() throws Exception {
		SDKStatisticsCollect$EVT100 evt = new SDKStatisticsCollect$EVT100();
		evt.setT1(10);
		evt.addRound(11);
		evt.setRoundEnd(12, 1);
		evt.setT2(20, 0);
		// Before setT3 the report is the empty string.
		assertEquals("", evt.buildReport());
		evt.setT3(30);
		JSONObject report = new JSONObject(evt.buildReport());
		assertEquals(30, report.getLong("t3"));
		assertEquals(0, report.getInt("status_t2"));
		// "rounds" holds a JSON array as text; the first round's t2 is the 12 given to
		// setRoundEnd.
		assertEquals(12, new org.json.JSONArray(report.getString("rounds")).getJSONObject(0).getLong("t2"));
	}

	/**
	 * The config is a lambda because MMUConfigInterface has a single method; requestTimeOut only
	 * counts its calls so the timer can be observed.
	 */
	static class Adapter extends MMUNativeAdapter {
		int timeouts;

		Adapter(Activity activity, SDKEntity$Ration ration) {
			super(() -> new MMUFeedProperties(activity), ration);
		}

		public void finish() {
		}

		public void requestTimeOut() {
			timeouts++;
		}
	}

	@Test
	public void nativeAdapterReportsOnceAndTimesOut() throws Exception {
		SDKEntity$Ration ration = new SDKEntity$Ration();
		ration.warp(new JSONObject("{\"netset\":{\"rtid\":5}}"));
		Adapter a = new Adapter(Robolectric.buildActivity(Activity.class).setup().get(), ration);
		List<String> heard = new ArrayList<>();
		a.mmuBaseCoreListener = new MMUAdapter.MMUCoreListener() {
			public void onAdShow(Object ad) { heard.add("show"); }
			public void requestAdFail(MMUFailureMessage m) { heard.add("fail " + m.message); }
			public void requestAdSuccess(List<MMUAdInfo> ads) { heard.add("success"); }
			public void onClick(SDKEntity$Ration r) { heard.add("click " + r.id); }
		};
		a.handle();
		// handle copies netset's rtid, 5, into modelType.
		assertEquals(5, a.modelType);
		a.sendResult(false, null, "no fill");
		a.sendResult(true, new ArrayList<>(), null);
		a.sendOnAttachAdView(ration);
		a.sendonClickAd(ration, 0);
		// The empty success list adds no "success" entry. The click carries id 0 because the
		// ration's JSON had no id.
		assertEquals(List.of("fail no fill", "show", "click 0"), heard);

		a.startTimer();
		// With the default timeout of 15000 ms, idling 14999 ms fires nothing and one more
		// millisecond fires exactly one timeout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(a.getReqTimeOut() - 1));
		assertEquals(0, a.timeouts);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(1, a.timeouts);
		a.startTimer();
		// shoutdownTimer removes the pending callback, so a full timeout period then passes with
		// the count still at one.
		a.shoutdownTimer();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(a.getReqTimeOut()));
		assertEquals(1, a.timeouts);
	}
}
