/*
 * Dialog button handler: calls Play(1) and then StartNewPlay on ChessMain.uiinstance, and
 * invalidates the stored view to repaint it.
 */
package com.lemon.chess;

import android.content.DialogInterface;

class MainViewNewGameYesListener implements DialogInterface.OnClickListener {
	MainViewNewGameYesListener( MainView vu )
	{
		view = vu;
	}
	final MainView view;
	public void onClick(DialogInterface dialog, int which) {
		ChessMain.uiinstance.Play( 1 );
		ChessMain.uiinstance.StartNewPlay();
		view.invalidate();
	}
}
