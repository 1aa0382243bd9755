/*
 * Stand-in for the ad service's listener, which no registry here serves. The screens override
 * the callbacks they need; the stand-in ads never call them.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
