package com.a.a.a.a;

/**
 * Stand-in for the in-app billing helper's OnIabPurchaseFinishedListener (ProGuard name m).
 */
public interface m {
    void a(p result, r purchase);
}
