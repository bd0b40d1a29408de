/*
 * Marks a Bundle as an extend-ad action with no other fields; wrapping an existing bundle sets its
 * tag to EXTEND_AD, replacing any earlier one.
 */
package nl.brisabex.android.intentdata;

import android.os.Bundle;

public class ExtendAdActionData extends BaseActionData {
    public ExtendAdActionData() {
        this(new Bundle());
    }

    public ExtendAdActionData(Bundle sourceBundle) {
        super(sourceBundle, ActionTag.EXTEND_AD);
    }

    public static ExtendAdActionData createFrom(Bundle sourceBundle) {
        return new ExtendAdActionData(sourceBundle);
    }
}
