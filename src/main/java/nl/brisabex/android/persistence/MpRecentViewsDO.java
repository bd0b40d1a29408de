package nl.brisabex.android.persistence;

import java.io.Serializable;

/**
 * A listing the user looked at: what the recently-viewed list shows of it.
 */
public class MpRecentViewsDO implements Serializable {

    private final String adId;
    private final String title;
    private final String displayPrice;
    private final String imageResource;
    private final long viewedAt;

    public MpRecentViewsDO(String adId, String title, String displayPrice, String imageResource, long viewedAt) {
        this.adId = adId;
        this.title = title;
        this.displayPrice = displayPrice;
        this.imageResource = imageResource;
        this.viewedAt = viewedAt;
    }

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    /**
     * The url of the listing's first picture, or null.
     */
    public String getImageResource() {
        return imageResource;
    }

    public long getViewedAt() {
        return viewedAt;
    }
}
