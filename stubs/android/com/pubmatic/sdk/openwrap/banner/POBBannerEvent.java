// Stand-in for PubMatic's POBBannerEvent (com.pubmatic.sdk.openwrap.banner), which no registry reached here serves.
package com.pubmatic.sdk.openwrap.banner;

public interface POBBannerEvent {
    void destroy();
}
