/*
 * Lists the custom metric slots by integer index, declared out of index order; metricExists scans
 * values() for a match, and DEFAULT_VALUE holds a boxed 1f that all callers share.
 */
package com.evtetec.android.tracking.analytics;

public enum CustomMetric {
    PostAdPaidSuccess(2),
    PostAdFreeSuccess(11),
    R2SEmailSuccess(4),
    R2SBidSuccess(5),
    R2SChatSuccess(6),
    R2SPhoneBegin(7),
    R2SExternalBegin(9),
    FeatureAdSuccess(10),
    ;

    public static final Float DEFAULT_VALUE = 1f;

    public final int index;

    CustomMetric(int index) {
        this.index = index;
    }

    public static boolean metricExists(int index) {
        for (CustomMetric metric : CustomMetric.values()) {
            if (metric.index == index) return true;
        }
        return false;
    }
}
