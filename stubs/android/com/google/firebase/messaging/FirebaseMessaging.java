// Stand-in for Firebase Cloud Messaging (not served by the registries reached here): no push service; settings are kept only.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private boolean deliveryMetricsExportToBigQuery;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setDeliveryMetricsExportToBigQuery(boolean enable) {
        deliveryMetricsExportToBigQuery = enable;
    }

    public boolean deliveryMetricsExportToBigQueryEnabled() {
        return deliveryMetricsExportToBigQuery;
    }
}
