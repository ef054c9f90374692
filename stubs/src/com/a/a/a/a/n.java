package com.a.a.a.a;

/**
 * Stand-in for the in-app billing helper's OnIabSetupFinishedListener (ProGuard name n).
 */
public interface n {
    void a(p result);
}
