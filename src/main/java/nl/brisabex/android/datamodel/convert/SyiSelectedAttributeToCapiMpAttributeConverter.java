/*
 * Converts selected attributes into attributes grouped by key, labelled with the display
 * attribute's name and unit. A selected attribute survives only if it has a non-empty value and a
 * display attribute with the same key. With no display attributes, the result is empty. Output
 * order follows the display attributes, and all selected values of one key collect into a single
 * attribute's values list.
 */
package nl.brisabex.android.datamodel.convert;

import com.ebay.ecg.mobile.common.android.util.Lists;
import com.evtetec.android.core.datamodel.CapiMpAttribute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nl.brisabex.android.datamodel.DisplayAttribute;
import nl.brisabex.android.datamodel.SyiSelectedAttribute;

public final class SyiSelectedAttributeToCapiMpAttributeConverter {
    public static List<CapiMpAttribute> convert(Collection<SyiSelectedAttribute> selectedAttributes, Collection<DisplayAttribute> displayAttributes) {
        List<CapiMpAttribute> capiMpAttributes = new ArrayList<>();

        // Null or empty display attributes return an empty list without reading the selected
        // attributes.
        if (displayAttributes != null && !displayAttributes.isEmpty()) {
            capiMpAttributes = convertAttributes(selectedAttributes, displayAttributes);
        }

        return capiMpAttributes;
    }

    private static List<CapiMpAttribute> convertAttributes(Iterable<SyiSelectedAttribute> selectedAttributes, Collection<DisplayAttribute> displayAttributes) {
        final List<CapiMpAttribute> capiMpAttributes = new ArrayList<>();

        List<SyiSelectedAttribute> filteredAttributes = Lists.filter(selectedAttributes, SyiSelectedAttribute.NON_EMPTY_VALUE::test);
        for (final DisplayAttribute displayAttribute : displayAttributes) {
            for (final SyiSelectedAttribute syiSelectedAttribute : filteredAttributes) {
                // Example: display key "color" with selected ("color","red") and ("color","blue")
                // gives one attribute "color" holding two values. Numeric and text values go into
                // name. List values keep the id and take the name of the supported value with that
                // id; the name stays null when none matches, and the last match wins.
                if (displayAttribute.key.equals(syiSelectedAttribute.key)) {
                    final CapiMpAttribute attribute = getCapiMpAttribute(syiSelectedAttribute.key, capiMpAttributes);
                    attribute.name = displayAttribute.name;
                    attribute.unit = displayAttribute.unit;

                    CapiMpAttribute.Value value = new CapiMpAttribute.Value();
                    if (syiSelectedAttribute.isNumeric() || syiSelectedAttribute.isText()) {
                        // text or numeric
                        value.name = syiSelectedAttribute.value;
                    } else {
                        // list
                        value.id = syiSelectedAttribute.value;
                        for (final DisplayAttribute.Value listValue : displayAttribute.supportedValues) {
                            if (listValue.id.equals(syiSelectedAttribute.value)) {
                                value.name = listValue.name;
                            }
                        }
                    }
                    attribute.values.add(value);
                }
            }
        }
        return capiMpAttributes;
    }

    /**
     * Finds the attribute whose id equals key, or creates one with id and key set to key and an
     * empty values list, and appends it to the caller's list. Because new attributes use the key
     * as id, later lookups by id find them again.
     */
    private static CapiMpAttribute getCapiMpAttribute(String key, Collection<CapiMpAttribute> attributes) {
        CapiMpAttribute capiMpAttribute = null;
        for (CapiMpAttribute attribute : attributes) {
            if (attribute.id.equals(key)) {
                capiMpAttribute = attribute;
                break;
            }
        }

        if (capiMpAttribute == null) {
            capiMpAttribute = new CapiMpAttribute();
            capiMpAttribute.id = key;
            capiMpAttribute.key = key;
            capiMpAttribute.values = new ArrayList<>();
            attributes.add(capiMpAttribute);
        }

        return capiMpAttribute;
    }

}
