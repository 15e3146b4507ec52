// Stand-in for the ad SDK's interstitial ad (an ad service, not rebuilt here). No ad server is
// reached: loadAd() loads nothing, so isAdLoaded() answers false and show() has nothing to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    /** Nothing is ever loaded, so the listener is never called. */
    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** There is never an ad to show. */
    public boolean show() {
        return false;
    }

    /** Nothing was loaded, so there is nothing to release. */
    public void destroy() {
    }
}
