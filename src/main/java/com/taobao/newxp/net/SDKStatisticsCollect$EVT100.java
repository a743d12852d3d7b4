/*
 * Collects the timestamps of one event and turns them into a JSON report. The report holds
 * top-level t1, t2 and t3 values with a status, plus a list of rounds. addRound starts a new round
 * and makes it the current one, and setRoundEnd fills in only that current round.
 */
package com.taobao.newxp.net;

import com.telnenor.mobile.sdk.config.system.MMLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDKStatisticsCollect$EVT100 {
	
	long t1, t2, t3;
	int status_t2 = -1;
	List<Round> rounds = new ArrayList<Round>();
	Round curRound;
	
	public void addRound(long t1) {
		curRound = new Round();
		curRound.t1 = t1;
		rounds.add(curRound);
	}
	
	public String buildReport() {
		String json = "";
		// A report is built only once t3 is positive; before that, or if building the JSON fails,
		// the empty string is returned.
		if (t3 > 0) {
			try {
				JSONObject obj = new JSONObject();
				obj.put("t1", t1);
				obj.put("t2", t2);
				obj.put("status_t2", status_t2);
				JSONArray roundsArr = new JSONArray();
				for (Round r : rounds) {
					JSONObject roundObj = new JSONObject();
					roundObj.put("t1", r.t1);
					roundObj.put("t2", r.t2);
					roundObj.put("status_t2", r.status_t2);
					roundsArr.put(roundObj);
				}
				// The rounds go in as a JSON string, not as a nested array.
				obj.put("rounds", roundsArr.toString());
				obj.put("t3", t3);
				json = obj.toString();
			} catch (Exception e) {
				MMLog.e(e, "");
			}
		}
		return json;
	}
	
	/**
	 * Does nothing until addRound has been called.
	 */
	public void setRoundEnd(long t2, int status) {
		if (curRound != null) {
			curRound.t2 = t2;
			curRound.status_t2 = status;
		}
	}
	
	public void setT1(long t1) {
		this.t1 = t1;
	}
	
	public void setT2(long t2, int status) {
		this.t2 = t2;
		status_t2 = status;
	}
	
	public void setT3(long t3) {
		this.t3 = t3;
	}

	class Round {
		long t1;
		long t2;
		int status_t2;

		Round() {
			// -1 marks a round whose end has not been recorded.
			this.status_t2 = -1;
		}
	}

}
