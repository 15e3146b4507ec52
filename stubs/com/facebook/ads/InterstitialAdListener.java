// Stand-in for the ad SDK's interstitial listener (an ad service, not rebuilt here): the callbacks
// that SetBackgroundActivity implements. The stand-in ad never calls them.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onError(Ad ad, AdError adError);

    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);
}
