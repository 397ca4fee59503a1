package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (an ad service no registry serves here): an interstitial that never loads. */
public final class InterstitialAd {
	/**
	 * Always false, unlike the SDK once an ad loads.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
