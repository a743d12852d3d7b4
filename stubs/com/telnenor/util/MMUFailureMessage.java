package com.telnenor.util;

/**
 * Stand-in for the ad SDK's failure report (the real SDK is an ad service and is not rebuilt).
 */
public class MMUFailureMessage {
	public enum TYPE {
		AdPlatform_Fail
	}

	public final TYPE type;
	public final String message;

	public MMUFailureMessage(TYPE type, String message) {
		this.type = type;
		this.message = message;
	}
}
