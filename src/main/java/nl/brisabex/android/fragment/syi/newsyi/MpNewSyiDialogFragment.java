package nl.brisabex.android.fragment.syi.newsyi;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.fragment.syi.CategorySelectionHelper;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * Base of the dialogs of the place-ad wizard: the ad in progress, the category chosen for it, and
 * the page view of the dialog once it is first shown.
 */
public abstract class MpNewSyiDialogFragment extends DialogFragment {

    protected MpDataModel dataModel = MpDataModel.getInstance();
    protected CategorySelectionHelper categorySelectionHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PartialSyiAd ad = dataModel.getSyiAdInProgress();
        categorySelectionHelper = new CategorySelectionHelper(ad == null ? null : ad.getCategoryId());
        if (savedInstanceState == null && getPageViewUrlPattern() != null) {
            MpAnalyticsTracker.trackPageView(getPageViewUrlPattern(), AnalyticsPageType.SYI_CATEGORIES);
        }
    }

    /**
     * The page to track when the dialog opens; null tracks nothing.
     */
    @Nullable
    protected String getPageViewUrlPattern() {
        return null;
    }

    /**
     * Categories an ad can be placed in are offered.
     */
    protected boolean shouldShowCategoryForSyi(MpCategory category) {
        return category != null && category.placeAdAllowed;
    }
}
