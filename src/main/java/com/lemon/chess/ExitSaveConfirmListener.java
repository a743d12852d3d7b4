package com.lemon.chess;

import android.content.DialogInterface;

class ExitSaveConfirmListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Progress is saved first, before the thinker is stopped and the process ends.
		owner.main.Play( 1 );
		// save data to the record
		owner.main.SavePanelToFile();
		// stop the computer thinker
		owner.main.StopGame();	// stop the thinking thread
		owner.main.m_State = 2;
		owner.main.UnInitData();
		System.exit(0);	// exit the program totally
	}
	final ExitClickListener owner ;
	ExitSaveConfirmListener(ExitClickListener owner)
	{
		this.owner = owner;
	}
}
