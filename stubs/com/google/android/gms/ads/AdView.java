/*
 * Stand-in for the ad service's banner view, which Maven Central does not serve. It can be placed
 * in layouts and accepts an ad request, but it fetches and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Takes the request and shows nothing: there is no ad service behind this stand-in. */
	public void loadAd(AdRequest adRequest) {
	}
}
