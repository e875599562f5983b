// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): loadAd tells the
// listener that the ad loaded, show shows nothing; each logs the placement id.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("FacebookInterstitialAd", "load " + placementId);
        listener.onAdLoaded(this);
    }

    public void show() {
        Log.i("FacebookInterstitialAd", "show " + placementId);
    }
}
