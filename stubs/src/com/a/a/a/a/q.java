package com.a.a.a.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the in-app billing helper's Inventory (ProGuard name q): the purchases the store
 * reports as owned, by SKU.
 */
public class q {

    private final Map<String, r> purchases = new HashMap<String, r>();

    void add(r purchase) {
        purchases.put(purchase.b(), purchase);
    }

    /** hasPurchase */
    public boolean b(String sku) {
        return purchases.containsKey(sku);
    }

    /** getPurchase */
    public r a(String sku) {
        return purchases.get(sku);
    }
}
