/*
 * New-game button handler: after playSound(1), it restarts at once when m_State is 2; otherwise it
 * asks for confirmation with restart and cancel buttons.
 */
package com.lemon.chess;

import android.app.AlertDialog;
import android.view.View;

class NewGameClickListener implements View.OnClickListener {
	
	@Override
	public void onClick(View v) {
		main.Lemon.playSound(1);
		
		if(main.m_State == 2)	// game is over
		{
			main.StartNewPlay();
			// invalidate makes the view redraw the fresh position that StartNewPlay set up.
			main.m_mainView.invalidate();
		}
		else
		{
			new AlertDialog.Builder(main)
    		.setTitle("新一局").setMessage("当前局未结束，确定重新开始吗？").setPositiveButton("重新开始", new NewGameConfirmListener(this))
    		.setNegativeButton("取消", new NewGameCancelListener(this)).show();
		}
	}
	final ChessMain main;

	NewGameClickListener(ChessMain main)
	{
		this.main = main;
	}
}
