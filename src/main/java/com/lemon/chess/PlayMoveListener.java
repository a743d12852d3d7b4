/*
 * Dialog button handler that, whichever button is pressed, only calls Play(1) on the stored
 * ChessMain.
 */
package com.lemon.chess;

import android.content.DialogInterface;

class PlayMoveListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		main.Play( 1 );
	}

	final ChessMain main;

	PlayMoveListener(ChessMain main)
	{
		this.main = main;
	}
}
