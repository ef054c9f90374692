package com.google.android.gms.a;

/**
 * Stand-in for Play services' AppStateManager.StateResult (ProGuard name k): either a loaded
 * result or a conflict, the other one null.
 */
public interface k {
    /** getLoadedResult */
    j b();

    /** getConflictResult */
    i c();
}
