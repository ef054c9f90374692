package com.google.android.gms.appstate;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play services' AppStateManager, the cloud save slots. There is no server here:
 * the slots live in this process, one device's view of them, so no conflict ever arises. Every
 * call needs a connected client; a load answers later, on the main thread.
 */
public final class AppStateManager {

    /**
     * Slots live only in memory for this process and vanish when it ends, unlike the library's,
     * which are kept on the server.
     */
    private static final Map<Integer, byte[]> states = new HashMap<Integer, byte[]>();

    private AppStateManager() {
    }

    public static PendingResult<StateResult> load(GoogleApiClient client, int stateKey) {
        client.checkConnected();
        final byte[] data;
        synchronized (states) {
            data = states.get(stateKey);
        }
        return new PendingResult<StateResult>(loaded(stateKey, data));
    }

    public static void update(GoogleApiClient client, int stateKey, byte[] data) {
        client.checkConnected();
        synchronized (states) {
            states.put(stateKey, data.clone());
        }
    }

    /** The given data becomes the slot's data. */
    public static void resolve(GoogleApiClient client, int stateKey, String resolvedVersion, byte[] data) {
        // The resolved version is ignored and nothing is returned, whereas the library's resolve
        // returns a PendingResult with the resolved state.
        update(client, stateKey, data);
    }

    private static StateResult loaded(final int stateKey, final byte[] data) {
        final StateLoadedResult result = new StateLoadedResult() {
            public Status getStatus() {
                return new Status(data == null ? AppStateStatusCodes.STATUS_STATE_KEY_NOT_FOUND
                        : AppStateStatusCodes.STATUS_OK);
            }

            public void release() {
            }

            public int getStateKey() {
                return stateKey;
            }

            public byte[] getLocalData() {
                return data;
            }
        };
        return new StateResult() {
            public StateLoadedResult getLoadedResult() {
                return result;
            }

            public StateConflictResult getConflictResult() {
                return null;
            }
        };
    }

    /**
     * Stand-in for AppStateManager.StateResult: either a loaded result or a conflict, the other
     * one null.
     */
    public interface StateResult {
        StateLoadedResult getLoadedResult();

        StateConflictResult getConflictResult();
    }

    /**
     * Stand-in for AppStateManager.StateLoadedResult: the data loaded for one state key.
     */
    public interface StateLoadedResult {
        Status getStatus();

        void release();

        int getStateKey();

        byte[] getLocalData();
    }

    /**
     * Stand-in for AppStateManager.StateConflictResult: the local and the server data of one
     * state key that disagree.
     */
    public interface StateConflictResult {
        int getStateKey();

        String getResolvedVersion();

        byte[] getLocalData();

        byte[] getServerData();
    }
}
