package com.a.a.a.a;

/**
 * Stand-in for the in-app billing helper's OnConsumeFinishedListener (ProGuard name k).
 */
public interface k {
    void a(r purchase, p result);
}
