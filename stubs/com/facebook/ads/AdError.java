// Stand-in for the ad SDK's AdError (an ad service, not rebuilt here).
package com.facebook.ads;

public class AdError {
}
