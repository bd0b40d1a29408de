/*
 * Holds one feed's accumulated items, its identifier, a targeting map keyed by banner position,
 * and paging state that update advances each time a page of results is appended.
 */
package nl.brisabex.android.themepage.feeds;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.capi.json.TargetingConfiguration;
import nl.brisabex.android.datamodel.FeedItem;
import nl.brisabex.android.utils.BannerTargetingPosition;

public class Feed implements Serializable {

    private List<FeedItem> items;
    private String feedId;
    private int page = 0;
    private boolean hasNoMoreAdsToLoad;
    private Map<BannerTargetingPosition, TargetingConfiguration> targetingConfigurations;

    Feed(String feedId, List<FeedItem> items, Map<BannerTargetingPosition, TargetingConfiguration> targetingConfigurations) {
        this.feedId = feedId;
        this.items = items;
        this.targetingConfigurations = targetingConfigurations;
    }

    public List<FeedItem> getAds() {
        return items;
    }

    public String getFeedId() {
        return feedId;
    }

    public int getPage() {
        return page;
    }

    public Map<BannerTargetingPosition, TargetingConfiguration> getTargetingConfigurations() {
        return targetingConfigurations;
    }

    public boolean hasNoMoreAdsToLoad() {
        return hasNoMoreAdsToLoad;
    }

    /**
     * Appends a fetched page and counts it, even when empty. An empty page sets the end-of-feed
     * flag, and a later non-empty page clears it again. Items go into the list given to the
     * constructor, so that list must accept addAll.
     */
    void update(List<FeedItem> ads) {
        hasNoMoreAdsToLoad = ads.isEmpty();
        items.addAll(ads);
        page++;
    }
}
