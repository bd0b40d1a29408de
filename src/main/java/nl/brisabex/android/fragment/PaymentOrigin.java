package nl.brisabex.android.fragment;

import com.evtetec.core.designsystem.utils.MpTextUtils;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import nl.brisabex.android.utils.analytics.PageType;

/**
 * PaymentOrigin holds the value of origin that initiated the Payment page (coming from): NONE (default) no Origin or is unknown; SYI the creation of a new advert; RYI renew of an advert; MYMP pay from My Brisabex
 * with 2 additional origins; AFTER_PLACEMENT after edit a
 * just creating the advert, or an advert; AFTER_EXTENSION after renew an advert
 */
public enum PaymentOrigin {
    /**
     * Unknown origins are reported to analytics under the VIP page type.
     */
    NONE(GAEventCategory.UNKNOWN, PageType.VIP),
    SYI(GAEventCategory.NEW_SYI, PageType.SYI),
    RYI(GAEventCategory.RYI, PageType.RYI),
    MYMP(GAEventCategory.MYMP, PageType.MYMP),
    /**
     * Shares analytics values with SYI and AFTER_EXTENSION with RYI, so analytics cannot tell
     * these origins apart.
     */
    AFTER_PLACEMENT(GAEventCategory.NEW_SYI, PageType.SYI),
    AFTER_EXTENSION(GAEventCategory.RYI, PageType.RYI),
    /**
     * Buying a small-business bundle, from My Brisabex.
     */
    SMB_BUNDLES(GAEventCategory.SMB_BUNDLE, PageType.MYMP);

    private final GAEventCategory eventCategoryForGA;
    private final PageType pageTypeForGA;

    PaymentOrigin(GAEventCategory eventCategoryForGA, PageType pageTypeForGA) {
        this.eventCategoryForGA = eventCategoryForGA;
        this.pageTypeForGA = pageTypeForGA;
    }

    /**
     * Matches constant names case-insensitively. Null, blank or unmatched input yields NONE, never
     * null.
     */
    public static PaymentOrigin fromCapiString(String origin) {
        if (!MpTextUtils.isNullOrWhitespace(origin))
            for (PaymentOrigin po : PaymentOrigin.values()) {
                if (origin.equalsIgnoreCase(po.name())) {
                    return po;
                }
            }
        return PaymentOrigin.NONE;
    }

    public GAEventCategory getEventCategoryForGA() {
        return eventCategoryForGA;
    }

    public PageType getPageTypeForGA() {
        return pageTypeForGA;
    }
}
