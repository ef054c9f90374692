package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ads library's AdRequest, built by its Builder. It only holds the test devices
 * it was given; the stand-in views load nothing with it.
 */
public final class AdRequest {

    /** The test-device id of the emulator. */
    public static final String DEVICE_ID_EMULATOR = "EMULATOR";

    /** The ads library's error code for "no ad to show". */
    static final int ERROR_CODE_NO_FILL = 3;

    final Set<String> testDevices;

    AdRequest(Set<String> testDevices) {
        this.testDevices = new HashSet<String>(testDevices);
    }

    /**
     * Stand-in for the ads library's AdRequest.Builder: addTestDevice adds a test device, build
     * builds the request.
     */
    public static final class Builder {

        private final Set<String> testDevices = new HashSet<String>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
