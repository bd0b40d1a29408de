/*
 * Flattens attributes into selected-attribute entries, one per value, skipping attributes that
 * lack an attribute type or key. The single-attribute overload runs the same path on a one-element
 * list and returns the first entry or null.
 */
package nl.brisabex.android.datamodel.convert;

import com.ebay.ecg.mobile.common.android.util.Lists;
import com.ebay.ecg.mobile.common.android.util.Predicate;
import com.evtetec.android.core.datamodel.CapiMpAttribute;
import com.evtetec.android.core.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import nl.brisabex.android.datamodel.SyiSelectedAttribute;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CapiMpAttributeToSyiSelectedAttributeConverter {
    private static final Long NO_PARTIAL_AD_ID = null;
    private static final Predicate<CapiMpAttribute> ATTRIBUTE_RYI_DATA_PRESENT = attribute -> Utils.isNotEmpty(attribute.attributeType) && Utils.isNotEmpty(attribute.key);

    @NotNull
    public static List<SyiSelectedAttribute> convert(final Collection<CapiMpAttribute> attributes) {
        List<SyiSelectedAttribute> syiAttributes = new ArrayList<>();

        // Each value becomes its own entry, so an attribute with three values gives three entries
        // with the same key. The stored value depends on the type: NUMERIC takes the sanitized
        // name, TEXT the name, and any other type the value id.
        for (final CapiMpAttribute attribute : Lists.filter(attributes, ATTRIBUTE_RYI_DATA_PRESENT)) {
                syiAttributes.addAll(Lists.map(attribute.values, value -> {
                    String attributeValue;
                    if ("NUMERIC".equals(attribute.attributeType)) {
                        attributeValue = value.getSanitizedName();
                    } else if ("TEXT".equals(attribute.attributeType)) {
                        attributeValue = value.name;
                    } else {
                        attributeValue = value.id;
                    }

                    // Entries never carry a partial ad id.
                    return new SyiSelectedAttribute(
                            NO_PARTIAL_AD_ID,
                            attribute.key,
                            attributeValue,
                            attribute.attributeType
                    );
                }));
            }

        return syiAttributes;
    }

    /**
     * Returns null for null input, for an attribute dropped by the type and key check, or when
     * conversion yields no entries. With several values, only the first entry is returned.
     */
    @Nullable
    public static SyiSelectedAttribute convert(@Nullable CapiMpAttribute input) {
        if (input == null) {
            return null;
        }
        List<SyiSelectedAttribute> attributes = convert(Collections.singletonList(input));
        if (attributes.isEmpty()) {
            return null;
        } else {
            return attributes.get(0);
        }
    }
}
