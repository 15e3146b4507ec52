// Stand-in for the ad SDK's interstitial listener (an ad service, not rebuilt here): the callbacks
// that SetBackgroundActivity implements. The stand-in ad never calls them.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
