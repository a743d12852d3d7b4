/*
 * Cancel-button handler for the new-game dialog; it only calls Play(1) on the owning
 * NewGameClickListener's ChessMain.
 */
package com.lemon.chess;

import android.content.DialogInterface;

class NewGameCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.main.Play( 1 );
	}

	final NewGameClickListener owner ;
	NewGameCancelListener(NewGameClickListener owner)
	{
		this.owner = owner;
	}
}
