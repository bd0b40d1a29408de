package nl.brisabex.android.capi.json;

import java.io.Serializable;

/**
 * One ad to delete with the reason the user gave (a DeleteReason id).
 */
public class DeleteInfo implements Serializable {
    public String adUrn;
    public int closeReason;

    public DeleteInfo() {
    }

    public DeleteInfo(String adUrn, int closeReason) {
        this.adUrn = adUrn;
        this.closeReason = closeReason;
    }
}
