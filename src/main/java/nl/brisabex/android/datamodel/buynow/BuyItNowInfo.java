/*
 * Serializable holder for one purchase type string, left null by the no-argument constructor.
 */
package nl.brisabex.android.datamodel.buynow;

import java.io.Serializable;

public class BuyItNowInfo implements Serializable {
    public String purchaseType;

    public BuyItNowInfo() {
    }

    public BuyItNowInfo(String purchaseType) {
        this.purchaseType = purchaseType;
    }
}
