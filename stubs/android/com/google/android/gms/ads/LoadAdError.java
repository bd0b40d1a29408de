// Stand-in for Google Play ads' LoadAdError (com.google.android.gms.ads), which no registry reached here serves.
package com.google.android.gms.ads;

import androidx.annotation.Nullable;

public final class LoadAdError extends AdError {
    static final String SDK_DOMAIN = "com.google.android.gms.ads";

    @Nullable
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, @Nullable AdError cause,
                       @Nullable ResponseInfo responseInfo) {
        super(code, message, domain, cause);
        this.responseInfo = responseInfo;
    }

    /** What every stand-in load answers: no ad to show. */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", SDK_DOMAIN, null, new ResponseInfo());
    }

    @Nullable
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
