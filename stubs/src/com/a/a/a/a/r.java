package com.a.a.a.a;

/**
 * Stand-in for the in-app billing helper's Purchase (ProGuard name r): one owned item.
 */
public class r {

    private final String sku;

    r(String sku) {
        this.sku = sku;
    }

    /** getSku */
    public String b() {
        return sku;
    }

    @Override
    public String toString() {
        return "Purchase: " + sku;
    }
}
