/*
 * Logs each banner ad callback and records on ChessMain whether ads arrived, how many arrived, and
 * whether one was clicked; onCloseAd uses these values to allow the close, close the banner
 * itself, or show a refusal dialog.
 */
package com.lemon.chess;

import android.app.AlertDialog;
import android.view.ViewGroup;

import com.telnenor.listener.MMUListener;
import com.telnenor.mobile.sdk.config.system.MMLog;

class AdListener implements MMUListener {

	final ChessMain main;

	AdListener(ChessMain main)
	{
		this.main = main;
	}

	@Override
	public void onInitFinish() {
		MMLog.i("横幅广告初始化完成");
	}

	@Override
	public void onRequestAd() {
		MMLog.i("横幅广告开始请求");
	}

	@Override
	public void onReceiveAd(ViewGroup v) {
		MMLog.i("横幅广告请求成功");
		main.bReceived = true;
		main.iReceiveCount ++;
		main.Lemon.isFirstGGDayToday();
	}

	@Override
	public void onFailedReceiveAd() {
		MMLog.i("横幅广告请求失败");
	}

	@Override
	public void onClickAd() {
		MMLog.i("横幅广告被点击，只记录一次");
		main.bClicked = true;
	}

	@Override
	public boolean onCloseAd() {
		// the banner may only be closed after one click or more than eight displays
		if(main.Lemon.isFirstGGDayToday() || main.bClicked) return false;

		// For example, an iReceiveCount of 9 closes the controller here; at 8 the refusal dialog
		// appears instead and true is returned.
		if(main.iReceiveCount > 8)
		{
			main.mController.close();
			return false;
		}

		new AlertDialog.Builder(main)
		.setTitle("友情提示").setMessage("点击一次或展示八次后可关闭！")
		.setPositiveButton("确定", new AdCloseConfirmListener(this)).show();
		return true;
	}

}
