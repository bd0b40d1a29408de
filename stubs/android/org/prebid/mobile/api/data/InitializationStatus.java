// Stand-in for Prebid Mobile's InitializationStatus (org.prebid.mobile.api.data), which no registry reached here
// serves.
package org.prebid.mobile.api.data;

public enum InitializationStatus {
    SUCCEEDED,
    SERVER_STATUS_WARNING,
    FAILED;

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
