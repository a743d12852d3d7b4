/*
 * OK-button handler for the undo-failed dialog; it only calls playSound(1) through the owning
 * UndoClickListener's ChessMain.
 */
package com.lemon.chess;

import android.content.DialogInterface;

class UndoFailedListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.main.Lemon.playSound( 1 );
	}

	final UndoClickListener owner ;
	
	UndoFailedListener( UndoClickListener owner )
	{
		this.owner  = owner;
	}
}
