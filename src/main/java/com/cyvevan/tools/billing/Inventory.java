/*
 * Maps each SKU to the verified Purchase that IabHelper's queryInventoryAsync adds. Callers read
 * the owned SKUs and erase entries as they consume them.
 */
package com.cyvevan.tools.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The owned purchases whose signatures verified, by SKU.
 */
public class Inventory {
    /**
     * Keyed by SKU, so a later purchase with the same SKU replaces the earlier one.
     */
    private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    /** A copy, so that a caller may erase purchases while it walks the list. */
    public List<String> getAllOwnedSkus() {
        return new ArrayList<String>(mPurchaseMap.keySet());
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    public void erasePurchase(String sku) {
        mPurchaseMap.remove(sku);
    }

    void addPurchase(Purchase p) {
        mPurchaseMap.put(p.getSku(), p);
    }
}
