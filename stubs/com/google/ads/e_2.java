// Stand-in for the ad service's SDK (not rebuilt here): the error code a failed load reports.
package com.google.ads;

public class e_2 {
}
