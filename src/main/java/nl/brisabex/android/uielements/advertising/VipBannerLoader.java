/*
 * Loads Ad Manager banners into a fixed container inside a given parent view, and keeps every view
 * it creates so pause, resume and destroy can be forwarded to them. load finds the container and
 * divider and gets a Prebid ad unit for the VIP position. It builds the view through
 * getAdManagerAdView and, when both exist, adds the view and hands the unit, request and view to
 * AdUnitHelper to fetch demand. The view's listener shows the container and divider on load,
 * resizing to the Prebid creative size when one is found, and hides them on failure.
 */
package nl.brisabex.android.uielements.advertising;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import nl.brisabex.android.capi.json.TargetingConfiguration;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import nl.brisabex.android.location.LocationProvider;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.utils.BannerRequestUtils;
import nl.brisabex.android.utils.TrackedAdListener;

import org.koin.java.KoinJavaComponent;
import org.prebid.mobile.AdUnit;

public class VipBannerLoader {

    /**
     * Resolved from Koin when the loader is created, and passed to every request build.
     */
    private final LocationProvider locationProvider = KoinJavaComponent.get(LocationProvider.class);
    private final BannerRequestUtils bannerRequestUtils;
    private final AdManagerAdViewBuilder adManagerAdViewBuilder;
    /**
     * Filled by load and emptied only by destroy; pause and resume reach exactly these views.
     */
    private final List<AdManagerAdView> adViews = new ArrayList<>();
    private final AdUnitHelper adUnitHelper;

    public VipBannerLoader() {
        // Uses new helper objects and the shared AdUnitHelper instance; the other constructor lets
        // callers pass their own.
        this(new BannerRequestUtils(), new AdManagerAdViewBuilder(), AdUnitHelper.getInstance());
    }

    public VipBannerLoader(BannerRequestUtils bannerRequestUtils,
                           AdManagerAdViewBuilder adManagerAdViewBuilder,
                           AdUnitHelper adUnitHelper) {
        this.adUnitHelper = adUnitHelper;
        this.bannerRequestUtils = bannerRequestUtils;
        this.adManagerAdViewBuilder = adManagerAdViewBuilder;
    }
    public void destroy() {
        for (AdManagerAdView adView : adViews) {
            // Listeners are detached before destroy so late callbacks no longer change the
            // container's visibility.
            adView.setAdListener(null);
            adView.setAppEventListener(null);
            adView.destroy();
        }
        adViews.clear();
    }

    public void load(final View parent, TargetingConfiguration targetingConfiguration, AdSize[] adSizes, AdUnitHelper.HBPositionVip position, String trackingKey) {
        // A null position2 makes the tracking label fall back to the targeting configuration's
        // position.
        load(parent, targetingConfiguration, adSizes, position, trackingKey, null);
    }

    public void pause() {
        for (AdManagerAdView adView : adViews) {
            adView.pause();
        }
    }

    public void resume() {
        for (AdManagerAdView adView : adViews) {
            adView.resume();
        }
    }

    public void load(final View parent, TargetingConfiguration targetingConfiguration, AdSize[] adSizes, AdUnitHelper.HBPositionVip position, String trackingKey, @Nullable String position2) {
        final ViewGroup container = parent.findViewById(R.id.mediumRectangleLayout);
        final View divider = parent.findViewById(R.id.mediumRectangleDivider);

        // If the parent lacks the container nothing is loaded; the divider may be null.
        if (container != null) {
            AdUnit adUnit = adUnitHelper.getAdUnitForVip(position);
            AdManagerAdView adView = this.getAdManagerAdView(targetingConfiguration, container, divider, trackingKey, position2, adSizes);
            // The view is kept and attached only when an ad unit also exists; otherwise the built
            // view is dropped unattached.
            if (adView != null && adUnit != null) {
                AdManagerAdRequest request = bannerRequestUtils.getAdManagerAdRequest(locationProvider, targetingConfiguration);
                adViews.add(adView);
                container.addView(adView);
                // The request is built from location and targeting, and starting the load is left
                // to fetchAdUnitDemand.
                adUnitHelper.fetchAdUnitDemand(adUnit, request, adView);
            }
        }
    }

    @Nullable
    private AdManagerAdView getAdManagerAdView(TargetingConfiguration targetingConfiguration, @NonNull View container, View divider, String trackingKey, @Nullable String position2, AdSize... sizes) {
        try {
            // Without targeting the slot and divider are hidden and no view is made, so load stops
            // there.
            if (targetingConfiguration == null) {
                MultiScreenHelper.changeVisibility(container, View.GONE);
                MultiScreenHelper.changeVisibility(divider, View.GONE);
                return null;
            }

            // Created with the application context, not the parent view's context.
            AdManagerAdView adView = new AdManagerAdView(MpApplication.getAppContext());
            TrackedAdListener adListener = new TrackedAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    MultiScreenHelper.changeVisibility(container, View.GONE);
                    MultiScreenHelper.changeVisibility(divider, View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    MultiScreenHelper.changeVisibility(container, View.VISIBLE);
                    MultiScreenHelper.changeVisibility(divider, View.VISIBLE);
                    // After a load, a non-null Prebid creative size replaces the view's sizes with
                    // that single size; a null size leaves them unchanged.
                    PrebidUtil.findPrebidCreativeSize(adView, adSize -> {
                        if (adSize != null) {
                            adView.setAdSizes(new AdSize(adSize.getWidth(), adSize.getHeight()));
                        }
                    });
                }

            }, trackingKey, TextUtils.isEmpty(position2) ? targetingConfiguration.position.toString() : position2);
            adManagerAdViewBuilder.build(adView, targetingConfiguration, sizes, adListener);
            return adView;
        } catch (Exception | NoClassDefFoundError e) {
            Log.e("VipBannerLoader", "Could not create banner view", e);
            return null;
        }
    }
}
