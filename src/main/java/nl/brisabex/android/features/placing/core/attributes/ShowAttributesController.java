/*
 * Fills the vipAttributesSection layout inside a given view with key/value rows built from ad
 * attributes, in one of two modes. VIP mode takes everything from an MpAd, including a license
 * plate row. RYI mode compares new attributes against original ones and shows changed values in
 * bold. Both public setters record the mode first and then call the shared setAttributes, because
 * isAttributeChanged, hideAttributesSection and checkDisclosureViews all read it. setAttributes
 * clears the container and adds rows in order: license plate, attributes up to the cap, then
 * shipping. Only after that does it set the disclosure views. The static getTransitionPairs reads
 * those rows afterwards, using the transition names that inflateKeyValueRow gave them.
 */
package nl.brisabex.android.features.placing.core.attributes;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import com.ebay.ecg.mobile.common.android.util.Collections;
import com.ebay.ecg.mobile.common.android.util.Sets;
import com.evtetec.android.core.datamodel.CapiMpAttribute;
import com.evtetec.android.core.labs.AbTestLabels;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.config.FeatureMatrix;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.ShippingDetails;
import nl.brisabex.android.datamodel.SpecialAttributeTypes;
import nl.brisabex.android.datamodel.SpecialAttributeTypesKt;
import nl.brisabex.android.features.placing.SyiLegacyUsed;
import nl.brisabex.android.features.placing.syi.syi.LicensePlateInputController;
import nl.brisabex.android.uielements.EnergyLabelController;
import nl.brisabex.android.uielements.TextViewUtilsKt;
import nl.brisabex.android.utils.MultiScreenHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SyiLegacyUsed
public class ShowAttributesController {
    /**
     * Root view in which every id used by this class is looked up.
     */
    private final View view;
    /**
     * Caps how many rows the attribute loop may show; Integer.MAX_VALUE means no cap, which
     * maxItemsSpecified checks to decide whether the VIP disclosure view may appear.
     */
    private final int maxItemsToDisplay;
    /**
     * Validates and formats the license plate for the first row in setAttributes.
     */
    private LicensePlateInputController lpController = LicensePlateInputController.createInstance(true);
    /**
     * Fills the key, value and icon views of energy label rows.
     */
    private EnergyLabelController energyLabelController = new EnergyLabelController();

    private enum Mode {
        VIP, RYI, UNKNOWN
    }

    /**
     * Only the two public setters change this, each before calling setAttributes.
     */
    private Mode mode = Mode.UNKNOWN;

    /**
     * Passed as the original attributes in VIP mode; isAttributeChanged returns false outside RYI
     * before reading it, so this null is never searched.
     */
    private List<CapiMpAttribute> NO_ORIGINAL_ATTRIBUTES = null;

    public ShowAttributesController(View view) {
        // Integer.MAX_VALUE as the cap means every attribute may be shown.
        this(view, Integer.MAX_VALUE);
    }

    public ShowAttributesController(View view, int maxItemsToDisplay) {
        this.view = view;
        this.maxItemsToDisplay = maxItemsToDisplay;
    }

    public void setAttributesForRyi(List<CapiMpAttribute> newAttributes, Iterable<CapiMpAttribute> originalAttributes, CapiMpAttribute shippingAttribute, ShippingDetails adShippingDetails) {
        mode = Mode.RYI;
        // Passes null as the license plate; the original attributes are used for bold
        // highlighting.
        setAttributes(newAttributes, originalAttributes, shippingAttribute, adShippingDetails, null);
    }

    public void setAttributesForVip(MpAd mpAd) {
        mode = Mode.VIP;
        // Shipping attribute, shipping details and license plate all come from the ad.
        setAttributes(mpAd.getAttributes(), NO_ORIGINAL_ATTRIBUTES, mpAd.getShipping(), mpAd.getShippingDetails(), mpAd.getLicensePlate());
    }

    private void setAttributes(List<CapiMpAttribute> newAttributes, Iterable<CapiMpAttribute> originalAttributes, CapiMpAttribute shippingAttribute, ShippingDetails adShippingDetails, String licensePlate) {
        // newAttributes must not be null, since ArrayList's copy constructor throws on null.
        List<CapiMpAttribute> unwrapped = new ArrayList<CapiMpAttribute>(newAttributes);

        LinearLayout attributeContainer = (LinearLayout) view.findViewById(R.id.vipAttributesSection);
        if (attributeContainer == null) {
            // Returns before any visibility change or disclosure handling when the layout has no
            // attribute section.
            return; // not visible: no need to draw car attributes
        }
        // Clears rows from a previous call so repeated calls don't stack duplicates.
        attributeContainer.removeAllViews();

        if (!unwrapped.iterator().hasNext()) {
            // An empty list hides the section, but a shipping attribute further down can show it
            // again.
            hideAttributesSection();
        } else {
            showAttributesSection();

            // the license plate row counts towards the maximum number of displayed items
            int itemCounter = 0;
            // A valid plate takes the first row and one slot of the cap.
            if (lpController.isValidLicensePlate(licensePlate)) {
                String formattedLicensePlate = lpController.formatLicensePlate(licensePlate);
                inflateKeyValueRow(attributeContainer, view.getResources().getString(R.string.licenseplate), formattedLicensePlate, false, false);
                itemCounter = 1;
            }

            for (CapiMpAttribute attr : unwrapped) {
                // The counter advances for every attribute, shown or skipped, so with
                // maxItemsToDisplay 3 and a plate row the counter starts at 1 and only list
                // positions 0 and 1 can appear.
                if(itemCounter < maxItemsToDisplay && attr != null && !isCarPassAttribute(attr) && !TextUtils.isEmpty(attr.getDisplayLabelFromValues())) {
                    boolean isEnergyLabel = SpecialAttributeTypesKt.isSpecialAttributeType(attr, SpecialAttributeTypes.ATTRIBUTE_KEY_ENERGY_LABEL);
                    boolean isShippingCosts = SpecialAttributeTypesKt.isSpecialAttributeType(attr, SpecialAttributeTypes.ATTRIBUTE_KEY_SHIPPING);

                    // Energy labels use the layout with an icon; changed values in RYI mode are
                    // made bold.
                    View row = inflateKeyValueRow(attributeContainer, attr.name, attr.getDisplayLabelFromValues(), isAttributeChanged(attr, originalAttributes), isEnergyLabel);
                    if (isEnergyLabel) {
                        TextView value = (TextView) row.findViewById(R.id.valueText);
                        TextView key = (TextView) row.findViewById(R.id.keyText);
                        ImageView icon = (ImageView) row.findViewById(R.id.icon);
                        // Passes the row's key, value and icon views so the controller can fill
                        // them from the attribute.
                        energyLabelController.handleAttributeData(key, value, icon, attr, false, null);
                    } else if (isShippingCosts) {
                        // Puts the shipping cost row directly after the shipping attribute row.
                        displayShippingCosts(attributeContainer, adShippingDetails);
                    }
                }
                itemCounter++;
            }
        }

        // Adds the shipping attribute row and its cost row after all attributes, and shows the
        // section even if the attribute list was empty; in RYI this hides chooseAttributes again.
        if (shippingAttribute != null) {
            inflateKeyValueRow(attributeContainer, shippingAttribute.name, shippingAttribute.getDisplayLabelFromValues(), false, false);
            displayShippingCosts(attributeContainer, adShippingDetails);
            showAttributesSection();
        }

        // Runs last because it reads the child count of the filled container.
        checkDisclosureViews(attributeContainer);
    }

    private void displayShippingCosts(final ViewGroup attributeContainer, @Nullable ShippingDetails shippingDetails) {
        // Adds nothing when details are null, when PostNL shipping has no PostNL catalog, or when
        // the display price is empty.
        if (shippingDetails != null) {
            // The icon is allowed only when PostNL shipping is enabled in the feature matrix and
            // the A/B feature switch is off.
            boolean showPostNLIcon = FeatureMatrix.instance().getHasPostNLShipping() && !MpApplication.getAbbaTestController().isFeatureSwitchEnabled(AbTestLabels.Exp.PLACING_POSTNL_SWITCH.getValue());
            // The layout with an icon is used only for PostNL shipping when the icon is allowed;
            // otherwise the small row layout is used.
            int rgdResourceLayout = (shippingDetails.isPostNL() && showPostNLIcon) ? R.layout.key_value_row_with_icon : R.layout.key_value_row_small;
            if (shippingDetails.isPostNL() && MpDataModel.getInstance().getPostNLCatalog() == null) {
                return; // do not display shipping attribute when its PostNL Shipping and no PostNL Catalog is present.
            }

            String shippingDisplayPrice = shippingDetails.getDisplayPrice();
            if (!TextUtils.isEmpty(shippingDisplayPrice)) {
                // Inflated without attaching; addView below adds it once the texts are set.
                View shippingRow = LayoutInflater.from(attributeContainer.getContext()).inflate(rgdResourceLayout, attributeContainer, false);

                shippingRow.setBackground(null);
                TextViewUtilsKt.setTextViewText(shippingRow.findViewById(R.id.keyText), R.string.shippingCost);
                TextViewUtilsKt.setTextViewText(shippingRow.findViewById(R.id.valueText), shippingDisplayPrice);
                // The PostNL logo is applied whichever layout was chosen above.
                MultiScreenHelper.setImageFromResource(((ImageView) shippingRow.findViewById(R.id.icon)), R.drawable.logo_postnl);

                attributeContainer.addView(shippingRow);
            }
        }
    }

    /**
     * The view must contain vipAttributesSection, since its child count is read without a null
     * check. The section head is paired with the title string, and each row with its own
     * transition name; rows from inflateKeyValueRow use their key as the name.
     */
    public static @NonNull Pair[] getTransitionPairs(View view) {
        List<Pair> pairs = new ArrayList<Pair>();
        pairs.add(new Pair(view.findViewById(R.id.vipAttributesSectionHead), view.getResources().getString(R.string.vipAttributesSectionTitle)));
        ViewGroup attributeContainer = (LinearLayout) view.findViewById(R.id.vipAttributesSection);
        for (int i = 0; i < attributeContainer.getChildCount(); i++) {
            View child = attributeContainer.getChildAt(i);
            if (ViewCompat.getTransitionName(child) != null) {
                pairs.add(new Pair(child, ViewCompat.getTransitionName(child)));
            }
        }
        return pairs.toArray(new Pair[pairs.size()]);
    }

    /**
     * RYI mode hides only the empty rows list and keeps the container, head and chooseAttributes
     * visible. Other modes hide the container and head instead.
     */
    private void hideAttributesSection() {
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
     * The reverse of the RYI hide case: all attribute views are visible and chooseAttributes is
     * hidden.
     */
    private void showAttributesSection() {
        MultiScreenHelper.changeVisibility(view.findViewById(R.id.vipAttributesContainer), View.VISIBLE);
        MultiScreenHelper.changeVisibility(view.findViewById(R.id.vipAttributesSectionHead), View.VISIBLE);
        MultiScreenHelper.changeVisibility(view.findViewById(R.id.vipAttributesSection), View.VISIBLE);
        MultiScreenHelper.changeVisibility(view.findViewById(R.id.chooseAttributes), View.GONE);
    }

    /**
     * Null is treated as not a car pass attribute.
     */
    private boolean isCarPassAttribute(@Nullable CapiMpAttribute attr) {
        if (attr == null) {
            return false;
        }
        return SpecialAttributeTypesKt.isSpecialAttributeType(attr, SpecialAttributeTypes.ATTRIBUTE_KEY_CARPASS_URL);
    }

    /**
     * Sets the key as the row's transition name, so two rows with the same key share one name in
     * getTransitionPairs.
     */
    private View inflateKeyValueRow(ViewGroup attributeContainer, String key, String value, boolean attributeChanged, boolean hasIcon) {
        int rgdResourceLayout = hasIcon ? R.layout.key_value_row_with_icon : R.layout.key_value_row_small;
        View rowView = LayoutInflater.from(attributeContainer.getContext()).inflate(rgdResourceLayout, attributeContainer, false);
        rowView.setBackground(null);
        ViewCompat.setTransitionName(rowView, key);
        TextView keyView = ((TextView) rowView.findViewById(R.id.keyText));
        keyView.setText(key);
        TextView valueView = ((TextView) rowView.findViewById(R.id.valueText));
        valueView.setText(value);

        if (attributeChanged) {
            valueView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        attributeContainer.addView(rowView);

        return rowView;
    }

    /**
     * Outside RYI nothing is highlighted. Attributes are matched by id; without a match, the value
     * is highlighted only if no original has the same display label. With a match, the value names
     * are compared as sanitized sets, so order and repeats are ignored: {Red, Blue} against {Blue,
     * Red} is not a change.
     */
    private boolean isAttributeChanged(CapiMpAttribute attr, Iterable<CapiMpAttribute> originalAttributes) {
        if (mode != Mode.RYI) {
            return false; // highlight attributes only in the RYI case
        }

        CapiMpAttribute originalAttribute = findOriginalAttribute(attr.id, originalAttributes);
        if (originalAttribute == null) {
            return !valueLabelExistsInOriginal(attr.getDisplayLabelFromValues(), originalAttributes);// we found nothing: highlight if its a new value
        }

        Set<String> attrValueList = getSanitizedAttributeValueIdsFrom(attr.values);
        Set<String> originalAttrValueList = getSanitizedAttributeValueIdsFrom(originalAttribute.values);

        return !attrValueList.equals(originalAttrValueList);
    }

    private boolean valueLabelExistsInOriginal(final String id, Iterable<CapiMpAttribute> originalAttributes) {
        // The parameter holds a display label, which is compared with each original's display
        // label.
        return Collections.exists(originalAttributes, p1 -> TextUtils.equals(id, p1.getDisplayLabelFromValues()));
    }

    private CapiMpAttribute findOriginalAttribute(final String id, Iterable<CapiMpAttribute> originalAttributes) {
        // Returns the first original whose id equals the given id.
        return Collections.findFirst(originalAttributes, p1 -> TextUtils.equals(id, p1.id));
    }

    /**
     * In VIP mode with a cap, the VIP disclosure view is visible only when rows were added. In
     * every other case it is hidden, and the RYI disclosure view is shown except in VIP mode
     * without a cap.
     */
    private void checkDisclosureViews(@NotNull LinearLayout attributeContainer) {
        View disclosureView = view.findViewById(R.id.vipAttributesSectionDisclosureView);

        if(mode == Mode.VIP && maxItemsSpecified()) {
            if(attributeContainer.getChildCount() == 0) {
                disclosureView.setVisibility(View.GONE);
            } else {
                disclosureView.setVisibility(View.VISIBLE);
            }
        } else {
            disclosureView.setVisibility(View.GONE);
            view.findViewById(R.id.ryiAttributesSectionDisclosureView).setVisibility(mode == Mode.VIP ? View.GONE : View.VISIBLE);
        }
    }

    private boolean maxItemsSpecified() {
        // False only for the Integer.MAX_VALUE set by the one-argument constructor.
        return maxItemsToDisplay < Integer.MAX_VALUE;
    }

    private Set<String> getSanitizedAttributeValueIdsFrom(List<CapiMpAttribute.Value> values) {
        // Maps each value to its sanitized name, so equal names collapse into one set entry.
        return Sets.map(values, CapiMpAttribute.Value::getSanitizedName);
    }
}
