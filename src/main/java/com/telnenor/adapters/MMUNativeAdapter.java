/*
 * Base for adapters that link a native ad platform to MMU: the constructor keeps the config center
 * as feed properties, and handle() reads the model type from the ration's netset JSON. Show and
 * click events go straight to the core listener. sendResult stops the request timer and reports
 * success or failure to the listener at most once. Subclasses supply finish() and
 * requestTimeOut().
 */
package com.telnenor.adapters;

import com.telnenor.config.MMUAdInfo;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.mobile.sdk.config.MMUFeedProperties;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.telnenor.util.MMUFailureMessage;
import com.taobao.newxp.network.SDKEntity$Ration;

import java.util.List;

import org.json.JSONObject;

/**
 * 用于在MMU中对接原生广告平台的适配器基类
 */
public abstract class MMUNativeAdapter extends MMUAdapter {
	/** 超时毫秒数 */
	protected static int TIMEOUT_TIME = 1000 * 15;

	protected MMUConfigInterface mMUConfigInterface;

	protected MMUFeedProperties configData;

	/** 广告数量 */
	protected int reqAD;
	
	public int modelType = 0; // 模型类型，从配置的 rtid 读取

	/**
	 * Cleared after the first delivered result, so later sendResult calls only log.
	 */
	private boolean isSendRequstSuccessOrFailure = true;

	public MMUNativeAdapter(MMUConfigInterface configInterface, SDKEntity$Ration ration) {
		super(configInterface, ration);
		mMUConfigInterface = configInterface;
		// The cast assumes the config center is MMUFeedProperties; any other type throws
		// ClassCastException here.
		configData = (MMUFeedProperties) mMUConfigInterface
				.getMMUConfigCenter();
	}

	@Override
	public abstract void finish();

	public int getReqAD() {
		return reqAD;
	}

	@Override
	public void handle() {
		// With no config, modelType keeps its prior value, 0 unless setModelType(int) ran.
		if (configData == null) {
			MMLog.e("configData is null!");
			return;
		}
		
		setModelType();
	}
	
	/**
	 * 从广告配置的 rtid 读取模型类型
	 */
	private void setModelType() {
		try {
			// For netset {"rtid":2}, modelType becomes 2; without rtid it stays unchanged, and
			// unparsable text is logged rather than thrown.
			JSONObject net = new JSONObject(getRation().netset);
			if (net.has("rtid")) {
				modelType = net.getInt("rtid");
			}
		} catch (Exception e) {
			MMLog.e("setModelType e " + e.getMessage());
		}
	}

	@Override
	public SDKEntity$Ration click() {
		return null;
	}

	@Override
	public abstract void requestTimeOut();

	public void sendOnAttachAdView(SDKEntity$Ration ration) {
		if (mmuBaseCoreListener != null) {
			mmuBaseCoreListener.onAdShow(ration);
		}
	}

	/**
	 * 发送请求结果，只发送一次
	 */
	public void sendResult(boolean isSuccess, List<MMUAdInfo> datas,
			String errorString) {
		// The timer stops before the checks, so even a dropped result cancels the timeout.
		shoutdownTimer();
		// This return leaves the once-only flag set.
		if(configData == null || configData.getActivity() == null || configData.getActivity().isFinishing())
			return;
		if (mmuBaseCoreListener != null && isSendRequstSuccessOrFailure) {

			if (!isSuccess) {
				MMUFailureMessage failureMessage = new MMUFailureMessage(
						MMUFailureMessage.TYPE.AdPlatform_Fail, errorString);
				mmuBaseCoreListener.requestAdFail(failureMessage);
			} else {
				mmuBaseCoreListener.requestAdSuccess(datas);
			}
			isSendRequstSuccessOrFailure = false;
		} else {
			MMLog.e("Do not send,isSendRequstSuccessOrFailure is "
					+ isSendRequstSuccessOrFailure);
		}
	}

	public void sendonClickAd(SDKEntity$Ration ration, int type) {
		if (mmuBaseCoreListener != null) {
			mmuBaseCoreListener.onClick(ration);
		}
	}

	public void setModelType(int modelType) {
		this.modelType = modelType;
	}

	/**
	 * 设置当前页面产生的广告数
	 */
	public void setReqAD(int reqAD) {
		this.reqAD = reqAD;
	}

	/**
	 * 启动定时器，getReqTimeOut() 毫秒数后超时
	 */
	public void startTimer() {
		MMLog.i("startTimer time:" + getReqTimeOut());
		startTimer(getReqTimeOut());
	}

}
