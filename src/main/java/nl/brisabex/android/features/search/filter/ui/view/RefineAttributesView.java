/*
 * Fills a container with one filter row per search attribute of the current search session,
 * building each row through a factory chosen for that attribute. Both public entry points go
 * through showAttributes. It first clears the container and refreshes the shared
 * CategorySelectionHelper with the session's most detailed category. It then walks the attributes
 * in order, drops those rejected by the skip or include name list, and appends each row that
 * yields a view, with price-type rows placed at the top.
 */
package nl.brisabex.android.features.search.filter.ui.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import nl.brisabex.android.activity.search.SearchSession;
import nl.brisabex.android.capi.json.JsonSearchResult;
import nl.brisabex.android.datamodel.SpecialAttributeTypes;
import nl.brisabex.android.datamodel.SpecialAttributeTypesKt;
import nl.brisabex.android.features.placing.syi.syi.CategorySelectionHelper;
import nl.brisabex.android.features.search.filter.ui.fragment.RefineSearchFragment;

public class RefineAttributesView {
    /**
     * Holds the category selection that isAutomotiveRefine reads; showAttributes updates it before
     * building any row, so its state reflects the latest call.
     */
    CategorySelectionHelper categorySelectionHelper = new CategorySelectionHelper();

    /**
     * A null list means no filtering on that side; showAttributes compares against these constants
     * by reference.
     */
    private static final List<String> NO_SKIP_LIST_SPECIFIED = null;
    private static final List<String> NO_INCLUDE_LIST_SPECIFIED = null;

    /**
     * The car-specific row is used only in an automotive search and only for attributes that
     * CarRefineAttributeView.isMileageOrConstructionYearAttribute accepts; every other attribute
     * gets the normal row. A null result from either factory is skipped by the caller.
     */
    private RefineAttributeView createAttributeView(JsonSearchResult.SearchAttribute attr, SearchSession searchSession) {
        if (isAutomotiveRefine(searchSession) && CarRefineAttributeView.isMileageOrConstructionYearAttribute(attr)) {
            return CarRefineAttributeView.createFor(searchSession.searchParams, attr);
        } else {
            return NormalRefineAttributeView.createFor(searchSession.searchParams, attr);
        }
    }

    private boolean isAutomotiveRefine(SearchSession searchSession) {
        return RefineSearchFragment.isCarsRefine(searchSession.searchParams) || categorySelectionHelper.isAutomotiveCategorySelected();
    }

    private void showAttributes(FragmentActivity activity,
                                    Fragment fragment,
                                    ViewGroup refineAttributesContainer,
                                    SearchSession searchSession,
                                    List<String> skipAttributes,
                                    List<String> includeAttributes) {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        refineAttributesContainer.removeAllViews();
        int mostDetailedCategoryId = searchSession.searchParams.getMostDetailedCategoryId();

        // Must run before the loop, because createAttributeView asks the helper whether an
        // automotive category is selected.
        categorySelectionHelper.updateSelection(mostDetailedCategoryId);

        List<JsonSearchResult.SearchAttribute> searchAttributes = searchSession.attributes;
        if (searchAttributes != null) {
            for (JsonSearchResult.SearchAttribute attr : searchAttributes) {
                // An attribute passes when no skip list is given or its name is absent from it;
                // with a skip list of ["a"], an attribute named "a" is dropped.
                if (skipAttributes == NO_SKIP_LIST_SPECIFIED || (skipAttributes != NO_SKIP_LIST_SPECIFIED && !skipAttributes.contains(attr.name))) {
                    // An empty include list shows nothing, since contains is false for every name.
                    if (includeAttributes == NO_INCLUDE_LIST_SPECIFIED || (includeAttributes != NO_INCLUDE_LIST_SPECIFIED && includeAttributes.contains(attr.name))) {
                        RefineAttributeView attrView = createAttributeView(attr, searchSession);
                        if (attrView == null) {
                            continue;
                        }
                        View view = attrView.getView(activity, fragment);
                        if (view == null) {
                            continue;
                        }

                        // Index 0 puts the price-type row above all others; if several attributes
                        // matched, the last one processed would end up on top.
                        if (SpecialAttributeTypesKt.isSpecialAttributeType(attr, SpecialAttributeTypes.ATTRIBUTE_KEY_PRICE_TYPE)) {
                            refineAttributesContainer.addView(view, 0);
                        } else {
                            refineAttributesContainer.addView(view);
                        }
                    }
                }
            }
        }
    }

    public void showAllExcept(FragmentActivity activity,
                              Fragment fragment,
                              ViewGroup refineAttributesContainer,
                              SearchSession searchSession,
                              List<String> yearAttributes) {
        showAttributes(activity, fragment, refineAttributesContainer, searchSession, yearAttributes, NO_INCLUDE_LIST_SPECIFIED);
    }

    public void showOnly(FragmentActivity activity,
                              Fragment fragment,
                              ViewGroup refineAttributesContainer,
                              SearchSession searchSession,
                              List<String> includeAttributes) {
        showAttributes(activity, fragment, refineAttributesContainer, searchSession, NO_SKIP_LIST_SPECIFIED, includeAttributes);
    }
}
