// Stand-in for the Adjust SDK's Criteo plugin (no registry serves it): a product of a transaction.
package com.adjust.sdk.criteo;

public class CriteoProduct {
    public final float price;
    public final int quantity;
    public final String productID;

    public CriteoProduct(float price, int quantity, String productID) {
        this.price = price;
        this.quantity = quantity;
        this.productID = productID;
    }
}
