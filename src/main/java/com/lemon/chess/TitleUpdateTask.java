/*
 * Runnable that sets the title to m_ViewString[depthIndex] plus m_viewByte decoded as GB2312, in
 * brackets: "A" and bytes for "B" give "A[B]".
 */
package com.lemon.chess;

import java.io.UnsupportedEncodingException;

class TitleUpdateTask implements Runnable {

	@Override
	public void run() {
		try {
			String strs = new String(main.m_viewByte,"GB2312");
			// depthIndex must be a valid index into m_ViewString.
			main.setTitle(main.m_ViewString[main.Lemon.depthIndex] + "[" + strs + "]");
		} catch (UnsupportedEncodingException e) {
			// The title is left unchanged when GB2312 is unavailable.
			e.printStackTrace();
		}
	}

	final ChessMain main;

	TitleUpdateTask(ChessMain main)
	{
		this.main = main;
	}
}
