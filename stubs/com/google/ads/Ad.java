// Stand-in for the ad service's SDK (not rebuilt here): what the banner view is, as its listener sees it.
package com.google.ads;

public interface Ad {
}
