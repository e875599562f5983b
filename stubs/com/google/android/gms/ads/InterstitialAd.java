// Stand-in for Google Mobile Ads (an ad service, not rebuilt): loadAd marks the ad loaded, show
// closes it at once through the listener's onAdClosed; each logs the ad unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("AdMobInterstitialAd", "load " + adUnitId);
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("AdMobInterstitialAd", "show " + adUnitId);
        loaded = false;
        listener.onAdClosed();
    }
}
