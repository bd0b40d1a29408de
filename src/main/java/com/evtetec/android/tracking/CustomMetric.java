/*
 * Names custom metrics by integer index, with a shared default value of 1 and a linear lookup,
 * metricExists, that is true only when some constant carries the given index; for example, 4 gives
 * true and 3 gives false.
 */
package com.evtetec.android.tracking;

public enum CustomMetric {
    PostAdPaidSuccess(2),
    PostAdFreeSuccess(11),
    R2SEmailSuccess(4),
    R2SBidSuccess(5),
    R2SChatSuccess(6),
    R2SPhoneBegin(7),
    R2SExternalBegin(9),
    FeatureAdSuccess(10);

    public int index;
    public static final Float defaultValue = 1f;

    CustomMetric(int i) {
        index = i;
    }

    public static boolean metricExists(int i){
        for (CustomMetric customMetric : CustomMetric.values()){
            if (customMetric.index == i){
                return true;
            }
        }
        return false;
    }
}
