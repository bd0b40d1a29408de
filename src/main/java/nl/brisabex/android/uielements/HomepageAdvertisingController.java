/*
 * Decides where advertising slots sit in a paged homepage feed and fills them with banner or
 * AdSense views. Each page of PAGE_SIZE display positions holds a banner slot at offset 4 and an
 * AdSense slot at offset 22. The counting methods convert between regular item ids and display
 * positions by counting the slots that come before a given point. The view type chosen for a
 * position decides which layout inflateAdvertisingView creates and which loader
 * displayAdvertisingView uses. The two loaders hold cached ad views, and clear releases them.
 */
package nl.brisabex.android.uielements;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.ItemsVisualisation;
import nl.brisabex.android.capi.json.TargetingConfiguration;
import nl.brisabex.android.service.AbbaTestController;
import nl.brisabex.android.uielements.advertising.AdsenseViewLoader;
import nl.brisabex.android.uielements.advertising.BannerViewLoader;
import nl.brisabex.android.utils.BannerTargetingPosition;
import nl.brisabex.android.utils.Utils;

public class HomepageAdvertisingController {

    public static final int PAGE_SIZE = 40;
    /**
     * View type ids that mark advertising rows. They are also copied into a set for
     * isAdvertisingViewType.
     */
    public static final Integer[] ADVERTISING_VIEWS = { R.id.viewTypeAdMobStaggeredGrid, R.id.viewTypeAdSenseStaggered, R.id.viewTypeAdvertisingCollapsed };
    private static final Set<Integer> ADVERTISING_VIEW_SET = new HashSet<Integer>(Arrays.asList(ADVERTISING_VIEWS));

    /**
     * Offsets within each PAGE_SIZE block of display positions. ADVERTISING_ON_PAGE counts these
     * two slots on every page.
     */
    private static final int BANNER_POSITION_OFFSET = 4;
    private static final int ADSENSE_POSITION_OFFSET = 22;
    private static final int ADVERTISING_ON_PAGE = 2;
    /**
     * Every ad request made here uses the gallery visualisation.
     */
    private static final ItemsVisualisation visualisation = ItemsVisualisation.GALLERY;

    private Context context;
    private Utils utils;
    private final BannerViewLoader bannerViewLoader;
    private final AdsenseViewLoader adsenseViewLoader;
    private AbbaTestController abbaTestController;

    /**
     * Empty placeholder returned by inflateAdvertisingView for advertising types that have no
     * layout.
     */
    protected class NullView extends View {

        public NullView(Context context) {
            super(context);
        }

    }

    /**
     * Wires the default loaders, the application's test controller and a new Utils. The other
     * constructor lets each of these be passed in.
     */
    public HomepageAdvertisingController(Context context) {
        this(context, new BannerViewLoader(), new AdsenseViewLoader(context), MpApplication.getAbbaTestController(), new Utils());
    }

    public HomepageAdvertisingController(Context context, BannerViewLoader bannerViewLoader, AdsenseViewLoader adsenseViewLoader, AbbaTestController abbaTestController, Utils utils) {
        this.context = context;
        this.bannerViewLoader = bannerViewLoader;
        this.adsenseViewLoader = adsenseViewLoader;
        this.abbaTestController = abbaTestController;
        this.utils = utils;
    }

    /**
     * True for display positions whose offset within the page is 4 or 22, such as 4, 22, 44 and
     * 62.
     */
    public boolean isAdvertisingPosition(int position) {
        return isBannerPosition(position) || isAdSensePosition(position);
    }

    public int getAdvertisingViewType(int position) {
        // A banner view type needs all three conditions: a banner slot, the experiment switch, and
        // the loader agreeing to show a banner. AdSense slots and refused banners get the
        // collapsed type.
        if (isBannerPosition(position) && staggeredBannersExperimentEnabled() && bannerViewLoader.shouldShowBanner(position, false, visualisation)) {
            return R.id.viewTypeAdMobStaggeredGrid;
        }
        return R.id.viewTypeAdvertisingCollapsed;
    }

    private boolean staggeredBannersExperimentEnabled() {
        return false;
    }

    /**
     * Converts a regular item id into the number of ad slots shown before it. A page holds 38
     * regular items, each whole page adds 2, and the index within the page is then compared with
     * the slot offsets. Example: itemId 59 gives pageCount 1 and index 21, so the count is 2. The
     * banner adds 1 and bumps the index to 22, so AdSense also counts, for a total of 4.
     */
    public int getAdvertisingCount(int itemId) {
        int advertisingCount = 0;
        // Item 0 comes before every slot, so the count stays 0.
        if (itemId != 0) {
            int regularPageCount = PAGE_SIZE - ADVERTISING_ON_PAGE;
            int pageCount = itemId / regularPageCount;
            int itemIdWithinPage = itemId % regularPageCount;
            advertisingCount += pageCount * ADVERTISING_ON_PAGE;
            if (itemIdWithinPage >= BANNER_POSITION_OFFSET) {
                // advertising count before this regular item
                itemIdWithinPage++;
                advertisingCount++;
            }
            if (itemIdWithinPage >= ADSENSE_POSITION_OFFSET) {
                // advertising count before this regular item
                advertisingCount++;
            }
        }
        return advertisingCount;
    }

    /**
     * Counts the ad slots strictly before a display position. Example: position 45 gives pageCount
     * 1 and index 5, so the count is 2 plus 1 for the banner at 4, which makes 3. At position 44
     * the banner itself isn't counted, giving 2.
     */
    public int getDisplayAdvertisingCountBeforePosition(int position) {
        int totalCount = 0;
        int pageCount = position / PAGE_SIZE;
        int itemIdWithinPage = position % PAGE_SIZE;
        totalCount += pageCount * ADVERTISING_ON_PAGE;
        if (itemIdWithinPage > ADSENSE_POSITION_OFFSET) {
            totalCount++;
        }
        if (itemIdWithinPage > BANNER_POSITION_OFFSET) {
            // advertising count before this regular item
            totalCount++;
        }
        return totalCount;
    }

    private boolean isBannerPosition(int position) {
        return position %  PAGE_SIZE == BANNER_POSITION_OFFSET;
    }

    private boolean isAdSensePosition(int position) {
        return position %  PAGE_SIZE == ADSENSE_POSITION_OFFSET;
    }

    /**
     * Make sure the cached views are cleared when the Adapter is cleared / garbage collected.
     */
    public void clear() {
        adsenseViewLoader.clear();
        bannerViewLoader.clear();
    }

    public boolean isAdvertisingViewType(int viewType) {
        return ADVERTISING_VIEW_SET.contains(viewType);
    }

    /**
     * Only the two full ad types do any work. The collapsed type and any other type leave the
     * holder untouched.
     */
    public void displayAdvertisingView(DiscoveryFeedItemViewHolder advertisingView, int position, int viewType, Map<BannerTargetingPosition, TargetingConfiguration> targetingConfigurationMap) {
        switch (viewType) {
            case R.id.viewTypeAdSenseStaggered:
                displayAdsense(advertisingView, position);
                break;
            case R.id.viewTypeAdMobStaggeredGrid:
                displayBanner(advertisingView, position, targetingConfigurationMap, visualisation);
                break;
        }
    }

    private void displayAdsense(DiscoveryFeedItemViewHolder advertisingView, int position) {
        addAdvertisingToView(advertisingView, position, true, null, visualisation);
    }

    private void displayBanner(DiscoveryFeedItemViewHolder advertisingView, int position, Map<BannerTargetingPosition, TargetingConfiguration> targetingConfigurationMap, ItemsVisualisation visualisation) {
        addAdvertisingToView(advertisingView, position, false, targetingConfigurationMap, visualisation);
    }

    /**
     * Clears the container first so a recycled holder doesn't keep an earlier ad. When a map is
     * given, the homepage discovery feed entry is used as targeting. If the container already has
     * a size, the ad is fetched and added at once. Otherwise the same fetch runs after the next
     * global layout.
     */
    private void addAdvertisingToView(final DiscoveryFeedItemViewHolder advertisingView, final int position, final boolean isAdsense, final Map<BannerTargetingPosition, TargetingConfiguration> targetingConfigurationMap, final ItemsVisualisation visualisation) {
        final ViewGroup container = advertisingView.getMarketingContainer();
        container.removeAllViews();
        TargetingConfiguration targetingConfiguration = null;
        if (targetingConfigurationMap != null) {
            targetingConfiguration = targetingConfigurationMap.get(BannerTargetingPosition.HP_DISCOVERY_FEED);
        }
        // The ad is sized from the container width, so a container without a size yet defers the
        // work.
        if (container.getWidth() > 0 && container.getHeight() > 0) {
            ViewGroup view = null;
            if (isAdsense) {
                // AdSense gets the available width converted from dp back to pixels, while the
                // banner loader takes the dp value as it is.
                view = adsenseViewLoader.getCachedAdsenseView(position, visualisation, Utils.convertDpToPixelInt(calculateAvailableWidth(advertisingView.getMarketingContainer())));
            } else {
                view = bannerViewLoader.getCachedBannerView(context, position, targetingConfiguration, calculateAvailableWidth(advertisingView.getMarketingContainer()), visualisation);
            }
            if (view != null) {
                // The outer row is made visible only once there is an ad view to add.
                advertisingView.getOuterLayout().setVisibility(View.VISIBLE);
                advertisingView.getMarketingContainer().addView(view);
            }
        } else {
            // Wait for the container to be laid out before determining the available width
            final ViewTreeObserver viewTreeObserver = container.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                // Copied into a final local because the anonymous listener can only capture final
                // values, and targetingConfiguration is reassigned above.
                final TargetingConfiguration finalTargetingConfiguration = targetingConfiguration;
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the listener runs only once and later layout passes
                        // don't add more ad views.
                        container.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        ViewGroup view = null;
                        if (isAdsense) {
                            view = adsenseViewLoader.getCachedAdsenseView(position, visualisation, Utils.convertDpToPixelInt(calculateAvailableWidth(advertisingView.getMarketingContainer())));
                        } else {
                            view = bannerViewLoader.getCachedBannerView(context, position, finalTargetingConfiguration, calculateAvailableWidth(advertisingView.getMarketingContainer()), visualisation);
                        }
                        if (view != null) {
                            advertisingView.getOuterLayout().setVisibility(View.VISIBLE);
                            advertisingView.getMarketingContainer().addView(view);
                        }
                    }
                });
            }
        }
    }

    /**
     * Calculate the available width (on the screen) for a view.
     *
     * @param marketingContainer The view where advertising should be added into.
     */
    private int calculateAvailableWidth(ViewGroup marketingContainer) {
        // The width and both paddings are each converted and truncated to int on their own before
        // the subtraction, which gives the inner width in dp.
        return (int) utils.convertPxToDp(marketingContainer.getWidth()) - ((int) utils.convertPxToDp(marketingContainer.getPaddingLeft())) - ((int) utils.convertPxToDp(marketingContainer.getPaddingRight()));
    }

    /**
     * Create a view for an item at viewType. Viewtype should be an advertising id.
     *
     * @param parent parent view
     * @param viewType advertising view type
     * @return view of advertising
     */
    public View inflateAdvertisingView(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case R.id.viewTypeAdSenseStaggered:
                view = inflater.inflate(R.layout.adsense_wrapper_staggered_gallery_item, parent, false);
                break;

            case R.id.viewTypeAdMobStaggeredGrid:
                view = inflater.inflate(R.layout.admob_staggered_gridview, parent, false);
                break;

            // Any other type gets an empty NullView, so the adapter still has a view to hold the
            // position.
            default:
                view = new NullView(context);
                break;
        }
        return view;
    }
}
