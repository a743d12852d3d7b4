/*
 * Dialog button handler that calls Play(1) and StartNewPlay on ChessMain.uiinstance, then
 * invalidates the stored view to redraw it.
 */
package com.lemon.chess;

import android.content.DialogInterface;

class MainViewNewGameListener implements DialogInterface.OnClickListener {
	MainViewNewGameListener( MainView vu )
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
