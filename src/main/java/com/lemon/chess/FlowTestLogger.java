/*
 * Receives flow-test callbacks from the ad library base class and writes each payload to the log
 * with a "####" prefix.
 */
package com.lemon.chess;

import com.telnenor.mobile.sdk.config.system.MMLog;
import com.telnenor.mobile.sdk.lab.AlimmFlowTest;

import java.util.Arrays;

class FlowTestLogger extends AlimmFlowTest {
	
	FlowTestLogger( MMUApplication app )
	{
		application = app;
	}
	final MMUApplication application;
	
	public void onConfigDataReady(Object config) 
	{
		// 当收到过程配置文件数据的时候回调此方法
		MMLog.i("#### " + config);
	}
	
	public void onRequestDataReady(Object request) 
	{
		// 当收到请求发起的时候回调此方法
		MMLog.i("#### " + request);
	}
	
	public void onResponseDataReady(Object response) {
		// 当收到请求返回数据的时候回调此方法
		MMLog.i("#### " + response);
	}
	

	/**
	 * Arrays.toString prints the elements, so {"a","b"} logs as "#### [a, b]" rather than an array
	 * identity string.
	 */
	@Override
	public void onReportDataReady(String[] reportData) {
		// 当收到数据上报的时候回调此方法
		MMLog.i("#### " + Arrays.toString(reportData));
	}

}
