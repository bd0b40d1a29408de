/*
 * Base class for the steps of the place-ad wizard. Every step works on the shared partial ad in
 * dataModel.syiAdInProgress. onCreate builds a wizard controller and a category helper from that
 * ad's category and tracks a page view once. onViewCreated tells a controlling activity which step
 * is shown, records that step as the ad's progress and wires the optional finish-later and
 * continue buttons. The ad is stored on pause and before each button action: storeCurrentAd either
 * saves it or, when canSave fails, removes it. Sticky attribute events are passed to
 * handleAttributesReceived and then cleared.
 */
package nl.brisabex.android.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.MyMpActivity;
import nl.brisabex.android.adapter.MyMpFragmentPagerAdapter;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.event.AttributesReceivedEvent;
import nl.brisabex.android.fragment.syi.CategorySelectionHelper;
import nl.brisabex.android.fragment.syi.MpSyiFragmentController;
import nl.brisabex.android.fragment.syi.SyiStep;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public abstract class MpSyiFragment extends MpFragment {

    /**
     * Created in onCreate, so it is null before that call.
     */
    protected SyiWizardController syiController;

    /**
     * Built from the category of the ad in progress at onCreate time. canSave later asks it
     * whether the selection is an L2 services selection.
     */
    protected CategorySelectionHelper categorySelectionHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        syiController = new SyiWizardController();
        // With no ad in progress, the helper is built with a null category id.
        categorySelectionHelper = new CategorySelectionHelper(
                dataModel.syiAdInProgress == null ? null : dataModel.syiAdInProgress.getCategoryId());
        // Runs only on first creation, so a fragment restored after rotation does not track the
        // same page view twice.
        if (savedInstanceState == null) {
            String pageViewUrlPattern = getPageViewUrlPattern();
            // Needs both a pattern from a subclass and an ad. The default pattern is null, so the
            // base class itself never tracks here.
            if (pageViewUrlPattern != null && dataModel.syiAdInProgress != null) {
                MpAnalyticsTracker.trackPageViewWithCategory(
                        GoogleAnalyticsUrlBuilder.buildSyiPageUrl(pageViewUrlPattern,
                                dataModel.syiAdInProgress.getCategoryId(),
                                dataModel.syiAdInProgress.hasSelectedFeature()),
                        dataModel.syiAdInProgress
                                .getCategoryId(), PageType.SYI);
            }
        }
    }

    /**
     * Makes url pattern for syi page. Should contain parameters for categoryId and selectedFeatures.
     * Example /SYI/DETAILS(OVERVIEW)/%s:%s/%s:%s Do not include / on the end. Override to have
     * trackPageViewWithCategory called in onCreate of fragment
     * 
     * @return null by default
     */
    protected String getPageViewUrlPattern() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activityParent = getActivity();

        // Only a host that implements the controller is notified; any other activity is ignored,
        // as in showNextStep.
        if (activityParent instanceof MpSyiFragmentController) {
            ((MpSyiFragmentController) activityParent).onFragmentDisplayed(getTag());
        }

        // Runs on each view creation, so progress reflects the step shown last, not the furthest
        // step reached.
        updateAdProgress();

        View buttonFinishLater = view.findViewById(R.id.finishLaterSyiButton);

        // Both buttons are optional. A layout without them simply gets no listener.
        if (buttonFinishLater != null) {
            buttonFinishLater.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stores first so the draft is saved before the dialog can jump to the
                    // unfinished tab. The tracking call reads syiAdInProgress directly, so it
                    // assumes an ad is in progress.
                    storeCurrentAd();
                    showStoredDialog();
                    MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildSyiPageUrl(
                            "/SYI/SAVEDRAFT/%s:%s/%s:%s",
                            dataModel.syiAdInProgress.getCategoryId(),
                            dataModel.syiAdInProgress.hasSelectedFeature()), PageType.SYI);
                }
            });
        }

        View buttonNextStep = view.findViewById(R.id.buttonContinue);

        if (buttonNextStep != null) {
            buttonNextStep.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Saves the state of this step before nextButtonPressed runs, which subclasses
                    // can override to do work before advancing.
                    storeCurrentAd();
                    nextButtonPressed();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saving on every pause keeps the draft current when the user leaves the wizard in the
        // middle of a step.
        storeCurrentAd();
    }

    private void updateAdProgress() {
        if (dataModel.syiAdInProgress != null) {
            // The fragment tag selects the step info, and that step's id becomes the ad's stored
            // progress.
            SyiStep stepInfo = SyiStep.getStepInfoForFragment(getTag());
            dataModel.syiAdInProgress.progress = stepInfo.stepId;
        }
    }

    /**
     * Hook for subclasses. The default only advances.
     */
    protected void nextButtonPressed() {
        showNextStep();
    }

    /**
     * Navigation is delegated to a host that is a wizard controller; with any other host nothing
     * happens.
     */
    protected void showNextStep() {
        Activity activityParent = getActivity();
        if (activityParent instanceof MpSyiFragmentController) {
            ((MpSyiFragmentController) activityParent).showNextFragment();
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. The negative button only dismisses
     * it and stays in the wizard. The positive button opens MyMpActivity on its unfinished tab.
     */
    private void showStoredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.savePartialSyiAdDialogTitle)
                .setMessage(R.string.savePartialSyiAdMessage)
                .setCancelable(false)
                .setNegativeButton(R.string.continueToNext, null)
                .setPositiveButton(R.string.toMyMp, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getActivity(), MyMpActivity.class);
                        // CLEAR_TOP drops activities above an existing MyMpActivity, and finish
                        // then closes this wizard screen so the back button does not return to it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("InitialTab", MyMpFragmentPagerAdapter.MyMpTabs.UNFINISHED_TAB_POSITION
                                .getTabPosition());
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }
                })
                .setInverseBackgroundForced(true);

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Override to handle the back button in a subclass.
     * 
     * @return true if the back press was handled, false by default
     */
    public boolean backButtonPressed() {
        return false;
    }

    /**
     * Either keeps or discards the draft. An ad is stored only if it can be saved, is not yet
     * placed and the user is logged in. An ad that cannot be saved is removed instead, so a draft
     * with no photo and no usable category does not linger.
     */
    public void storeCurrentAd() {
        if (canSave() && dataModel.syiAdInProgress != null
                && dataModel.syiAdInProgress.status != PartialSyiAd.SyiAdStatus.PLACED) {
            if (MpDataModel.isUserLoggedIn()) {
                dataModel.getDbAdapter().storePartialSyiAd(dataModel.syiAdInProgress);
            }
        }
        if (!canSave() && dataModel.syiAdInProgress != null) {
            SyiWizardController.removeSinglePartialAd(dataModel.syiAdInProgress);
        }
    }

    /**
     * Checks whether we can save this ad: it needs a photo, or a selected category that is not an
     * L2 selection within services.
     * 
     * @return true if we can save, false otherwise
     */
    public boolean canSave() {
        // Starts false, so a null ad, or an ad without a photo and without a category above 0,
        // cannot be saved.
        boolean canSave = false;
        PartialSyiAd ad = dataModel.syiAdInProgress;
        if (ad != null) {
            if (photosSelectedForAd(ad)) {
                canSave = true;
            } else if (categorySelectedForAd(ad)) {
                Integer categoryId = ad.getCategoryId();
                if (categoryId != null) {
                    MpCategory category = MpApplication.categoryCache.getCachedCategory(categoryId);
                    // Example: an ad with a photo returns true at once. An ad with no photo whose
                    // category is missing from the cache, or is an L1 category, returns true. A
                    // non-L1 category returns false only when the helper reports an L2 services
                    // selection. That helper was built in onCreate, so it reflects the category at
                    // the time this fragment was created.
                    canSave = category == null || category.isL1()
                            || !categorySelectionHelper.isL2SelectionForServices();
                }
            }
        }
        return canSave;
    }

    /**
     * Decides whether a category is offered in the wizard. A category that allows placing ads is
     * shown. One that does not is shown only if it is the services category and the feature switch
     * enables services in SYI. A null category and every other category are hidden.
     */
    protected boolean shouldShowCategoryForSyi(MpCategory category) {
        // check if category is not null + place ad allowed
        if (category != null) {
            if (category.placeAdAllowed) {
                return true;
            } else {
                // A separate helper for this one category. It is distinct from the field that
                // follows the ad's own category.
                CategorySelectionHelper categorySelectionHelper = new CategorySelectionHelper(category.getCategoryId());
                // if Services will show in SYI
                if (categorySelectionHelper.isServicesCategorySelected()) {
                    return MpApplication.getInstance().getFeatureSwitches().showServicesCategoryInSyi();
                }
            }
        }

        return false;
    }
    
    /**
     * Event bus entry point, called on the main thread.
     */
    public void onEventMainThread(AttributesReceivedEvent event) {
        handleAttributesReceived(event);
        // Removed only after handling, so the sticky event is not delivered again when a
        // subscriber registers later.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Called before the sticky event is removed.
     */
    public void handleAttributesReceived(AttributesReceivedEvent event) {
        //Do nothing, implement in subclasses where needed.
    }

    /**
     * An ad counts as having photos when it has a first local picture.
     */
    private boolean photosSelectedForAd(PartialSyiAd ad) {
        return ad.firstLocalePicture() != null;
    }

    /**
     * A category id of 0 or below counts as no selection.
     */
    private boolean categorySelectedForAd(PartialSyiAd ad) {
        return ad.getCategoryId() != null && ad.getCategoryId() > 0;
    }
}
