/*
 * Cancel-button handler for the exit dialog; it only calls Play(1) on the ChessMain held by the
 * owning ExitClickListener.
 */
package com.lemon.chess;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.main.Play( 1 );
	}
	final ExitClickListener owner ;
	ExitCancelListener(ExitClickListener owner)
	{
		this.owner = owner;
	}
}
