// Stand-in for the ad service's SDK (not rebuilt here): an ad request, with the test devices it names.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class d_2 {
    public static final String a = "TEST_EMULATOR";
    public final Set<String> testDevices = new HashSet<String>();

    public void a(String device) {
        testDevices.add(device);
    }
}
