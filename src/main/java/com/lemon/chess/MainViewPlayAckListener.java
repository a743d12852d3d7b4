/*
 * Dialog button handler whose only action, for any button, is Play(1) on ChessMain.uiinstance.
 */
package com.lemon.chess;

import android.content.DialogInterface;

class MainViewPlayAckListener implements DialogInterface.OnClickListener {
	MainViewPlayAckListener( MainView vu )
	{
		view = vu;
	}
	final MainView view;
	public void onClick(DialogInterface dialog, int which) {
		ChessMain.uiinstance.Play( 1);
	}
}
