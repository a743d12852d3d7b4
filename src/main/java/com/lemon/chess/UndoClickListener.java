/*
 * Undo-button handler: it always calls playSound(1), and only in state 0 does it try Undo, showing
 * a failure dialog when Undo returns false or redrawing when it succeeds.
 */
package com.lemon.chess;

import android.app.AlertDialog;
import android.view.View;

class UndoClickListener implements View.OnClickListener {	

	@Override
	public void onClick(View v) {
		main.Lemon.playSound( 1 );
		if( main.m_State == 0 )	// 当前只有在人思考时才能进行悔棋操作
		{
			if( !main.Undo() ) {
				new AlertDialog.Builder(main)
				.setTitle("友情提示").setMessage("悔棋失败！")
				.setPositiveButton("确定", new UndoFailedListener(this)).show();
			}
			else
				main.m_mainView.invalidate();	// send repaint signal to update the view
		}

	}
	final ChessMain main;
	UndoClickListener( ChessMain main )
	{
		this.main = main;
	}

}
