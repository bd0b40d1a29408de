/*
 * Marks a Bundle as a buy-features action that holds only the tag; wrapping an existing bundle
 * overwrites whatever tag it had.
 */
package nl.brisabex.android.intentdata;

import android.os.Bundle;

public class BuyFeaturesActionData extends BaseActionData {
    public BuyFeaturesActionData() {
        this(new Bundle());
    }
    public BuyFeaturesActionData(Bundle sourceBundle) {
        super(sourceBundle, ActionTag.BUY_FEATURES);
    }

    public static BuyFeaturesActionData createFrom(Bundle sourceBundle) {
        return new BuyFeaturesActionData(sourceBundle);
    }
}
