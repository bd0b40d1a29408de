// Stand-in for Prebid Mobile's TargetingParams (org.prebid.mobile), which no registry reached here serves: keeps
// the consent values it is given; nothing is sent.
package org.prebid.mobile;

import androidx.annotation.Nullable;

public final class TargetingParams {
    @Nullable
    private static Boolean subjectToGdpr;
    @Nullable
    private static String gdprConsentString;
    @Nullable
    private static String purposeConsents;

    private TargetingParams() {
    }

    public static void setSubjectToGDPR(@Nullable Boolean subject) {
        subjectToGdpr = subject;
    }

    @Nullable
    public static Boolean isSubjectToGDPR() {
        return subjectToGdpr;
    }

    public static void setGDPRConsentString(@Nullable String consent) {
        gdprConsentString = consent;
    }

    @Nullable
    public static String getGDPRConsentString() {
        return gdprConsentString;
    }

    public static void setPurposeConsents(@Nullable String consents) {
        purposeConsents = consents;
    }

    @Nullable
    public static String getPurposeConsents() {
        return purposeConsents;
    }
}
