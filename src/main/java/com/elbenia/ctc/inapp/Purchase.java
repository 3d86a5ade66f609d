package com.elbenia.ctc.inapp;

/**
 * A store purchase as the store reports it: its order, its product (sku) and the original JSON
 * that is sent to the server as the receipt.
 */
public class Purchase {

    private final String orderId;
    private final String sku;
    private final String originalJson;

    /**
     * No field is checked, so nulls pass straight through.
     */
    public Purchase(String orderId, String sku, String originalJson) {
        this.orderId = orderId;
        this.sku = sku;
        this.originalJson = originalJson;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Kept as the store sent it, since the server takes it as the receipt.
     */
    public String getOriginalJson() {
        return originalJson;
    }
}
