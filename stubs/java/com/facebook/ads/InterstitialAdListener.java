// Stand-in for the ad SDK (com.facebook.ads), which is not served here; see README.md.
package com.facebook.ads;

/**
 * Stand-in for the ad SDK's interstitial listener: what InterstitialAd reports about a load.
 */
public interface InterstitialAdListener {

    void onAdLoaded(InterstitialAd ad);

    void onError(InterstitialAd ad, String errorMessage);
}
