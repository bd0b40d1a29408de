/*
 * Keeps the signed-in user's ads list, their total count, a marketing-dialog flag and an ETag, all
 * filled in by setData from a MyAdsWrapper. refresh asks the merged API for the list only when the
 * user is logged in; otherwise it empties the list and count and marks loading finished at once.
 * Deletions are passed straight to the merged API and do not touch items here. The loaded flag is
 * set by notifyDataLoadFinished or setDataLoaded, never by setData.
 */
package nl.brisabex.android.service;

import com.evtetec.android.base.settings.HzUserSettings;
import nl.brisabex.android.capi.json.MyAdsWrapper;
import nl.brisabex.android.datamodel.PartialAd;

import java.util.ArrayList;
import nl.brisabex.android.apis.ApiProvider;
import java.util.List;
import androidx.compose.runtime.internal.StabilityInferred;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public class MyAdsController {
    public static final int $stable = 8;

    @NotNull
    private final HzUserSettings hzUserSettings;

    @NotNull
    private List<PartialAd> items;
    /**
     * Set from the wrapper's total count, not from the size of items, so it is kept apart from the
     * list; reset puts it back to 0.
     */
    private int totalItems;
    private boolean isDataLoaded;
    private boolean canShowSmbBundleMarketingDialog;
    /**
     * Null until the first setData, and reset does not clear it, so it outlives a logout.
     */
    private String etag;

    public MyAdsController(@NotNull HzUserSettings hzUserSettings) {
        Intrinsics.checkNotNullParameter(hzUserSettings, "hzUserSettings");
        this.hzUserSettings = hzUserSettings;
        // Starts as an empty mutable list so reset can call clear() before any data has arrived.
        this.items = new ArrayList();
    }

    private final void refreshInternal() {
        ApiProvider.getInstance().getMergedApi().getMyAds();
    }

    private final void reset() {
        // Goes through getItems(), so the list cleared is the one last handed to setItems, which
        // is stored without a copy.
        getItems().clear();
        this.totalItems = 0;
    }

    /**
     * Deletes one of the user's ads with the reason the user gave; the list follows from the
     * deletion events.
     */
    public final void deleteMyAd(@NotNull String adUrn, int reasonId) {
        ApiProvider.getInstance().getMergedApi().deleteMyAd(adUrn, reasonId);
    }

    public final void deleteMyAds(@NotNull List<String> adUrns) {
        ApiProvider.getInstance().getMergedApi().deleteMyAds(adUrns);
    }

    public final boolean getCanShowSmbBundleMarketingDialog() {
        return this.canShowSmbBundleMarketingDialog;
    }

    /**
     * The ETag of the last list received, sent with the next request so an unchanged list is not
     * sent again.
     */
    public final String getEtag() {
        return this.etag;
    }

    @NotNull
    public final HzUserSettings getHzUserSettings() {
        return this.hzUserSettings;
    }

    @NotNull
    public List<PartialAd> getItems() {
        return this.items;
    }

    public final int getTotalItems() {
        return this.totalItems;
    }

    /**
     * Clears only the items and count; the ETag, the dialog flag and the loaded flag keep their
     * values.
     */
    public final void handleLogout() {
        reset();
    }

    public boolean isDataLoaded() {
        return this.isDataLoaded;
    }

    protected boolean isUserLoggedIn() {
        return this.hzUserSettings.isUserLoggedIn();
    }

    public final void notifyDataLoadFinished() {
        setDataLoaded(true);
    }

    public final void refresh() {
        // A logged-out user gets an empty list flagged as loaded right away, so observers of the
        // loaded flag are not left waiting for a request that is never sent.
        if (isUserLoggedIn()) {
            refreshInternal();
        } else {
            reset();
            notifyDataLoadFinished();
        }
    }

    public final void setCanShowSmbBundleMarketingDialog(boolean canShowSmbBundleMarketingDialog) {
        this.canShowSmbBundleMarketingDialog = canShowSmbBundleMarketingDialog;
    }

    /**
     * Throws NullPointerException if the wrapper, its ad list or its total count is null. Example:
     * a wrapper with 3 ads and a total count of 12 leaves items.size() at 3 and totalItems at 12.
     */
    public final void setData(@NotNull MyAdsWrapper myAds) {
        Intrinsics.checkNotNullParameter(myAds, "myAds");
        List<PartialAd> list = myAds.myAds;
        Intrinsics.checkNotNullExpressionValue(list, "myAds");
        setItems(list);
        Number number = myAds.myAdsTotalCount;
        Intrinsics.checkNotNullExpressionValue(number, "myAdsTotalCount");
        this.totalItems = number.intValue();
        this.canShowSmbBundleMarketingDialog = myAds.canShowSmbBundleMarketingDialog;
        this.etag = myAds.etag;
    }

    public void setDataLoaded(boolean isDataLoaded) {
        this.isDataLoaded = isDataLoaded;
    }

    public void setItems(@NotNull List<PartialAd> items) {
        Intrinsics.checkNotNullParameter(items, "<set-?>");
        this.items = items;
    }
}
