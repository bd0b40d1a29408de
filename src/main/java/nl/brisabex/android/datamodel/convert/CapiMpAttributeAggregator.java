/*
 * Merges an ad's original attributes with a list of SYI attributes, matching them by exact key
 * string. An original is kept unchanged unless its display attribute is editable. An editable
 * original is replaced by the SYI attribute with the same key, or dropped when there is none. SYI
 * attributes whose key no original has are appended after all originals.
 */
package nl.brisabex.android.datamodel.convert;

import com.ebay.ecg.mobile.common.android.util.Lists;
import com.ebay.ecg.mobile.common.android.util.Predicate;
import com.evtetec.android.core.datamodel.CapiMpAttribute;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.datamodel.DisplayAttribute;

public class CapiMpAttributeAggregator {

    /**
     * Null sentinel for "no attribute with that key"; every comparison against it is a null check.
     */
    private static final CapiMpAttribute NOT_FOUND = null;

    /**
     * Example: original a (editable) and b (not editable), with SYI a' and c, gives [a', b, c]. If
     * SYI lacked a', the result would be [b, c]. Originals keep their order, and new SYI entries
     * follow in SYI order.
     */
    public static List<CapiMpAttribute> aggregate(List<CapiMpAttribute> originalCapiMpAttributes, List<CapiMpAttribute> syiCapiAttributes, List<DisplayAttribute> displayAttributes) {
        List<CapiMpAttribute> aggregatedCapiMpAttributes = new ArrayList<>();
        for (CapiMpAttribute originalCapiMpAttribute : originalCapiMpAttributes) {
            // Looked up for every original but only used when the original is editable.
            CapiMpAttribute syiCapiAttribute = findAttributeWithKey(originalCapiMpAttribute.key, syiCapiAttributes);
            if(isEditable(originalCapiMpAttribute, displayAttributes)) {
                originalCapiMpAttribute = syiCapiAttribute;
            }
            if(originalCapiMpAttribute != NOT_FOUND) {
                aggregatedCapiMpAttributes.add(originalCapiMpAttribute);
            }
        }

        aggregatedCapiMpAttributes.addAll(fetchNewlySelected(originalCapiMpAttributes, syiCapiAttributes));
        return aggregatedCapiMpAttributes;
    }

    /**
     * An SYI attribute counts as new when no original has a key equal to its key.
     */
    private static List<CapiMpAttribute> fetchNewlySelected(List<CapiMpAttribute> originalCapiMpAttributes, List<CapiMpAttribute> syiCapiMpAttributes) {
        List<CapiMpAttribute> newlySelected = new ArrayList<>();
        for (CapiMpAttribute syiCapiAttribute : syiCapiMpAttributes) {
            CapiMpAttribute capiMpAttribute = findAttributeWithKey(syiCapiAttribute.key, originalCapiMpAttributes);
            if(capiMpAttribute == NOT_FOUND) {
                newlySelected.add(syiCapiAttribute);
            }
        }
        return newlySelected;
    }

    /**
     * Returns the first match only, so later duplicates of a key are never found. A null key never
     * matches.
     */
    private static CapiMpAttribute findAttributeWithKey(String key, List<CapiMpAttribute> capiMpAttributes) {
        for (CapiMpAttribute capiMpAttribute : capiMpAttributes) {
            if (key != null && key.equals(capiMpAttribute.key)) {
                return capiMpAttribute;
            }
        }
        return NOT_FOUND;
    }

    /**
     * Editable only when the first display attribute with the original's key has editable set. No
     * matching display attribute counts as not editable.
     */
    private static boolean isEditable(final CapiMpAttribute original, List<DisplayAttribute> displayAttributes) {
        List<DisplayAttribute> filtered = Lists.filter(displayAttributes, new Predicate<DisplayAttribute>() {
            @Override
            public boolean apply(DisplayAttribute object) {
                return object.key.equals(original.key);
            }
        });
        return !(filtered.isEmpty() || !filtered.get(0).editable);

    }
}
