package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ads library's AdRequest (ProGuard name b_2), built by d_2. It only holds the
 * test devices it was given; the stand-in views load nothing with it.
 */
public final class b_2 {

    /** The test-device id of the emulator. */
    public static final String a = "EMULATOR";

    final Set<String> testDevices;

    b_2(Set<String> testDevices) {
        this.testDevices = new HashSet<String>(testDevices);
    }
}
