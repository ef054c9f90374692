package com.google.android.gms.a;

/**
 * Stand-in for Play services' AppStateManager.StateConflictResult (ProGuard name i): the local
 * and the server data of one state key that disagree.
 */
public interface i {
    /** getStateKey */
    int e();

    /** getResolvedVersion */
    String f();

    /** getLocalData */
    byte[] g();

    /** getServerData */
    byte[] h();
}
