// Stand-in for the ad service's SDK (not rebuilt here): an ad request, with the test devices it names.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * ErrorCode here has no values, unlike the SDK, where it is an enum of failure reasons.
 */
public class AdRequest {
    public static final String TEST_EMULATOR = "TEST_EMULATOR";
    public final Set<String> testDevices = new HashSet<String>();

    public void addTestDevice(String device) {
        testDevices.add(device);
    }

    // the error code a failed load reports
    public static class ErrorCode {
    }
}
