package com.a.a.a.a;

/**
 * Stand-in for the in-app billing helper's QueryInventoryFinishedListener (ProGuard name o).
 */
public interface o {
    void a(p result, q inventory);
}
