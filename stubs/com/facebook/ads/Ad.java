// Stand-in for the ad SDK's Ad type (an ad service, not rebuilt here).
package com.facebook.ads;

public interface Ad {
}
