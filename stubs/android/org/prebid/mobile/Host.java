// Stand-in for Prebid Mobile's Host (org.prebid.mobile), which no registry reached here serves.
package org.prebid.mobile;

public class Host {
    private final String hostUrl;

    private Host(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public static Host createCustomHost(String hostUrl) {
        return new Host(hostUrl);
    }

    public String getHostUrl() {
        return hostUrl;
    }
}
