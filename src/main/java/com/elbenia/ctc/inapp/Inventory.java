package com.elbenia.ctc.inapp;

import java.util.HashMap;
import java.util.Map;

/**
 * What the store says the user owns: the purchases by product (sku).
 */
public class Inventory {

    private final Map<String, Purchase> purchaseMap = new HashMap<>();

    public Map<String, Purchase> getPurchaseMap() {
        // Returns the live map, not a copy, so changes made by callers show up here.
        return purchaseMap;
    }
}
