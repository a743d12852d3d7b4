/*
 * Prepares application-wide ad support: turns on the ad SDK's debug flag, initialises it,
 * registers ChessMain with it, then initialises AdManager and installs a FlowTestLogger.
 */
package com.lemon.chess;

import android.app.Application;

import com.telnenor.mobile.sdk.config.ExchangeConstants;
import com.telnenor.mobile.sdk.config.MMUSDKFactory;
import com.telnenor.mobile.sdk.config.system.MMLog;

public class MMUApplication extends Application {

	private static MMUApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		MMLog.DEBUG = true;

		MMUSDKFactory.getMMUSDK().init(this);

		// 为某个activity注册映射数据
		MMUSDKFactory.registerAcvitity(ChessMain.class);

		AdManager.getInstance().init(this);

		ExchangeConstants.alimmFlowTest = new FlowTestLogger(this);

	}
}
