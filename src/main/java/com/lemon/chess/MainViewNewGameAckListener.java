/*
 * Dialog button handler: calls Play(1) and StartNewPlay on the static ChessMain.uiinstance, then
 * invalidates the stored view so it redraws.
 */
package com.lemon.chess;

import android.content.DialogInterface;

class MainViewNewGameAckListener implements DialogInterface.OnClickListener {
	MainViewNewGameAckListener( MainView vu )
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
