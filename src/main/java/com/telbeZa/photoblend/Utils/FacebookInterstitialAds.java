package com.telbeZa.photoblend.Utils;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Logs the interstitial's load result under the caller's tag, then starts loading it. The ad is
 * shown elsewhere, and only once isAdLoaded() says it has loaded.
 */
public class FacebookInterstitialAds {

    public FacebookInterstitialAds(Context context, final String tag, InterstitialAd interstitialAd) {
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                Log.d(tag, "Interstitial ad loaded");
            }

            @Override
            public void onError(InterstitialAd ad, String errorMessage) {
                Log.e(tag, "Interstitial ad failed to load: " + errorMessage);
            }
        });
        interstitialAd.loadAd();
    }
}
