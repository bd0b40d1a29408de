/*
 * Loads, creates and saves PartialSyiAd drafts in a PersistenceStore and normalizes each one's
 * endpoint on the way. Ads that are new or missing from the store get BFF. Stored ads that have no
 * endpoint get CAPI. Any CAPI ad has its attributes cleared and sends a capi_draft analytics
 * event. The repo also holds a single in-progress ad, and while that ad is set a
 * PartialSyiAdTracker for it is registered with xd4.getDefault().
 */
package unnamed;

import com.evtetec.android.base.settings.HzUserSettings;
import com.evtetec.android.core.datamodel.syi.SyiEndpoint;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.core.utils.category.CategoryCache;

import java.util.List;

import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.persistence.PersistenceStore;
import androidx.compose.runtime.internal.StabilityInferred;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;
import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
/* compiled from: PartialSyiAdRepo.kt */
public class PartialSyiAdRepo {
    public static final int $stable = 8;
    @NotNull
    private final PersistenceStore dbAdapter;
    private final int partialSyiAdCount;
    @NotNull
    private final HzUserSettings hzUserSettings;
    @Nullable
    private PartialSyiAd syiAdInProgress;
    @Nullable
    private PartialSyiAdTracker syiAdInProgressTracker;
    @NotNull
    private final AnalyticsTracker tracker;
    @NotNull
    private final CategoryCache categoryCache;

    public PartialSyiAdRepo(@NotNull PersistenceStore dbAdapter, @NotNull AnalyticsTracker tracker, @NotNull HzUserSettings hzUserSettings, @NotNull CategoryCache categoryCache) {
        Intrinsics.checkNotNullParameter(dbAdapter, "dbAdapter");
        Intrinsics.checkNotNullParameter(tracker, "tracker");
        Intrinsics.checkNotNullParameter(hzUserSettings, "hzUserSettings");
        Intrinsics.checkNotNullParameter(categoryCache, "categoryCache");
        this.dbAdapter = dbAdapter;
        this.tracker = tracker;
        this.hzUserSettings = hzUserSettings;
        this.categoryCache = categoryCache;
        // Count at construction time; getPartialSyiAdCount reads the store on each call.
        this.partialSyiAdCount = dbAdapter.getPartialSyiAdCount();
    }

    /**
     * Runs on each read path, so every read of a CAPI ad clears its attributes again and sends
     * another capi_draft event; BFF and UNKNOWN ads are left untouched.
     */
    private final void clearAttrsIfNeeded(PartialSyiAd partialSyiAd) {
        if (endpointOrUnknown(partialSyiAd) == SyiEndpoint.CAPI) {
            partialSyiAd.clearAttributes();
            this.tracker.sendEvent(GAEventCategory.SYI, "capi_draft", null);
        }
    }

    /**
     * Returns UNKNOWN when the ad is null or getEndpoint yields null, so callers can compare the
     * result with == without a null check.
     */
    private final SyiEndpoint endpointOrUnknown(PartialSyiAd partialSyiAd) {
        SyiEndpoint syiEndpoint;
        if (partialSyiAd != null) {
            syiEndpoint = partialSyiAd.getEndpoint(SyiEndpoint.UNKNOWN);
        } else {
            syiEndpoint = null;
        }
        if (syiEndpoint == null) {
            return SyiEndpoint.UNKNOWN;
        }
        return syiEndpoint;
    }

    /**
     * Overwrites only when the ad reports UNKNOWN, so the first endpoint assigned to an ad is the
     * one it keeps.
     */
    private final void setEndpointIfNotSet(PartialSyiAd partialSyiAd, SyiEndpoint syiEndpoint) {
        SyiEndpoint unknownEndpoint = SyiEndpoint.UNKNOWN;
        if (partialSyiAd.getEndpoint(unknownEndpoint) == unknownEndpoint) {
            partialSyiAd.setEndpoint(syiEndpoint);
        }
    }

    @NotNull
    public final PartialSyiAd getAndStorePartialSyiAd(long adId) {
        PartialSyiAd result;
        if (adId == -1) {
            PartialSyiAd newAd = new PartialSyiAd();
            setEndpointIfNotSet(newAd, SyiEndpoint.BFF);
            clearAttrsIfNeeded(newAd);
            storePartialSyiAd(newAd);
            return newAd;
        }
        PartialSyiAd inProgress = getSyiAdInProgress();
        if (inProgress != null) {
            Long id = inProgress.id;
            // An in-progress ad with a null id never matches, so the lookup falls through to the
            // store.
            if (id != null && id.longValue() == adId) {
                setEndpointIfNotSet(inProgress, SyiEndpoint.BFF);
                clearAttrsIfNeeded(inProgress);
                return inProgress;
            }
        }
        PartialSyiAd storedAd = this.dbAdapter.getPartialSyiAd(adId);
        if (storedAd == null) {
            PartialSyiAd createdAd = new PartialSyiAd(adId);
            setEndpointIfNotSet(createdAd, SyiEndpoint.BFF);
            storePartialSyiAd(createdAd);
            result = createdAd;
        } else {
            // Stored drafts with no endpoint are treated as CAPI, which makes the next call clear
            // their attributes.
            setEndpointIfNotSet(storedAd, SyiEndpoint.CAPI);
            clearAttrsIfNeeded(storedAd);
            result = storedAd;
        }
        return result;
    }

    @NotNull
    public final PersistenceStore getDbAdapter() {
        return this.dbAdapter;
    }

    @NotNull
    public final HzUserSettings getHzUserSettings() {
        return this.hzUserSettings;
    }

    public final int getPartialSyiAdCount() {
        return this.dbAdapter.getPartialSyiAdCount();
    }

    @NotNull
    public final List<PartialSyiAd> getPartialSyiAdsList() {
        List<PartialSyiAd> partialSyiAdsList = this.dbAdapter.getPartialSyiAdsList();
        Intrinsics.checkNotNullExpressionValue(partialSyiAdsList, "getPartialSyiAdsList(...)");
        // Only changes the loaded objects in memory; this method does not call storePartialSyiAd,
        // so the normalized endpoints are not written back.
        for (PartialSyiAd partialSyiAd : partialSyiAdsList) {
            setEndpointIfNotSet(partialSyiAd, SyiEndpoint.CAPI);
            clearAttrsIfNeeded(partialSyiAd);
        }
        return partialSyiAdsList;
    }

    @Nullable
    public PartialSyiAd getSyiAdInProgress() {
        return this.syiAdInProgress;
    }

    @NotNull
    public final AnalyticsTracker getTracker() {
        return this.tracker;
    }

    public void setSyiAdInProgress(@Nullable PartialSyiAd partialSyiAd) {
        // The old tracker is unregistered before a new one is made, so this repo keeps at most one
        // tracker registered. Passing null just clears both fields, and passing the same ad again
        // still replaces its tracker.
        if (this.syiAdInProgressTracker != null) {
            xd4.getDefault().unregister(this.syiAdInProgressTracker);
            this.syiAdInProgressTracker = null;
        }
        if (partialSyiAd != null) {
            this.syiAdInProgressTracker = new PartialSyiAdTracker(partialSyiAd, this.categoryCache, this.tracker);
            xd4.getDefault().register(this.syiAdInProgressTracker);
        }
        this.syiAdInProgress = partialSyiAd;
    }

    public final void storePartialSyiAd(@NotNull PartialSyiAd partialSyiAd, @Nullable String str) {
        Intrinsics.checkNotNullParameter(partialSyiAd, "syiAdInProgress");
        // An ad still UNKNOWN is marked BFF before saving. It is saved under the current user id
        // from hzUserSettings, and str is passed through as given, which is null from the private
        // overload.
        setEndpointIfNotSet(partialSyiAd, SyiEndpoint.BFF);
        this.dbAdapter.storePartialSyiAd(partialSyiAd, str, this.hzUserSettings.getCurrentUserId());
    }

    private final void storePartialSyiAd(PartialSyiAd partialSyiAd) {
        storePartialSyiAd(partialSyiAd, null);
    }
}
