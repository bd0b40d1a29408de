/*
 * Builds the boosted views counter view state from an ad's boosted counts, passing the view count
 * and the maximum count through unchanged.
 */
package unnamed;

import com.evtetec.android.core.datamodel.BoostedCounts;
import com.evtetec.android.core.datamodel.MpAd;
import com.evtetec.android.core.ui.view.BoostedViewsCounterView;

public final class BoostedViewsCounterStateMapper {
    static final BoostedViewsCounterView.ViewState toBoostedCounterViewState(MpAd mpAd) {
        BoostedCounts boostedCounts = mpAd.getBoostedCounts();
        // Each count is null when the ad has no boosted counts, so the view state must accept
        // nulls.
        Integer viewCount = boostedCounts != null ? boostedCounts.getViewCount() : null;
        BoostedCounts boostedCounts2 = mpAd.getBoostedCounts();
        Integer maxCount = boostedCounts2 != null ? boostedCounts2.getMaxCount() : null;
        return new BoostedViewsCounterView.ViewState(viewCount, maxCount);
    }
}
