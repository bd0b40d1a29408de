package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.VisibleForTesting;

/**
 * Reads the IAB TCF Purpose Consents string from the default shared preferences.
 *
 * Each character in the string represents the consent state for one Purpose:
 *  - `'0'` – Purpose denied
 *  - `'1'` – Purpose granted
 */
public final class TcfConsentStore {

    /** Key of the TCF Purpose Consents string. */
    @NotNull
    private static final String KEY_PURPOSE_CONSENTS = "IABTCF_PurposeConsents";

    /** A Purpose Consents string with every purpose granted. */
    @NotNull
    @VisibleForTesting
    public static final String ACCEPT_ALL_PURPOSES = "1111111111";

    /** A Purpose Consents string with every purpose denied. */
    @NotNull
    @VisibleForTesting
    public static final String REJECT_ALL_PURPOSES = "0000000000";

    @NotNull
    public static final Companion Companion = new Companion();

    private final SharedPreferences sharedPreferences;

    /**
     * TCF values are read from the default preferences file of the context passed in.
     */
    public TcfConsentStore(@NotNull Context appContext) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * @return the raw TCF Purpose Consents string, or an empty string if none is stored.
     */
    @NotNull
    public final String getPurposeConsents() {
        // A missing key yields the empty default; the null check below keeps the non-null return
        // even so.
        final String value = sharedPreferences.getString(KEY_PURPOSE_CONSENTS, "");
        return value != null ? value : "";
    }

    /** @return true when every purpose is granted. */
    public final boolean isAcceptAll() {
        // Only an exact match counts, so a string of any other length is not accept-all, even if
        // it holds only '1'.
        return ACCEPT_ALL_PURPOSES.equals(getPurposeConsents());
    }

    /**
     * @return true when every purpose is denied, or no consents are stored.
     */
    public final boolean isRejectAll() {
        // Nothing stored gives the empty string, which counts as reject-all.
        final String purposeConsents = getPurposeConsents();
        return purposeConsents.isEmpty() || REJECT_ALL_PURPOSES.equals(purposeConsents);
    }

    /**
     * The private constructor leaves the field above as the only instance.
     */
    public static final class Companion {
        private Companion() {}
    }
}
