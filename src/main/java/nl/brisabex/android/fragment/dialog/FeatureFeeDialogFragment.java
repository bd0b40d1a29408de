/*
 * Offers paid ad features for a category in a dialog and, on confirm, hands the chosen feature
 * types to BuyFeaturesIntentService. Callers build it through the static factories, which pack the
 * category id, purchase, dialog config and button options into the arguments and record an
 * analytics page view. FeatureFeeSelectionController renders the choices into the layout and
 * reports selection counts back, and these counts enable or disable the confirm button. The upcall
 * config is saved across recreation. While the dialog is resumed, a sticky app-config event
 * refreshes that config and rebuilds the choices.
 */
package nl.brisabex.android.fragment.dialog;

import android.app.AlertDialog;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.AdFeature;
import nl.brisabex.android.datamodel.BuyFeatures;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.app.UpcallConfig;
import nl.brisabex.android.event.AppConfigReceivedEvent;
import nl.brisabex.android.intentservice.BuyFeaturesIntentService;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public class FeatureFeeDialogFragment extends DialogFragment
        implements FeatureFeeSelectionController.FeatureSelectionChangedListener {

    public static final String TAG = "featureFeeDialogTag";

    private static final String CATEGORY_ID = "categoryId";
    private static final String DIALOG_CONFIG = "dialogConfig";
    private static final String AD_PLACED = "adPlaced";
    private static final String CANCEL_BUTTON_TEXT = "cancelButtonText";
    private static final String UPCALL_CONFIG = "upcallConfig";

    private UpcallConfig upcallConfig;
    private FeatureFeeSelectionController selectionController;

    /**
     * Shows no ad-placed message and uses the default cancel label.
     */
    public static FeatureFeeDialogFragment createDefault(FeatureFeeDialogConfig dialogConfig, int categoryId, BuyFeatures buyFeatures) {
        return createWithCustomCancelButton(dialogConfig, categoryId, buyFeatures, false, null);
    }

    public static FeatureFeeDialogFragment createWithCustomCancelButton(FeatureFeeDialogConfig dialogConfig,
            int categoryId, BuyFeatures buyFeatures, boolean adPlaced, String cancelButtonText) {
        FeatureFeeDialogFragment dialog = new FeatureFeeDialogFragment();
        Bundle arguments = new Bundle();
        // Stored under a literal key that the confirm handler reads back and reuses as the service
        // intent's extra name.
        arguments.putSerializable("buyFeature", buyFeatures);
        arguments.putInt(CATEGORY_ID, categoryId);
        arguments.putBoolean(AD_PLACED, adPlaced);
        arguments.putSerializable(DIALOG_CONFIG, dialogConfig);
        arguments.putString(CANCEL_BUTTON_TEXT, cancelButtonText);
        dialog.setArguments(arguments);

        // The page view is recorded when the dialog is built, not when it is shown.
        String categoryPath = GoogleAnalyticsUrlBuilder.formatFullCategoryString("FEATUREFEE/%s:%s/%s:%s",
                MpApplication.categoryCache.getCachedCategory(categoryId));
        MpAnalyticsTracker.trackPageViewWithCategory(
                categoryPath,
                categoryId,
                PageType.SYI
        );

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation the saved config is kept, so a configuration change does not swap in a
        // newer global one; only a fresh dialog reads the application's current config.
        if (savedInstanceState != null) {
            upcallConfig = (UpcallConfig) savedInstanceState.getSerializable(FeatureFeeDialogFragment.UPCALL_CONFIG);
        } else {
            upcallConfig = MpApplication.getUpcallConfig();
        }

        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.vip_feature_fee, null);

        boolean showAdPlacedMessage = getArguments().getBoolean(AD_PLACED, false);
        String cancelButtonText = getArguments().getString(CANCEL_BUTTON_TEXT);
        // A null label falls back to the localized cancel string.
        cancelButtonText = cancelButtonText != null ? cancelButtonText : getResources().getString(R.string.cancel);

        layout.findViewById(R.id.adPlacedMessage).setVisibility(showAdPlacedMessage ? View.VISIBLE : View.GONE);

        FeatureFeeDialogConfig featureFeeDialogConfig = getConfigFromArguments();
        showAvailableFeatures(layout, featureFeeDialogConfig);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(null).setView(layout).setCancelable(true)
                .setNegativeButton(cancelButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Looks the category up again in the cache by the stored id; the path is
                        // the one recorded at creation with /CANCEL appended.
                        final MpCategory category = getCategoryFromArguments();

                        String path = GoogleAnalyticsUrlBuilder.formatFullCategoryString("FEATUREFEE/%s:%s/%s:%s/CANCEL",
                                category);

                        MpAnalyticsTracker.trackPageViewWithCategory(
                                path,
                                category.categoryId,
                                PageType.SYI
                        );
                    }
                })
                .setPositiveButton(R.string.paymentConfirmButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The count is checked here as well as through the disabled button; with
                        // nothing selected the dialog just closes. Otherwise the selected types
                        // are passed to addFeatureTypes at index 0 on the purchase from the
                        // arguments, sent to the service, and a waiting dialog covers the request.
                        if (selectionController.getNumFeaturesSelected() != 0) {
                            Intent msgIntent = new Intent(MpApplication.appContext, BuyFeaturesIntentService.class);
                            BuyFeatures buyFeatures = (BuyFeatures) getArguments().getSerializable("buyFeature");
                            buyFeatures.addFeatureTypes(0, selectionController.getFeaturesToBuy());
                            msgIntent.putExtra("buyFeature", buyFeatures);
                            getActivity().startService(msgIntent);

                            WaitingDialogFragment.showWaitingDialog(getActivity());
                        }
                    }
                });
        builder.setInverseBackgroundForced(true);
        return builder.create();
    }

    protected FeatureFeeDialogConfig getConfigFromArguments() {
        return (FeatureFeeDialogConfig) getArguments().getSerializable(FeatureFeeDialogFragment.DIALOG_CONFIG);
    }

    /**
     * Creates a new controller on each call; both the first build and a config refresh go through
     * here, so the new controller gets the current upcallConfig.
     */
    private void showAvailableFeatures(View containerLayout, FeatureFeeDialogConfig dialogConfig) {
        MpCategory category = getCategoryFromArguments();
        this.selectionController = new FeatureFeeSelectionController(containerLayout, this);
        this.selectionController.init(dialogConfig, category.getFeatureFees(), category.getFeaturesDuration(), upcallConfig);
    }

    private MpCategory getCategoryFromArguments() {
        int categoryId = getArguments().getInt(CATEGORY_ID);
        MpCategory category = MpApplication.categoryCache.getCachedCategory(categoryId);
        return category;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog's buttons exist only once it is shown, so the enabled state is set here
        // rather than in onCreateDialog; a missing controller counts as zero selections.
        updateNextButtonEnabledState(selectionController == null ? 0 : selectionController.getNumFeaturesSelected());
        // Sticky registration delivers the last AppConfigReceivedEvent at once, so a config that
        // arrived while paused is still applied; onPause unregisters to stop delivery.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(FeatureFeeDialogFragment.UPCALL_CONFIG, upcallConfig);
    }

    /**
     * EventBus calls this on the main thread. A failed or empty event leaves the current choices,
     * but every event is removed from the sticky store so the next onResume does not apply it
     * again.
     */
    public void onEventMainThread(AppConfigReceivedEvent appConfigReceived) {
        if (!appConfigReceived.hasError() && appConfigReceived.getData() != null) {
            upcallConfig = MpApplication.getUpcallConfig();
            // Rebuilds the choices in the shown dialog's root view, which contains the inflated
            // layout.
            showAvailableFeatures(getDialog().findViewById(R.id.featuresContainer).getRootView(), getConfigFromArguments());
        }
        EventBus.getDefault().removeStickyEvent(appConfigReceived);
    }

    /**
     * Enables confirm only for a positive count, so 0 disables it and 2 enables it; does nothing
     * while the dialog or its button does not exist yet.
     */
    public void updateNextButtonEnabledState(int numFeaturesSelected) {
        if (getDialog() != null) {
            AlertDialog dialog = (AlertDialog) getDialog();
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setEnabled(numFeaturesSelected > 0);
            }
        }
    }

    /**
     * Single toggles need no handling; only the count drives the button.
     */
    @Override
    public void onSelectionChanged(AdFeature.Type featureType, boolean selected) {
    }

    @Override
    public void onSelectionCountChanged(int numFeaturesSelected) {
        updateNextButtonEnabledState(numFeaturesSelected);
    }
}
