// Stand-in for the ad service's SDK (not rebuilt here): a banner size.
package com.google.ads;

public class AdSize {
    /**
     * BANNER carries no size here, unlike the SDK, where it is 320x50.
     */
    public static final AdSize BANNER = new AdSize();
}
