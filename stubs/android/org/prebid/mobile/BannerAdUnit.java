// Stand-in for Prebid Mobile's BannerAdUnit (org.prebid.mobile), which no registry reached here serves: keeps its
// sizes (see AdUnit for the demand fetch).
package org.prebid.mobile;

import java.util.LinkedHashSet;
import java.util.Set;

public class BannerAdUnit extends AdUnit {
    private final Set<AdSize> sizes = new LinkedHashSet<>();

    public BannerAdUnit(String configId, int width, int height) {
        super(configId);
        sizes.add(new AdSize(width, height));
    }

    public void addAdditionalSize(int width, int height) {
        sizes.add(new AdSize(width, height));
    }

    public Set<AdSize> getSizes() {
        return sizes;
    }
}
