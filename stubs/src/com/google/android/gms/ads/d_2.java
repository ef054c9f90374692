package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ads library's AdRequest.Builder (ProGuard name d_2): b(id) adds a test
 * device, a() builds the request.
 */
public final class d_2 {

    private final Set<String> testDevices = new HashSet<String>();

    public d_2 b(String deviceId) {
        testDevices.add(deviceId);
        return this;
    }

    public b_2 a() {
        return new b_2(testDevices);
    }
}
