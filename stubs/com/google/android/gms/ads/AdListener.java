package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK's ad listener. */
public interface AdListener {

	/**
	 * The only callback here; the SDK's AdListener is an abstract class with more.
	 */
	void onAdLoaded();
}
