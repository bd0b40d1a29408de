package nl.brisabex.android.capi.json;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The JSON class to get order information from CAPI
 */
public class BuyFeaturesResponse implements Serializable {
    /**
     * Primitive flags are false unless set.
     */
    public boolean oneClickAvailable;
    public boolean oneClickBlocked;
    public Order order;
    public ArrayList<String> paymentMethods;
}
