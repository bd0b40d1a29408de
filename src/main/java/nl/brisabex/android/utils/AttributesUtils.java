/*
 * Helpers that read and build an ad's delivery attribute (key "8") and check for the mileage
 * attribute. The delivery value stores pickup, shipping or both as one of three value ids.
 * createShippingAttribute turns two flags into one of those ids, isPickup and isShipping decode it
 * again (the combined id counts for both), and getDeliveryTextFromAttribute turns it into a label.
 * Lists are scanned in order by key, and the first match wins.
 */
package nl.brisabex.android.utils;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.ListIterator;

import nl.brisabex.android.datamodel.DisplayAttribute;
import nl.brisabex.android.datamodel.SyiSelectedAttribute;

public class AttributesUtils {

    public static final String LEVERING_ATTRIBUTE_ID = "8";
    public static final String VERZENDEN_ATTRIBUTE_VALUE_ID = "34";
    public static final String OPHALEN_ATTRIBUTE_VALUE_ID = "33";
    public static final String OPHALEN_AND_VERZENDEN_ATTRIBUTE_VALUE_ID = "35";
    public static final String MILEAGE_ATTRIBUTE_ID = "1598";
    public static final String LEVERING_NAME_VALUE = "Levering";

    public static SyiSelectedAttribute getDeliveryAttribute(@NonNull final List<SyiSelectedAttribute> selectedAttributes) {
        if(selectedAttributes != null) {
            for (int i = 0; i < selectedAttributes.size(); i++) {
                SyiSelectedAttribute attribute = selectedAttributes.get(i);
                if (attribute.key.equals(LEVERING_ATTRIBUTE_ID)) {
                    return attribute;
                }
            }
        }
        return null;
    }

    /**
     * The explicit iterator lets an element be removed during the loop without a
     * ConcurrentModificationException. The break means only the first delivery entry goes, so
     * later duplicates stay. The list must support remove.
     */
    public static void removeShippingAttribute(@NonNull final List<SyiSelectedAttribute> selectedAttributes) {
        if(selectedAttributes != null) {
            ListIterator<SyiSelectedAttribute> it = selectedAttributes.listIterator();
            while (it.hasNext()) {
                if (it.next().key.equals(LEVERING_ATTRIBUTE_ID)) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * Returns null when neither flag is set, so callers must be ready for no attribute at all. For
     * example, pickup true and shipping false gives the value "33".
     */
    public static SyiSelectedAttribute createShippingAttribute(final Long adId, final boolean pickupSelected, final boolean shippingSelected) {
        // The combined case must be tested first; otherwise the shipping-only branch would also
        // catch the case where both flags are true.
        if (pickupSelected && shippingSelected) {
            return new SyiSelectedAttribute(adId, LEVERING_ATTRIBUTE_ID, OPHALEN_AND_VERZENDEN_ATTRIBUTE_VALUE_ID, "SINGLE_SELECT");
        } else if (shippingSelected) {
            return new SyiSelectedAttribute(adId, LEVERING_ATTRIBUTE_ID, VERZENDEN_ATTRIBUTE_VALUE_ID, "SINGLE_SELECT");
        } else if (pickupSelected) {
            return new SyiSelectedAttribute(adId, LEVERING_ATTRIBUTE_ID, OPHALEN_ATTRIBUTE_VALUE_ID, "SINGLE_SELECT");
        }
        return null;
    }

    /**
     * Only the value is checked, not the key. A null attribute gives false, and the combined id
     * counts as pickup.
     */
    public static boolean isPickup(final SyiSelectedAttribute selectedAttribute) {
        return selectedAttribute != null && (selectedAttribute.value.equals(OPHALEN_ATTRIBUTE_VALUE_ID) || selectedAttribute.value.equals(OPHALEN_AND_VERZENDEN_ATTRIBUTE_VALUE_ID));
    }

    public static boolean isShipping(final SyiSelectedAttribute selectedAttribute) {
        return selectedAttribute != null && (selectedAttribute.value.equals(VERZENDEN_ATTRIBUTE_VALUE_ID) || selectedAttribute.value.equals(OPHALEN_AND_VERZENDEN_ATTRIBUTE_VALUE_ID));
    }

    /**
     * Same result as hasDeliveryAttribute, except that a null list gives false here instead of
     * throwing.
     */
    public static boolean getCategoryHasDeliveryAttribute(List<DisplayAttribute> attributes) {
        if(attributes != null) {
            for (DisplayAttribute attr : attributes) {
                if (attr.key.equals(LEVERING_ATTRIBUTE_ID)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Calling equals on the constant makes a null key give false rather than throw.
     */
    public static boolean isShippingAttribute(final DisplayAttribute attribute) {
        return attribute != null && LEVERING_ATTRIBUTE_ID.equals(attribute.key);
    }

    /**
     * The list must not be null; an empty list gives false.
     */
    public static boolean hasDeliveryAttribute(final List<DisplayAttribute> attributes) {
        boolean hasDeliveryAttribute = false;
        for (int i = 0; i < attributes.size(); i++) {
            DisplayAttribute attr = attributes.get(i);
            if (attr.key.equals(LEVERING_ATTRIBUTE_ID)) {
                hasDeliveryAttribute = true;
                break;
            }
        }
        return hasDeliveryAttribute;
    }

    /**
     * A null attribute gets the generic "Levering" label, while an attribute whose value is not
     * one of the three delivery ids gets null.
     */
    public static String getDeliveryTextFromAttribute(final SyiSelectedAttribute selectedAttribute) {
        if (selectedAttribute == null) {
            return LEVERING_NAME_VALUE;
        } else {
            switch (selectedAttribute.value) {
                case OPHALEN_ATTRIBUTE_VALUE_ID:
                    return "Ophalen";
                case VERZENDEN_ATTRIBUTE_VALUE_ID:
                    return "Verzenden";
                case OPHALEN_AND_VERZENDEN_ATTRIBUTE_VALUE_ID:
                    return "Ophalen en verzenden";
                default:
                    return null;
            }
        }
    }

    /**
     * Linear scan for the mileage key; the list must not be null.
     */
    public static boolean hasCarsMileageAttribute(final List<DisplayAttribute> attributes) {
        boolean hasMileageAttribute = false;
        for (int i = 0; i < attributes.size(); i++) {
            DisplayAttribute attr = attributes.get(i);
            if (attr.key.equals(MILEAGE_ATTRIBUTE_ID)) {
                hasMileageAttribute = true;
                break;
            }
        }
        return hasMileageAttribute;
    }
}
