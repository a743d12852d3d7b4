package com.telnenor.config;

/**
 * Stand-in for the ad SDK's ad record (the real SDK is an ad service and is not rebuilt).
 */
public class MMUAdInfo {
}
