/*
 * Refine-list entry for an ordinary search attribute. If a RefineAttributeClickListener is given,
 * a click only forwards the session and attribute to it. Otherwise the click opens
 * AttributeSelectionDialogFragment with the search's most detailed category id and the values
 * currently stored for this attribute. The dialog is shown under "attribute_selection_fragment",
 * with the calling fragment as its target. The display text is built by SearchAttributeCache from
 * those same stored values.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.view;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttribute;

import java.util.ArrayList;

import nl.brisabex.android.activity.search.SearchSession;
import nl.brisabex.android.features.searchrefine.SearchRefineSource;
import nl.brisabex.android.fragment.dialog.AttributeSelectionDialogFragment;
import nl.brisabex.android.utils.SearchAttributeCache;

public class NormalRefineAttributeView extends RefineAttributeView {
    private final SearchSession searchSession;
    private final SearchAttribute attribute;
    @Nullable
    private RefineAttributeClickListener listener;

    /**
     * Leaves session and attribute null, and every display or click method dereferences them;
     * createFor is the way to build a usable instance.
     */
    private NormalRefineAttributeView() {
        this(null, null, null);
    }

    private NormalRefineAttributeView(SearchSession searchSession, SearchAttribute attribute, @Nullable RefineAttributeClickListener listener) {
        this.searchSession = searchSession;
        this.attribute = attribute;
        this.listener = listener;
    }

    public static NormalRefineAttributeView createFor(SearchSession searchSession,
                                                      SearchAttribute attribute,
                                                      @Nullable RefineAttributeClickListener listener) {
        return new NormalRefineAttributeView(searchSession, attribute, listener);
    }

    @Override
    public View.OnClickListener getClickListener(FragmentActivity fragmentActivity, Fragment fragment, SearchRefineSource searchRefineSource, @Nullable RefineAttributeClickListener listener) {
        // The title is read through getDisplayTitle at click time and passed into the static
        // handler.
        return view -> NormalRefineAttributeView.handleAttributeClick(getDisplayTitle(), searchSession, attribute, fragment, fragmentActivity, searchRefineSource, listener);
    }

    public static void handleAttributeClick(String title, SearchSession searchSession, SearchAttribute attribute, Fragment fragment, FragmentActivity fragmentActivity, SearchRefineSource searchRefineSource, @Nullable RefineAttributeClickListener listener) {
        if (listener != null) {
            listener.onItemAttributeClickListener(searchSession, attribute);
        } else {
            // The values stored under the attribute id are cast to a raw ArrayList. Whatever is
            // stored there must be an ArrayList, or this cast throws.
            AttributeSelectionDialogFragment attributeSelectionFragment = AttributeSelectionDialogFragment.forNormalSearch(title,
                    searchSession.searchParams.getMostDetailedCategoryId(),
                    (ArrayList) searchSession.searchParams.getAttributes().get(attribute.getId()),
                    attribute,
                    searchRefineSource);
            // Setting the target fragment lets the dialog hand its result back to the fragment
            // that opened it.
            attributeSelectionFragment.setTargetFragment(fragment, 0);
            attributeSelectionFragment.show(fragmentActivity.getSupportFragmentManager(), "attribute_selection_fragment");
        }
    }

    @Override
    protected String getDisplayTitle() {
        return attribute.getName();
    }

    @Override
    protected String getDisplayValue() {
        // Uses the same lookup and cast as the dialog path, so the text shown matches what the
        // dialog opens with.
        ArrayList<String> attributeValue = (ArrayList) searchSession.searchParams.getAttributes().get(attribute.getId());
        return SearchAttributeCache.getAttributeValueDisplayString(attribute, attributeValue);
    }
}
