/*
 * Stand-in for the ad SDK's banner view, which this build can't have: it shows no ad and calls
 * no network. Only the members that the app calls are here.
 */
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	/** Used when a layout inflates the banner. */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Drops adSize and adUnitId; the SDK's banner uses both.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/** Loads nothing: there is no ad service here. */
	public void loadAd(AdRequest request) {
	}
}
