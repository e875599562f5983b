package com.garlarex.cricket;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

class AudienceFbAd {
    static void audienceNetworkAd(final Activity activity) {
        String fbFWall = null;
        try {
            fbFWall = MainButtonsActivity.config.getString("audience_nwk");
        } catch (Exception ignored) {}
        if (fbFWall != null && fbFWall.trim().length() >= 2) {
            final InterstitialAd facebookInterstitialAd = new InterstitialAd(activity, fbFWall);
            facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    Log.d("MainButtonsActivity", error.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    facebookInterstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {}

                @Override
                public void onLoggingImpression(Ad ad) {}

                @Override
                public void onInterstitialDisplayed(Ad ad) {}

                @Override
                public void onInterstitialDismissed(Ad ad) {}
            });
            facebookInterstitialAd.loadAd();
        }
    }
}
