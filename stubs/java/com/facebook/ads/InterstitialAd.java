// Stand-in for the ad SDK (com.facebook.ads), which is not served here; see README.md.
package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial ad. There is no ad network here: loadAd() reports an
 * error to the listener, isAdLoaded() stays false and show() never has an ad to show.
 */
public class InterstitialAd {

    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, "No ad network for placement " + placementId);
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
