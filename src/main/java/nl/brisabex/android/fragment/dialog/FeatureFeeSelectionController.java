/*
 * Builds one selectable card for each paid feature that the dialog configuration enables, inside
 * the controlled view's featuresContainer, and tracks which cards the user has ticked. init clears
 * the container, inflates the cards in a fixed order (bump-up, dagtopper, top ad, blikvanger),
 * fills in name, explanation and price, and then deselects everything. Selection lives only in
 * view tags on each card, so the count, purchase-list and setCheckedStates methods re-find the
 * container and walk its children each time. Each click flips one card's tag and look, then
 * reports the new count and the clicked feature to the listener.
 */
package nl.brisabex.android.fragment.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.AdFeature;
import nl.brisabex.android.datamodel.FeatureFees;
import nl.brisabex.android.datamodel.FeaturesDuration;
import nl.brisabex.android.datamodel.app.UpcallConfig;
import nl.brisabex.android.utils.PriceUtils;

/**
 * Controller which initialzes one instance of the feature_layout layout and manages all the events on it.
 */
public class FeatureFeeSelectionController {
    /**
     * View-tag keys: each card keeps its AdFeature.Type under the first and a Boolean selection
     * flag under the second, with resource ids as keys as View.setTag(int, Object) requires.
     */
    private static final int TAG_FEATURE_TYPE = R.id.featureTagType;
    private static final int TAG_SELECTED = R.id.featureTagSelected;

    /**
     * Root view that holds featuresContainer and featureFeeMessage; every lookup goes through it,
     * so the controller keeps no list of cards of its own.
     */
    private View controlledView;
    /**
     * May be null, in which case a click only updates the card itself.
     */
    private FeatureSelectionChangedListener selectionChangedListener;

    /**
     * Constructor.
     */
    public FeatureFeeSelectionController(View controlledView, FeatureSelectionChangedListener listener) {
        this.controlledView = controlledView;
        this.selectionChangedListener = listener;
    }

    /**
     * Convenience method for the usual case (calls init(dialogConfiguration, featurePrices, featureDurations, null))
     */
    public void init(FeatureFeeDialogConfig dialogConfiguration, FeatureFees featurePrices, FeaturesDuration featureDurations) {
        init(dialogConfiguration, featurePrices, featureDurations, null);
    }

    /**
     * Initializes the feature_layout layout based on the specified feature data and configuration.
     *
     * @param dialogConfiguration used to determine which feature options are available.
     * @param featurePrices object holding feature prices.
     * @param featureDurations object holding feature durations.
     * @param upcallConfig used for initialising the bump-up-via-upcall option (other param than 'dialogConfiguration' because of the Upcall data we need.) If this param is null, then the bump-up-via-upcall is not added.
     */
    public void init(FeatureFeeDialogConfig dialogConfiguration, FeatureFees featurePrices, FeaturesDuration featureDurations, UpcallConfig upcallConfig) {
        // Without prices nothing is touched, so cards and selections from an earlier call stay as
        // they were.
        if (featurePrices != null) {
            ViewGroup featuresContainer = (ViewGroup) controlledView.findViewById(R.id.featuresContainer);
            if (featuresContainer != null) {
                // Remove items from previous invocation of this method.
                featuresContainer.removeAllViews();

                // Add separate views for the four available features.
                int featuresShown = 0;

                // The order of the checks below sets the order of cards in the container, which is
                // also the order getFeaturesToBuy returns them in.
                FeatureFeeDialogConfig.AvailableFeatures availableFeatures = dialogConfiguration.getAvailableFeatures();
                if (availableFeatures.showBumpUp()) {
                    View bumpupLayout = addFeatureLayout(featuresContainer, AdFeature.Type.BUMP_UP, featurePrices.bumpUpFeeInCents, null);
                    // The upcall hint goes only on the bump-up card, and only when both this flag
                    // and the upcall data allow it.
                    if (availableFeatures.upcallAllowed()) {
                        showUpcallOptionIfNeeded(bumpupLayout, dialogConfiguration.getUpcallCode(), upcallConfig);
                    }
                    featuresShown++;
                }
                if (availableFeatures.showDagTopper()) {
                    // Only dagtopper and top ad pass a duration; bump-up and blikvanger pass null
                    // because their explanation text has no day count.
                    addFeatureLayout(featuresContainer, AdFeature.Type.DAG_TOPPER, featurePrices.dagtopperFeeInCents, featureDurations.dagTopper);
                    featuresShown++;
                }
                if (availableFeatures.showTopAd()) {
                    addFeatureLayout(featuresContainer, AdFeature.Type.TOP_AD, featurePrices.topAdFeeInCents, featureDurations.topAd);
                    featuresShown++;
                }
                if (availableFeatures.showBlikvanger()) {
                    addFeatureLayout(featuresContainer, AdFeature.Type.BLIKVANGER, featurePrices.blikvangerFeeInCents, null);
                    featuresShown++;
                }

                // Update main message.
                TextView messageView = (TextView) controlledView.findViewById(R.id.featureFeeMessage);
                // Plural wording only from two cards up, e.g. with only bump-up enabled
                // featuresShown is 1 and the single message is used.
                messageView.setText(featuresShown > 1 ? R.string.featureFeeMessagePlural : R.string.featureFeeMessageSingle);

                // Start with all features deselected.
                setCheckedStates(false, false, false, false);
            }
        }
    }

    /**
     * Puts manual upcall instructions in the card's second explanation line and makes it visible,
     * but only when the device cannot place calls and all upcall data is present; otherwise the
     * line is left untouched.
     */
    private void showUpcallOptionIfNeeded(View parentLayout, String upcallCode, UpcallConfig upcallConfig) {
        if (isValidUpcallData(upcallCode, upcallConfig)) {
            if (!MpApplication.deviceCanMakeCalls()) {
                View line2 = parentLayout.findViewById(R.id.featureExplanationLine2);
                if (line2 != null && (line2 instanceof TextView)) {
                    // Fills the format with phone number, upcall code and price, the price
                    // converted from cents to a euro string.
                    String bumpUpMessage = MpApplication.getAppContext().getString(R.string.featureFeesBumpUpMessageFormat,
                            upcallConfig.getManualUpcallPhoneNumber(), upcallCode, PriceUtils.centsToEuroString(upcallConfig.getUpcallPriceInCents().longValue()));
                    if (!TextUtils.isEmpty(bumpUpMessage)) {
                        ((TextView) line2).setText(bumpUpMessage);
                        line2.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Every value checked here is read when building the message, and the price is unboxed with
     * longValue, so all must be non-null.
     */
    private boolean isValidUpcallData(String upcallCode, UpcallConfig upcallConfig) {
        return upcallCode != null && upcallConfig != null
                && upcallConfig.getUpcallPriceInCents() != null
                && upcallConfig.getManualUpcallPhoneNumber() != null;
    }

    /**
     * Inflates the card without attaching it, so that tags, texts and the click listener are set
     * before addView; the card is returned so the caller can add extras such as the upcall line.
     */
    private View addFeatureLayout(ViewGroup featuresContainer, final AdFeature.Type featureType, Integer featurePrice, Integer featureDuration) {
        // Inflate new view.
        final View featureLayout = LayoutInflater.from(featuresContainer.getContext()).inflate(R.layout.feature_layout, featuresContainer, false);
        // These two tags are the only record of type and selection that the query methods read
        // back.
        featureLayout.setTag(TAG_FEATURE_TYPE, featureType);
        featureLayout.setTag(TAG_SELECTED, false);

        // Set text labels.
        TextView featureName = (TextView) featureLayout.findViewById(R.id.featureName);
        featureName.setText(featureType.getPrettyProductStringResource());
        TextView explanationLabel = (TextView) featureLayout.findViewById(R.id.featureExplanation);
        explanationLabel.setText(getFeatureExplanation(featureType, featureDuration));
        TextView costLabel = (TextView) featureLayout.findViewById(R.id.featureCost);
        // featurePrice must be non-null because it is unboxed here.
        costLabel.setText(PriceUtils.centsToEuroString(featurePrice.intValue()));

        // Toggle the selection state on click.
        featureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inverts the current tag, so each click toggles: a deselected card becomes
                // selected and the reverse.
                boolean isSelected = !isSelected(featureLayout);
                setSelectedState(featureLayout, isSelected);

                // Notify that one of the selection options was changed.
                if (selectionChangedListener != null) {
                    // The count is taken after setSelectedState, so it already includes this
                    // click.
                    selectionChangedListener.onSelectionCountChanged(getNumFeaturesSelected());
                    selectionChangedListener.onSelectionChanged(featureType, isSelected);
                }
            }
        });

        // Add view.
        featuresContainer.addView(featureLayout);
        return featureLayout;
    }

    /**
     * Counts cards whose selection tag is true; a child without the tag counts as unselected, and
     * the result is zero before init has added any cards.
     */
    public int getNumFeaturesSelected() {
        int numSelected = 0;
        ViewGroup featuresContainer = (ViewGroup) controlledView.findViewById(R.id.featuresContainer);
        for (int i = 0; i < featuresContainer.getChildCount(); i++) {
            View featureLayout = featuresContainer.getChildAt(i);
            if (featureLayout.getTag(TAG_SELECTED) != null && (Boolean) featureLayout.getTag(TAG_SELECTED)) {
                numSelected++;
            }
        }
        return numSelected;
    }

    /**
     * Maps each selected card back to an AdFeature through its type tag, keeping container order.
     */
    public List<AdFeature> getFeaturesToBuy() {
        List<AdFeature> selectedFeatures = new ArrayList<AdFeature>();
        ViewGroup featuresContainer = (ViewGroup) controlledView.findViewById(R.id.featuresContainer);
        for (int i = 0; i < featuresContainer.getChildCount(); i++) {
            View featureLayout = featuresContainer.getChildAt(i);
            if (featureLayout.getTag(TAG_SELECTED) != null && (Boolean) featureLayout.getTag(TAG_SELECTED)) {
                AdFeature.Type selectedType = (AdFeature.Type) featureLayout.getTag(TAG_FEATURE_TYPE);
                selectedFeatures.add(AdFeature.forType(selectedType));
            }
        }
        return selectedFeatures;
    }

    /**
     * Only top ad and dagtopper insert the duration into their text; bump-up and blikvanger use
     * fixed texts, and any other type gets an empty explanation.
     */
    private String getFeatureExplanation(AdFeature.Type featureType, Integer featureDuration) {
        switch (featureType) {
            case TOP_AD:
                return String.format(MpApplication.getAppContext().getString(R.string.topAdDaysMessage), featureDuration);
            case DAG_TOPPER:
                return String.format(MpApplication.getAppContext().getString(R.string.dagTopperDaysMessage), featureDuration);
            case BUMP_UP:
                return MpApplication.getAppContext().getString(R.string.bumpUpDaysMessage);
            case BLIKVANGER:
                return MpApplication.getAppContext().getString(R.string.blikvangerMessage);
        }
        return "";
    }

    /**
     * Applies the four flags to whichever cards exist; a flag for a feature without a card has no
     * effect, and the listener is not called.
     */
    public void setCheckedStates(boolean topAdSelected, boolean dagtopperSelected, boolean bumpUpSelected, boolean blikvangerSelected) {
        // Set checked states for the available features.
        ViewGroup featuresContainer = (ViewGroup) controlledView.findViewById(R.id.featuresContainer);
        for (int i = 0; i < featuresContainer.getChildCount(); i++) {
            View featureLayout = featuresContainer.getChildAt(i);
            AdFeature.Type featureType = (AdFeature.Type) featureLayout.getTag(TAG_FEATURE_TYPE);

            // Every child must carry a type tag, as cards made by addFeatureLayout do.
            switch (featureType) {
                case TOP_AD:
                    setSelectedState(featureLayout, topAdSelected);
                    break;
                case DAG_TOPPER:
                    setSelectedState(featureLayout, dagtopperSelected);
                    break;
                case BUMP_UP:
                    setSelectedState(featureLayout, bumpUpSelected);
                    break;
                case BLIKVANGER:
                    setSelectedState(featureLayout, blikvangerSelected);
                    break;
            }
        }
    }

    /**
     * Keeps the tag, background, checkbox icon and content description in step, so what the user
     * sees matches what the query methods read.
     */
    private void setSelectedState(View featureLayout, boolean isSelected) {
        // Update selection state.
        featureLayout.setTag(TAG_SELECTED, isSelected);

        // Update visual representation of selection state.
        featureLayout.setBackgroundResource(isSelected ? R.drawable.box_yellow_border_blue_thick : R.drawable.box_grey_border_blue_thick);
        ImageView checkBox = (ImageView) featureLayout.findViewById(R.id.featureChecked);
        checkBox.setImageResource(isSelected ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);

        // Expose the selection state through the content description of the feature name.
        View v = featureLayout.findViewById(R.id.featureName);
        // Exposes the state to accessibility services through the name view.
        v.setContentDescription(isSelected ? "checked" : "unchecked");
    }

    /**
     * A missing tag counts as not selected.
     */
    private boolean isSelected(View featureLayout) {
        return (featureLayout.getTag(TAG_SELECTED) != null && (Boolean) featureLayout.getTag(TAG_SELECTED));
    }

    /**
     * The listener interested in feature selection events.
     */
    public interface FeatureSelectionChangedListener {
        /**
         * Called first on each click, with the total selected after the toggle.
         */
        public void onSelectionCountChanged(int numSelected);

        /**
         * Called second, with the clicked feature and its new state.
         */
        public void onSelectionChanged(AdFeature.Type type, boolean isSelected);
    }
}
