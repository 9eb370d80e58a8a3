/*
 * Stand-in for Google's ads SDK (not rebuilt here): the callbacks CropImageActivity overrides.
 * The stand-in InterstitialAd never loads an ad, so none of them is called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
