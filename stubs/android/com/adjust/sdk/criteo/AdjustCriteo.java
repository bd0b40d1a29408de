// Stand-in for the Adjust SDK's Criteo plugin (no registry serves it): writes the Criteo partner parameters into the event, sends nothing.
package com.adjust.sdk.criteo;

import android.net.Uri;

import com.adjust.sdk.AdjustEvent;

import java.util.List;

public final class AdjustCriteo {

    private AdjustCriteo() {
    }

    public static void injectTransactionConfirmedIntoEvent(AdjustEvent event, List<CriteoProduct> products, String transactionId, String newCustomerId) {
        StringBuilder ids = new StringBuilder();
        for (CriteoProduct product : products) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(product.productID);
        }
        // Only product ids go into criteo_p, unlike the Criteo plugin, which also sends each
        // product's price and quantity.
        event.addPartnerParameter("criteo_p", ids.toString());
        event.addPartnerParameter("transaction_id", transactionId);
    }

    public static void injectViewListingIntoEvent(AdjustEvent event, List<String> productIds) {
        event.addPartnerParameter("criteo_p", String.join(",", productIds));
    }

    public static void injectViewProductIntoEvent(AdjustEvent event, String productId) {
        event.addPartnerParameter("criteo_p", productId);
    }

    public static void injectDeeplinkIntoEvent(AdjustEvent event, Uri deeplink) {
        event.addPartnerParameter("criteo_deeplink", deeplink.toString());
    }
}
