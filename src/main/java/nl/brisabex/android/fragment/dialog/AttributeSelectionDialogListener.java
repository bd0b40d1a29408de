package nl.brisabex.android.fragment.dialog;

import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttribute;
import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttributeValue;

import java.util.List;

import nl.brisabex.android.features.searchrefine.SearchRefineSource;

/**
 * An interface for listeners for the {@link AttributeSelectionDialogFragment}.
 */
public interface AttributeSelectionDialogListener {
    /**
     * Called if attributes are selected in the {@link AttributeSelectionDialogFragment}.
     *
     * @param attribute      The attribute that was shown in the dialog.
     * @param values         List of selected values.
     * @param searchRefineSource source of refine
     */
    void onAttributeValuesSelected(SearchAttribute attribute, List<SearchAttributeValue> values, SearchRefineSource searchRefineSource);
}
