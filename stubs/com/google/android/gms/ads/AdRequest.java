/*
 * Stand-in for the ad service's request, which Maven Central does not serve. It carries nothing:
 * the stand-in AdView that takes it shows no ad.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
