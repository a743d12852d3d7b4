package com.telnenor.config;

/**
 * Stand-in for the ad SDK's configuration source (the real SDK is an ad service and is not
 * rebuilt). A native adapter's config center is an MMUFeedProperties.
 */
public interface MMUConfigInterface {
	Object getMMUConfigCenter();
}
