// Stand-in for the ad SDK's interstitial ad (an ad service, not rebuilt here). No ad server is
// reached: a() loads nothing, so b() answers false and c() has nothing to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    /** Nothing is ever loaded, so the listener is never called. */
    public void setAdListener(InterstitialAdListener listener) {
    }

    /** Load: nothing is loaded. */
    public void a() {
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return false;
    }

    /** Show: there is never an ad to show. */
    public void c() {
    }

    /** Nothing was loaded, so there is nothing to release. */
    public void destroy() {
    }
}
