/*
 * Fills a vertical list of key/value rows from ad attributes, either for viewing an ad (VIP) or
 * for reviewing one before it is placed (RYI), and toggles the views around that list. Both public
 * setters first store the mode and then call setAttributes, which clears the list, may add a
 * license plate row, adds one row per labelled attribute up to maxItemsToDisplay, appends shipping
 * cost rows and finally sets the disclosure views. The mode is read by isAttributeChanged,
 * hideAttributesSection and checkDisclosureViews, so it must be set before setAttributes runs. The
 * static getTransitionPairs reads back the transition names that each inflated attribute row
 * received.
 */
package nl.brisabex.android.fragment;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import com.ebay.ecg.mobile.common.android.util.Collections;
import com.ebay.ecg.mobile.common.android.util.Sets;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.config.FeatureMatrix;
import com.evtetec.android.core.datamodel.CapiMpAttribute;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.ShippingDetails;
import nl.brisabex.android.datamodel.SpecialAttributeTypes;
import nl.brisabex.android.datamodel.SpecialAttributeTypesKt;
import nl.brisabex.android.datamodel.abbatesting.AbTestLabels;
import nl.brisabex.android.fragment.syi.LicensePlateInputController;
import nl.brisabex.android.uielements.EnergyLabelController;
import nl.brisabex.android.uielements.TextViewUtilsKt;
import com.evtetec.android.core.ui.view.MultiScreenHelper;

import org.jetbrains.annotations.NotNull;

/**
 * Utility class for controlling the attributes view for both VIP and RYI use
 */
public class ShowAttributesController {

    /**
     * Starts as UNKNOWN and is overwritten by each public setter; any mode other than VIP makes
     * checkDisclosureViews show the RYI disclosure view.
     */
    private Mode mode = Mode.UNKNOWN;

    private enum Mode {
        VIP, RYI, UNKNOWN
    }

    private final View view;
    /**
     * Integer.MAX_VALUE means no limit; maxItemsSpecified treats any smaller value as a limit that
     * also enables the VIP disclosure view.
     */
    private final int maxItemsToDisplay;
    private  LicensePlateInputController lpController = LicensePlateInputController.createInstance(true);
    private EnergyLabelController energyLabelController = new EnergyLabelController();

    /**
     * Passed as the original attributes in VIP mode; isAttributeChanged only reads originals in
     * RYI mode, so this null is not compared against.
     */
    private List<CapiMpAttribute> NO_ORIGINAL_ATTRIBUTES = null;

    public ShowAttributesController(final View mainView) {
        this(mainView, Integer.MAX_VALUE);
    }

    public ShowAttributesController(final View mainView, final int maxItemsToDisplay) {
        view = mainView;
        this.maxItemsToDisplay = maxItemsToDisplay;
    }

    public void setAttributesForVip(final MpAd ad) {
        mode = Mode.VIP;
        // Only VIP passes license plate text; RYI passes null for it.
        setAttributes(ad.getAttributes(), NO_ORIGINAL_ATTRIBUTES, ad.getShipping(), ad.getShippingDetails(), ad.getLicensePlate());
    }

    public void setAttributesForRyi(final Iterable<CapiMpAttribute> attributes,
                                    final Iterable<CapiMpAttribute> originalAttributes, CapiMpAttribute shippingAttribute, ShippingDetails shippingDetails) {
        mode = Mode.RYI;
        setAttributes(attributes, originalAttributes, shippingAttribute, shippingDetails, null);
    }

    private void setAttributes(final Iterable<CapiMpAttribute> attributes,
                               final Iterable<CapiMpAttribute> originalAttributes, final CapiMpAttribute shippingAttribute,
                               final ShippingDetails shippingDetails, String licensePlateText) {

        // When the layout lacks the section, nothing is changed, not even the disclosure views.
        final LinearLayout attributesSection = view.findViewById(R.id.vipAttributesSection);
        if (attributesSection == null) {
            return;
        }
        // Clearing first makes repeated calls replace the rows instead of appending to them.
        attributesSection.removeAllViews();

        // Counts used slots: the license plate row and every attribute, including ones skipped for
        // a null or empty label. With a limit of 3, a valid plate and attributes [a, null, b], the
        // plate gives 1, a gives 2, null gives 3, so the loop stops before b and only two rows
        // appear.
        int i = 0;
        if (!attributes.iterator().hasNext()) {
            // The section may still be shown again below if a separate shipping attribute is
            // given.
            hideAttributesSection();
        } else {
            showAttributesSection();

            // Add licenseplate at the top of the table if it is valid
            if (lpController.isValidLicensePlate(licensePlateText)) {
                String formattedLicensePlate = lpController.formatLicensePlate(licensePlateText);
                String label = view.getResources().getString(R.string.licenseplate);
                inflateKeyValueRow(attributesSection, label, formattedLicensePlate, false, false);
                i++;
            }

            for (CapiMpAttribute attribute : attributes) {
                if (i >= maxItemsToDisplay) {
                    break;
                }

                if (attribute != null && !TextUtils.isEmpty(attribute.getDisplayLabelFromValues())) {
                    final boolean energyLabel = SpecialAttributeTypesKt.isSpecialAttributeType(attribute, SpecialAttributeTypes.ATTRIBUTE_KEY_ENERGY_LABEL);
                    final boolean shipping = SpecialAttributeTypesKt.isSpecialAttributeType(attribute, SpecialAttributeTypes.ATTRIBUTE_KEY_SHIPPING);

                    // Changed attributes (RYI only) get a bold value, and energy label attributes
                    // use the row layout with an icon.
                    final View keyValueRow = inflateKeyValueRow(attributesSection, attribute.name, attribute.getDisplayLabelFromValues(),
                            isAttributeChanged(attribute, originalAttributes), energyLabel);

                    if (energyLabel == true) {
                        TextView valueTextView = keyValueRow.findViewById(R.id.valueText);
                        TextView keyTextView = keyValueRow.findViewById(R.id.keyText);
                        ImageView iconView = keyValueRow.findViewById(R.id.icon);
                        // The energy label controller fills the key, value and icon views of the
                        // row that was just inflated.
                        energyLabelController.handleAttributeData(keyTextView, valueTextView, iconView, attribute);
                    } else if (shipping) {
                        // The shipping cost row goes directly below the shipping attribute row and
                        // does not count toward the limit.
                        displayShippingCosts(attributesSection, shippingDetails);
                    }
                }
                i++;
            }
        }

        // The separate shipping attribute is appended after the list regardless of the limit, and
        // it shows the section even when the attribute list was empty.
        if (shippingAttribute != null) {
            inflateKeyValueRow(attributesSection, shippingAttribute.name, shippingAttribute.getDisplayLabelFromValues(),
                    false,
                    false);
            displayShippingCosts(attributesSection, shippingDetails);

            showAttributesSection();
        }

        checkDisclosureViews(attributesSection);
    }

    /**
     * Matches by id: when a match is found, compares the sets of sanitized value names, so order
     * and duplicates are ignored ({a, b} equals {b, a}). Without an id match, the attribute counts
     * as changed unless some original shares its display label. Outside RYI mode it never reports
     * a change.
     */
    private boolean isAttributeChanged(final CapiMpAttribute attribute,
                                       final Iterable<CapiMpAttribute> originalAttributes) {
        if (mode == Mode.RYI) {
            final CapiMpAttribute matchingAttribute = findOriginalAttribute(attribute.id, originalAttributes);
            if (matchingAttribute == null) {
                return !valueLabelExistsInOriginal(attribute.getDisplayLabelFromValues(), originalAttributes);
            } else {
                return !getSanitizedAttributeValueIdsFrom(attribute.values).equals(
                        getSanitizedAttributeValueIdsFrom(matchingAttribute.values));
            }
        } else {
            return false;
        }
    }

    private Set<String> getSanitizedAttributeValueIdsFrom(final List<CapiMpAttribute.Value> values) {
        return Sets.map(values, value -> value.getSanitizedName());
    }

    private CapiMpAttribute findOriginalAttribute(final String id, final Iterable<CapiMpAttribute> originalAttributes) {
        return Collections.findFirst(originalAttributes, element -> TextUtils.equals(id, element.id));
    }

    private boolean valueLabelExistsInOriginal(final String valueLabel, final Iterable<CapiMpAttribute> originalAttributes) {
        return Collections.exists(originalAttributes,
                element -> TextUtils.equals(valueLabel, element.getDisplayLabelFromValues()));
    }

    /**
     * VIP mode with a limit shows the VIP disclosure only when rows exist. In every other case the
     * VIP disclosure is hidden and the RYI disclosure is shown, except in VIP mode without a
     * limit, where both are hidden.
     */
    private void checkDisclosureViews(@NotNull LinearLayout attributesSection) {
        View disclosureView = view.findViewById(R.id.vipAttributesSectionDisclosureView);

        if (mode == Mode.VIP && maxItemsSpecified()) {
            if (attributesSection.getChildCount() == 0) {
                disclosureView.setVisibility(View.GONE);
            } else {
                disclosureView.setVisibility(View.VISIBLE);
            }
        } else {
            disclosureView.setVisibility(View.GONE);
            view.findViewById(R.id.ryiAttributesSectionDisclosureView).setVisibility(

                    mode == Mode.VIP ? View.GONE : View.VISIBLE);
        }

    }

    private boolean maxItemsSpecified() {
        return maxItemsToDisplay < Integer.MAX_VALUE;
    }

    /**
     * The key doubles as the row's transition name, which getTransitionPairs collects. The row is
     * inflated without attaching and is added explicitly at the end.
     */
    private View inflateKeyValueRow(ViewGroup parentView, final String key, final String value, boolean bold, boolean hasIcon) {
        int layout = hasIcon ? R.layout.key_value_row_with_icon : R.layout.key_value_row_small;

        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        View keyValueRow = inflater.inflate(layout, parentView, false);
        // remove the background of the inflated row
        keyValueRow.setBackground(null);
        ViewCompat.setTransitionName(keyValueRow, key);
        ((TextView) keyValueRow.findViewById(R.id.keyText)).setText(key);

        TextView valueTextView = keyValueRow.findViewById(R.id.valueText);
        valueTextView.setText(value);
        if (bold) {
            valueTextView.setTypeface(Typeface.DEFAULT_BOLD);
        }


        parentView.addView(keyValueRow);
        return keyValueRow;
    }

    /**
     * The header pair comes first, followed by each row that has a transition name. Shipping cost
     * rows are never given one, so they are left out.
     */
    public static Pair[] getTransitionPairs(final View footerView) {
        final List<Pair<View, String>> pairs = new ArrayList<>();

        pairs.add(new Pair<>(footerView.findViewById(R.id.vipAttributesSectionHead),
                footerView.getResources().getString(R.string.vipAttributesSectionTitle))
        );
        final LinearLayout attributesSection = footerView.findViewById(R.id.vipAttributesSection);
        for (int i = 0; i < attributesSection.getChildCount(); i++) {
            View row = attributesSection.getChildAt(i);
            if (ViewCompat.getTransitionName(row) != null) {
                pairs.add(new Pair<>(row, ViewCompat.getTransitionName(row)));
            }
        }

        return pairs.toArray(new Pair[pairs.size()]);

    }

    private void showAttributesSection() {
        MultiScreenHelper.changeVisibility(view.findViewById(R.id.vipAttributesContainer), View.VISIBLE);
        MultiScreenHelper.changeVisibility(view.findViewById(R.id.vipAttributesSectionHead), View.VISIBLE);
        MultiScreenHelper.changeVisibility(view.findViewById(R.id.vipAttributesSection), View.VISIBLE);
        MultiScreenHelper.changeVisibility(view.findViewById(R.id.chooseAttributes), View.GONE);
    }

    private void hideAttributesSection() {
        // In RYI mode the container and header stay visible and only the row list is hidden, with
        // the choose-attributes prompt shown in its place; other modes hide the container and
        // header.
        if (mode == Mode.RYI) {
            MultiScreenHelper.changeVisibility(view.findViewById(R.id.vipAttributesSection), View.GONE);
            MultiScreenHelper.changeVisibility(view.findViewById(R.id.vipAttributesContainer), View.VISIBLE);
            MultiScreenHelper.changeVisibility(view.findViewById(R.id.vipAttributesSectionHead), View.VISIBLE);
            MultiScreenHelper.changeVisibility(view.findViewById(R.id.chooseAttributes), View.VISIBLE);
        } else {
            MultiScreenHelper.changeVisibility(view.findViewById(R.id.vipAttributesContainer), View.GONE);
            MultiScreenHelper.changeVisibility(view.findViewById(R.id.vipAttributesSectionHead), View.GONE);
        }
    }

    /**
     * Adds nothing when the details are null, when a PostNL shipment has no PostNL catalog loaded,
     * or when the display price is empty.
     */
    private void displayShippingCosts(ViewGroup parentView, ShippingDetails shippingDetails) {
        if (shippingDetails == null) {
            return;
        }
        // The icon is shown only if PostNL shipping is available in the feature matrix and the A/B
        // switch is not enabled.
        boolean showPostNLIconInShowAttributes = FeatureMatrix.instance().getHasPostNLShipping() && !MpApplication.getAbbaTestController().isFeatureSwitchEnabled(AbTestLabels.Exp.POSTNL_SWITCH.getValue());
        int layout = shippingDetails.isPostNL() && showPostNLIconInShowAttributes ?
                R.layout.key_value_row_with_icon :
                R.layout.key_value_row_small;

        if (shippingDetails.isPostNL() && MpDataModel.getInstance().getPostNLCatalog() == null) {
            return;
        }
        String displayShippingPrice = shippingDetails.getDisplayPrice();
        if (!TextUtils.isEmpty(displayShippingPrice)) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parentView.getContext());
            final View keyValueRow = layoutInflater.inflate(layout, parentView, false);
            // remove the background of the inflated row
            keyValueRow.setBackground(null);

            final TextView keyText = keyValueRow.findViewById(R.id.keyText);
            TextViewUtilsKt.setTextViewText(keyText, R.string.shippingCost);

            final TextView valueText = keyValueRow.findViewById(R.id.valueText);
            TextViewUtilsKt.setTextViewText(valueText, displayShippingPrice);

            final ImageView postnlIcon = keyValueRow.findViewById(R.id.icon);
            MultiScreenHelper.setImageFromResource(postnlIcon, R.drawable.logo_postnl);

            parentView.addView(keyValueRow);
        }
    }

}
