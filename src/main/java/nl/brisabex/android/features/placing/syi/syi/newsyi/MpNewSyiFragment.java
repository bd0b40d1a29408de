package nl.brisabex.android.features.placing.syi.syi.newsyi;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.brisabex.android.fragment.MpFragment;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.SyiWizardController;
import com.evtetec.android.core.eventbus.SyiCategoryDataReceivedEvent;
import nl.brisabex.android.features.placing.SyiLegacyUsed;
import nl.brisabex.android.features.placing.syi.syi.CategorySelectionHelper;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * The super class for all New Sell Your Items (SYI) fragments.
 * It contains common elements such as back-button functionality and category/attributes events handling.
 */
@SyiLegacyUsed
abstract public class MpNewSyiFragment extends MpFragment {

    /**************************
     * Protected Variables
     **************************/

    protected SyiWizardController syiController;
    protected CategorySelectionHelper categorySelectionHelper;

    /**************************
     * Lifecycle
     **************************/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        syiController = new SyiWizardController();

        // No ad in progress gives the helper a null category id, and page tracking below is
        // skipped.
        final PartialSyiAd partialAd = MpDataModel.getInstance().getSyiAdInProgress();

        categorySelectionHelper = new CategorySelectionHelper(partialAd == null ? null : partialAd.getCategoryId());

        // We want to track the users path through the syi state machine
        // in google analytics. So we create a url for it that we let the
        // subclasses define.
        if (savedInstanceState == null) {
            // A null bundle means first creation, so a fragment restored from saved state does not
            // log the same page view again.
            String anaUrl = getPageViewUrlPattern();
            // Tracking needs both a pattern from the subclass (the base returns null) and an ad in
            // progress to supply the category.
            if (anaUrl != null && partialAd != null) {
                MpAnalyticsTracker.trackPageViewWithCategory(GoogleAnalyticsUrlBuilder.buildSyiPageUrl(anaUrl, partialAd.getCategoryId(), partialAd.hasSelectedFeature()), partialAd.getCategoryId(), getPageType());
            }
        }
    }

    // Subclasses override this to report their own page type
    protected AnalyticsPageType getPageType() {
        return AnalyticsPageType.UNSPECIFIED;
    }

    /**
     * The event is removed after handling so it is not redelivered to subscribers that register
     * later.
     */
    public void onEventMainThread(@NonNull final SyiCategoryDataReceivedEvent event) {
        handleAttributesReceived(event);
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded only while the data model has no catalog, so repeated view creation does not
        // reload it.
        if (MpDataModel.getInstance().getPostNLCatalog() == null) {
            MpApplication.loadPostNLCatalog();
        }
    }

    /**************************
     * Overridable methods
     **************************/

    @Nullable
    protected String getPageViewUrlPattern() {
        return null;
    }

    /**
     * Called when a fragment receives the new SyiCategoryDataReceivedEvent.
     *
     * @param event The new categories available for the currently selected partial ad.
     */
    public void handleAttributesReceived(@NonNull final SyiCategoryDataReceivedEvent event) {
        // sub-classes can override
    }

    public boolean backButtonPressed() {
        // Should be overridden in subclasses
        return false;
    }

}
