/*
 * Handles any ordinary search attribute: its row shows the attribute name and the currently
 * selected values as a display string, and a click opens an attribute selection dialog seeded with
 * those values. The selection lives in SearchParams, keyed by the attribute id, and is read on
 * each call.
 */
package nl.brisabex.android.features.search.filter.ui.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.capi.json.JsonSearchResult;
import nl.brisabex.android.fragment.dialog.AttributeSelectionDialogFragment;
import nl.brisabex.android.utils.SearchAttributeCache;

public class NormalRefineAttributeView extends RefineAttributeView {

    private final JsonSearchResult.SearchAttribute attribute;
    private final SearchParams searchParams;

    private NormalRefineAttributeView(SearchParams searchParams, JsonSearchResult.SearchAttribute attribute) {
        this.searchParams = searchParams;
        this.attribute = attribute;
    }

    private NormalRefineAttributeView() {
        this(null, null);
    }

    public static NormalRefineAttributeView createFor(SearchParams searchParams, JsonSearchResult.SearchAttribute attribute) {
        return new NormalRefineAttributeView(searchParams, attribute);
    }

    public static void handleAttributeClick(String categoryName, SearchParams searchParams, JsonSearchResult.SearchAttribute attribute, final Fragment target, FragmentActivity activity, boolean refineSearchFromChips) {
        // The current selection for this attribute id is passed with a raw cast to ArrayList,
        // together with the most detailed category id of the search.
        AttributeSelectionDialogFragment fragment = AttributeSelectionDialogFragment.forNormalSearch(categoryName, searchParams.getMostDetailedCategoryId(),
                (ArrayList) searchParams.getAttributes().get(attribute.id), attribute, refineSearchFromChips);

        // The target fragment is attached before showing so the dialog can reach it through
        // getTargetFragment; the tag attribute_selection_fragment names it in the activity's
        // fragment manager.
        fragment.setTargetFragment(target, 0);
        fragment.show(activity.getSupportFragmentManager(), "attribute_selection_fragment");
    }

    @Override
    public View.OnClickListener getClickListener(final FragmentActivity fragmentActivity, final Fragment target) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The attribute name serves as the category name argument to the dialog.
                handleAttributeClick(getDisplayTitle(), searchParams, attribute, target, fragmentActivity, false);
            }
        };
    }

    @Override
    protected String getDisplayTitle() {
        return attribute.name;
    }

    @Override
    protected String getDisplayValue() {
        // Reads the same id-keyed list the dialog is seeded with, so the row text and the dialog's
        // starting selection agree.
        ArrayList<String> attributeValue = (ArrayList) searchParams.getAttributes().get(attribute.id);
        return SearchAttributeCache.getAttributeValueDisplayString(attribute, attributeValue);
    }
}
