package com.welnemex.sdk.core.data.info;

/**
 * An in-app order: what is bought and its amount in UG coins.
 */
public class IabOrderInfo {
    private final String orderId;
    private final String productName;
    private final int amount;

    public IabOrderInfo(String orderId, String productName, int amount) {
        this.orderId = orderId;
        this.productName = productName;
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductName() {
        return productName;
    }

    public int getAmount() {
        return amount;
    }
}
