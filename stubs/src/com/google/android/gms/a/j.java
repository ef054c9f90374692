package com.google.android.gms.a;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' AppStateManager.StateLoadedResult (ProGuard name j): the data
 * loaded for one state key.
 */
public interface j {
    /** getStatus */
    Status a();

    /** release */
    void d();

    /** getStateKey */
    int e();

    /** getLocalData */
    byte[] g();
}
