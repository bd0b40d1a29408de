/*
 * Serves the custom banner slot of a paged feed: position 20 of every 30-item page, with one
 * CustomBannerCache per bound position kept in customAds. The first bind of a position starts an
 * ad load, or stores a failed entry when no targeting is set. The loader callbacks update that
 * entry and report the position to contentsChangedListener, and later binds fill the view from the
 * loaded ad and record one impression. getItemViewType collapses the slot when targeting is
 * missing or the load failed, so updateTargeting has to run before the first bind for any load to
 * be requested.
 */
package nl.brisabex.android.themepage.feeds.advertising;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import java.util.HashMap;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.capi.json.TargetingConfiguration;
import nl.brisabex.android.themepage.feeds.FeedItemViewHolder;
import nl.brisabex.android.utils.BannerTargetingPosition;
import nl.brisabex.android.utils.BannerUtils;
import nl.brisabex.android.utils.MultiScreenHelper;

public class FeedAdvertisingAdapter extends FeedAdvertisingAdapterBase {
    /**
     * Items per page including the ad slot; with the single Positions constant this leaves 29 feed
     * items per page in updateAdvertisingCount.
     */
    private static final int PAGE_SIZE = 30;

    private final AdvertisingAdapterContentsChangedListener contentsChangedListener;
    /**
     * Null until updateTargeting is called; while null, shouldCollapseBanner collapses every slot
     * and requestBannerForPosition stores failed entries.
     */
    private Map<BannerTargetingPosition, TargetingConfiguration> targetingConfigurations;
    /**
     * Keyed by the bound position; an entry is added before its load starts and is never removed,
     * so each position is requested at most once.
     */
    private Map<Integer, CustomBannerCache> customAds = new HashMap<>();
    private int advertisingCount;

    public FeedAdvertisingAdapter(int numberOfItems, AdvertisingAdapterContentsChangedListener contentsChangedListener) {
        this.contentsChangedListener = contentsChangedListener;
        this.updateAdvertisingCount(numberOfItems);
    }

    private void displayBanner(RecyclerView.ViewHolder viewHolder, CustomBannerCache customBannerCache) {
        // Not all positions have loaded ads yet.
        final NativeCustomTemplateAd ad;
        // Draws nothing while the ad is loading, has failed or was destroyed, so a freshly
        // requested position shows the bare layout until a bind happens after its ad has loaded.
        if (customBannerCache != null && (ad = customBannerCache.bannerData) != null) {
            // Find the views
            final ImageView imageBanner = viewHolder.itemView.findViewById(com.facebook.login.R.id.image);
            final ImageView imageLogo = viewHolder.itemView.findViewById(R.id.imageLogo);
            final TextView textBanner = viewHolder.itemView.findViewById(R.id.textBanner);

            // Text is written only when present; an empty value leaves the view's current text as
            // it is.
            final CharSequence text = ad.getText("text");
            if(!TextUtils.isEmpty(text)) {
                MultiScreenHelper.setText(textBanner, text.toString());
            }

            final TextView textSponsor = viewHolder.itemView.findViewById(R.id.sponsored);
            final CharSequence sponsor = ad.getText("supplied_by");
            // The sponsor line is hidden when the ad has no supplied_by text.
            if (!TextUtils.isEmpty(sponsor)) {
                MultiScreenHelper.setText(textSponsor, sponsor.toString());
                MultiScreenHelper.changeVisibility(textSponsor, View.VISIBLE);
            } else {
                MultiScreenHelper.changeVisibility(textSponsor, View.GONE);
            }

            final NativeAd.Image bannerData = ad.getImage("image");
            // The banner image loads in the background with loading_onwhite as placeholder, and
            // only when the ad carries a non-empty image URI.
            if (bannerData != null && bannerData.getUri() != null && !TextUtils.isEmpty(bannerData.getUri().toString())) {
                MpApplication.getInstance().getImageManager().loadBitmapInBackground(bannerData.getUri().toString(), imageBanner, R.drawable.loading_onwhite);
            }

            final NativeAd.Image logoData = ad.getImage("logo");
            // The logo is shown only for a non-empty URI and loads with no placeholder (0);
            // otherwise its view is hidden.
            if (logoData != null && logoData.getUri() != null && !TextUtils.isEmpty(logoData.getUri().toString())) {
                imageLogo.setVisibility(View.VISIBLE);
                MpApplication.getInstance().getImageManager().loadBitmapInBackground(logoData.getUri().toString(), imageLogo, 0);
            } else {
                imageLogo.setVisibility(View.GONE);
            }

            // Runs on every display, but the cache's flag limits it to one impression per loaded
            // ad.
            customBannerCache.recordImpressionIfNeeded();
        }
    }

    /**
     * Get the listener for a custom ad that failed to load.
     *
     * @return The failure listener.
     */
    private AdListener getCustomBannerFailedToLoadListener(CustomBannerCache customBannerCache) {
        // Routes the failure to the cache, which marks failedToLoad and reports the position;
        // getItemViewType then returns the collapsed type for it.
        return new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                customBannerCache.onLoadFailed(errorCode);
            }
        };
    }

    /**
     * Get the listener for the custom ad loaded.
     *
     * @return The loaded listener.
     */
    private NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener getCustomBannerLoadedListenerFor(CustomBannerCache customBannerCache) {
        // On success the cache stores the ad, clears loading and failedToLoad, and reports the
        // position.
        return customTemplateAd -> customBannerCache.onContentsLoaded(customTemplateAd);
    }

    private TargetingConfiguration getCustomBannerTargeting() {
        // Looks up by the Positions constant's targeting key; the result is null both when no map
        // was set and when the map lacks that key.
        return targetingConfigurations == null ? null : targetingConfigurations.get(Positions.CUSTOM_BANNER.bannerTargetingPosition);
    }

    private void requestBannerForPosition(int position) {
        TargetingConfiguration customBannerTargeting = getCustomBannerTargeting();
        if (customBannerTargeting != null) {
            CustomBannerCache customBannerCache = new CustomBannerCache(position, contentsChangedListener).setLoading();
            // The entry is stored before loadAd, so a rebind during loading finds it and does not
            // request a second ad.
            customAds.put(position, customBannerCache);
            BannerUtils.getCustomBannersLoader(customBannerTargeting)
                    .forCustomTemplateAd(BannerUtils.CustomBanners.Template.FEED.id, getCustomBannerLoadedListenerFor(customBannerCache), null)
                    .withAdListener(getCustomBannerFailedToLoadListener(customBannerCache))
                    .build().loadAd(BannerUtils.getPublisherAdRequestBuilder(customBannerTargeting).build());
        } else {
            // Without targeting the position is recorded as failed with no request; because the
            // entry stays, a later updateTargeting does not cause a request for it.
            customAds.put(position, new CustomBannerCache(position, contentsChangedListener).setFailedToLoad());
        }
    }

    /**
     * Collapses when there is no targeting or the load failed; a position not yet requested (no
     * entry) or still loading is not collapsed.
     */
    private boolean shouldCollapseBanner(int position) {
        TargetingConfiguration customBannerTargeting = getCustomBannerTargeting();
        if (customBannerTargeting == null) {
            // Invalid customBannerTargeting, we should collapse!
            return true;
        } else {
            CustomBannerCache customBannerCache = customAds.get(position);
            // If we don't have any ad data we should collapse when the ad failed to load.
            return customBannerCache != null && customBannerCache.failedToLoad;
        }
    }

    private void updateAdvertisingCount(int numberOfItems) {
        // Counts banners using 29 feed items per page: 50 items give 50/29 = 1, plus 1 because the
        // remainder 21 exceeds index 20, so 2; 70 items give 2 with remainder 12, so still 2.
        int advertisingLessPageSize = PAGE_SIZE - Positions.values().length;
        advertisingCount = numberOfItems / advertisingLessPageSize;
        // one more for the remaining
        advertisingCount += numberOfItems % advertisingLessPageSize > Positions.CUSTOM_BANNER.index ? 1 : 0;
    }

    @Override
    public void bindViewHolder(FeedItemViewHolder viewHolder, int position, int viewType) {

        // The first bind only starts the request and displays nothing; the banner is filled in on
        // a later bind.
        CustomBannerCache customBannerCache = customAds.get(position);
        if (customBannerCache == null) {
            // ad was not requested yet
            requestBannerForPosition(position);
        } else {
            displayBanner(viewHolder, customBannerCache);
        }
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // One layout serves both view types, the collapsed one included; attachToRoot is false so
        // the RecyclerView attaches it.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_banner_staggered, parent, false);
    }

    @Override
    public int getAdvertisingOffsetForAdapterItem(int position) {
        // Counts slots strictly before this position: 45 gives 1 (45/30, remainder 15 not past
        // 20), 55 gives 2, 20 gives 0 and 21 gives 1.
        int advertisingOffset = position / PAGE_SIZE;
        advertisingOffset += position % PAGE_SIZE > Positions.CUSTOM_BANNER.index ? 1 : 0;
        return advertisingOffset;
    }

    @Override
    public int getItemCount() {
        return advertisingCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (shouldCollapseBanner(position)) {
            return R.id.viewTypeFeedCollapsed;
        } else {
            return R.id.viewTypeFeedCustomBanner;
        }
    }

    @Override
    public boolean isAdvertisingPosition(int position) {
        // True for 20, 50, 80 and so on.
        return position % PAGE_SIZE == Positions.CUSTOM_BANNER.index;
    }

    @Override
    public void notifyItemCountChanged(int numberOfItems) {
        updateAdvertisingCount(numberOfItems);
    }

    @Override
    public void onClick(int position) {
        // Clicks on a position with no entry are ignored, and the cache itself ignores them until
        // its ad has loaded.
        CustomBannerCache customBannerCache = customAds.get(position);
        if (customBannerCache != null) {
            customBannerCache.handleClick();
        }
    }

    @Override
    public void onDestroyView() {
        // Destroys the loaded ads but leaves their entries in customAds, so later binds of those
        // positions neither display nor request again.
        for (CustomBannerCache customBannerCache : customAds.values()) {
            if (customBannerCache != null) {
                customBannerCache.destroy();
            }
        }

    }

    @Override
    public void updateTargeting(Map<BannerTargetingPosition, TargetingConfiguration> targetingConfigurations) {
        this.targetingConfigurations = targetingConfigurations;
    }

    @Override
    public AdvertisingPositionData getAdvertisingPositionData() {
        // The base contract allows null here; this adapter takes its slot data from Positions
        // instead.
        return null;
    }

    /**
     * Defines positions of place holders (like ads).
     */
    enum Positions {
        /**
         * The only constant: index 20 is the in-page slot used by isAdvertisingPosition and by the
         * offset and count math, and values().length is subtracted from PAGE_SIZE.
         */
        CUSTOM_BANNER(20, BannerTargetingPosition.FEED_CUSTOM_BANNER);

        private final int index;
        private final BannerTargetingPosition bannerTargetingPosition;

        Positions(int index, BannerTargetingPosition bannerTargetingPosition) {
            this.index = index;
            this.bannerTargetingPosition = bannerTargetingPosition;
        }

    }

}
