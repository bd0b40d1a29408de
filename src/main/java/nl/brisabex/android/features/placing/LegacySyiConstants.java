package nl.brisabex.android.features.placing;

/**
 * Constants that are used by the old place flow.
 */
public class LegacySyiConstants {

    /**
     * The Ad ID being passed to the legacy place flow (SYI) should always be -1 <b>except</b> if the user is in edit mode and an existing ad
     * can be edited.
     * <p>
     * If this value is NOT -1, it is assumed that:
     * <ul>
     * <li>The user is editing an existing ad</li>
     * <li>This add has the given AdId</li>
     * </ul>
     */
    public static final long AD_ID_FOR_NEW_AD = -1L;

    /**
     * Extra keys: sender and receiver must use the same literal, so changing a value breaks
     * reading extras stored under the old one.
     */
    public static final String PARTIAL_AD_ID_KEY = "partialAdId";

    public static final String STARTED_FROM_SALEABILITY_PAGE = "statedFromSaleability";

    private LegacySyiConstants(){
    }
}
