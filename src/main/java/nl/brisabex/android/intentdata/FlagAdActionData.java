/*
 * Exposes the ad urn and category id stored in a received Bundle, with setters that write straight
 * into that bundle. Only createFrom builds it, keeping whatever tag the bundle already resolves
 * to.
 */
package nl.brisabex.android.intentdata;

import android.os.Bundle;

public class FlagAdActionData extends BaseActionData {
    private static final String FLAGAD_INTENT_ADURN = "FLAGAD_INTENT_ADURN";
    private static final String FLAGAD_INTENT_CATEGORYID = "FLAGAD_INTENT_CATEGORYID";

    private FlagAdActionData(Bundle sourceBundle) {
        super(sourceBundle, BaseActionData.getAction(sourceBundle));
    }

    public static FlagAdActionData createFrom(Bundle sourceBundle) {
        return new FlagAdActionData(sourceBundle);
    }

    public String getAdUrn() {
        return bundle.getString(FLAGAD_INTENT_ADURN);
    }

    /**
     * Returns 0, the Bundle default for ints, when no category id was stored.
     */
    public int getCategoryId() {
        return bundle.getInt(FLAGAD_INTENT_CATEGORYID);
    }

    public void setAdUrn(String urn){
        bundle.putString(FLAGAD_INTENT_ADURN, urn);
    }

    public void setCategoryId(int categoryId){
        bundle.putInt(FLAGAD_INTENT_CATEGORYID, categoryId);
    }
}
