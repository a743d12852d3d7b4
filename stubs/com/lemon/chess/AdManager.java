package com.lemon.chess;

import android.app.Application;

/**
 * Stand-in for the ad SDK's ad manager (the real SDK is an ad service and is not rebuilt); the
 * banner needs nothing from it.
 */
public class AdManager {
	private static final AdManager instance = new AdManager();

	public static AdManager getInstance() {
		return instance;
	}

	public void init(Application app) {
	}
}
