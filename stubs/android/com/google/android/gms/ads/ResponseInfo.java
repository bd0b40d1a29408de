// Stand-in for Google Play ads' ResponseInfo (com.google.android.gms.ads), which no registry reached here serves:
// the stand-in never gets an answer, so it names no adapter and no response.
package com.google.android.gms.ads;

import androidx.annotation.Nullable;

public final class ResponseInfo {
    @Nullable
    public String getMediationAdapterClassName() {
        return null;
    }

    @Nullable
    public String getResponseId() {
        return null;
    }

    @Override
    public String toString() {
        return "{ \"Response ID\": \"null\", \"Mediation Adapter Class Name\": \"null\" }";
    }
}
