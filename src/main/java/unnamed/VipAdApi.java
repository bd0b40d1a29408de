/*
 * Item page API. Most calls take a Continuation and return Object, following the Kotlin
 * suspend-function calling convention. The typed result is delivered as an ApiResponse carrying
 * targeting configurations, the item, similar items, or nothing for the view registration.
 */
package unnamed;

import com.evtetec.android.core.datamodel.BannerTargetingPosition;
import com.evtetec.android.core.datamodel.CapiAd;
import com.evtetec.android.core.datamodel.RelevantItemsWrapper;
import com.evtetec.android.core.datamodel.TargetingConfiguration;

import java.util.ArrayList;
import java.util.List;

public interface VipAdApi {
    @Nullable
    Object getDisplayTargetingForAdBFF(@Nullable List<? extends BannerTargetingPosition> positions, @NotNull String itemId, @Nullable String categoryId, @NotNull String pageType, @NotNull Continuation<? super ApiResponse<ArrayList<TargetingConfiguration>>> continuation);

    /**
     * The only call with no continuation and no result; the item id and click flag are its whole
     * input.
     */
    void getTrackablePhoneNumber(@NotNull String itemId, boolean trackClick);

    @Nullable
    Object getVipItem(@Nullable String itemId, @Nullable String query, @Nullable String source, @Nullable String referrer, @NotNull Continuation<? super ApiResponse<CapiAd>> continuation);

    @Nullable
    Object getVipSimilarAds(@Nullable String itemId, @Nullable String categoryId, @NotNull Continuation<? super ApiResponse<RelevantItemsWrapper>> continuation);

    @Nullable
    Object postRegisterItemView(@Nullable String itemId, @Nullable String source, @Nullable String query, @Nullable String referrer, @NotNull Continuation<? super ApiResponse<Void>> continuation);
}
