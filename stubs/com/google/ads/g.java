// Stand-in for the ad service's SDK (not rebuilt here): a banner size.
package com.google.ads;

public class g {
    public static final g b = new g();
}
