/*
 * OK-button handler for the refused-banner-close dialog; it only calls playSound(1) through the
 * owning AdListener's ChessMain.
 */
package com.lemon.chess;

import android.content.DialogInterface;

class AdCloseConfirmListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adListener.main.Lemon.playSound(1);
	}

	AdCloseConfirmListener(AdListener listener)
	{
		adListener = listener;
	}

	final AdListener adListener;
}
