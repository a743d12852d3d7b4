/*
 * Exit-button handler: in state 2 it tears down and exits without saving; otherwise a dialog
 * offers save-and-exit or cancel.
 */
package com.lemon.chess;

import android.app.AlertDialog;
import android.view.View;

class ExitClickListener  implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		main.Lemon.playSound( 1);
		if(main.m_State == 2)
		{
			main.StopGame();
			// Written after StopGame so that UnInitData runs with state 2, whatever StopGame left.
			main.m_State = 2;
			main.UnInitData();
			main.ClearPanelSave();
			System.exit(0);
		}
		else
		{
			new AlertDialog.Builder(main)
    		.setTitle("退出").setMessage("系统会存储进度，您真的要退出吗？").setPositiveButton("退出", new ExitSaveConfirmListener(this))
    		.setNegativeButton("取消", new ExitCancelListener(this)).show();
		}
	}
	final ChessMain main;

	ExitClickListener(ChessMain main)
	{
		this.main = main;
	}
}
