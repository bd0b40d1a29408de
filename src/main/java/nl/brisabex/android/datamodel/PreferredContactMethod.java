/*
 * Lists preferred contact methods, each with a string resource id for its label, and converts them
 * to and from JSON by exact constant name through Jackson.
 */
package nl.brisabex.android.datamodel;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;

public enum PreferredContactMethod {
    EMAIL(R.string.syiPreferredContactEmail),
    CALL(R.string.syiPreferredContactCall),
    SMS(R.string.syiPreferredContactSms),
    WEBSITE(R.string.syiPreferredContactWebsite);

    private int displayName;

    PreferredContactMethod(final int displayName) {
        this.displayName = displayName;
    }

    @JsonCreator
    public static PreferredContactMethod fromCapiString(final String valueOf) {
        if (!TextUtils.isEmpty(valueOf)) {
            try {
                return PreferredContactMethod.valueOf(valueOf);
            } catch (IllegalArgumentException e) {
                //no method found return null
            }
        }
        return null;
    }

    public String displayString() {
        return MpApplication.getInstance().getString(displayName);
    }


    //Jackson serializes the enum by its constant name
    @JsonValue
    public String toValue() {
        return this.name();
    }
}
