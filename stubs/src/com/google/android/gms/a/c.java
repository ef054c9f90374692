package com.google.android.gms.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play services' AppStateManager (ProGuard name c), the cloud save slots. There is
 * no server here: the slots live in this process, one device's view of them, so no conflict ever
 * arises. Every call needs a connected client; a load answers later, on the main thread.
 */
public final class c {

    static final int STATUS_OK = 0;
    static final int STATUS_STATE_KEY_NOT_FOUND = 2002;

    private static final Map<Integer, byte[]> states = new HashMap<Integer, byte[]>();

    private c() {
    }

    /** load */
    public static PendingResult<k> a(GoogleApiClient client, int stateKey) {
        client.checkConnected();
        final byte[] data;
        synchronized (states) {
            data = states.get(stateKey);
        }
        return new PendingResult<k>(loaded(stateKey, data));
    }

    /** update */
    public static void a(GoogleApiClient client, int stateKey, byte[] data) {
        client.checkConnected();
        synchronized (states) {
            states.put(stateKey, data.clone());
        }
    }

    /** resolve: the given data becomes the slot's data. */
    public static void a(GoogleApiClient client, int stateKey, String resolvedVersion, byte[] data) {
        a(client, stateKey, data);
    }

    private static k loaded(final int stateKey, final byte[] data) {
        final j result = new j() {
            public Status a() {
                return new Status(data == null ? STATUS_STATE_KEY_NOT_FOUND : STATUS_OK);
            }

            public void d() {
            }

            public int e() {
                return stateKey;
            }

            public byte[] g() {
                return data;
            }
        };
        return new k() {
            public j b() {
                return result;
            }

            public i c() {
                return null;
            }
        };
    }
}
