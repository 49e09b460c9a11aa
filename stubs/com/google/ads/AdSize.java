/*
 * Stand-in for the ad SDK's banner sizes, which this build can't have: only BANNER is used.
 */
package com.google.ads;

public class AdSize {
	/**
	 * Holds no width or height, unlike the SDK's BANNER.
	 */
	public static final AdSize BANNER = new AdSize();
}
