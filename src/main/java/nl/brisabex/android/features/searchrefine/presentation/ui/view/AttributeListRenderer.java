/*
 * Fills a badge ViewGroup with one refine row per search attribute of the session, filtered either
 * by a skip list or by an include list of attribute names. Both public entry points lead into
 * showAttributes, which clears the layout, refreshes the shared CategorySelectionHelper with the
 * most detailed category, and then builds and adds a view for each attribute that passes the
 * filter. The helper's selection feeds isAutomotiveRefine, which decides whether an attribute gets
 * a car-specific view or the normal one. For that reason updateSelection has to run before any
 * view is created.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nl.brisabex.android.datamodel.SearchNonAttributeEnum;
import nl.brisabex.android.datamodel.SearchNonAttributeEnumKt;
import nl.brisabex.android.features.placing.syi.syi.CategorySelectionHelper;
import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttribute;

import java.util.List;

import nl.brisabex.android.features.searchrefine.SearchRefineSource;
import nl.brisabex.android.features.searchrefine.presentation.ui.fragment.SearchRefineAdvancedFragment;

import androidx.annotation.Nullable;
import nl.brisabex.android.activity.search.SearchSession;

public class AttributeListRenderer
{
    /**
     * Null sentinels that mean "no filter". showAttributes compares against them by reference, so
     * passing null for either list turns that filter off.
     */
    private static final List<String> NO_INCLUDE_LIST_SPECIFIED = null;
    private static final List<String> NO_SKIP_LIST_SPECIFIED = null;

    /**
     * Holds the category selection that showAttributes sets and isAutomotiveRefine reads, and is
     * reused across calls.
     */
    CategorySelectionHelper categorySelectionHelper;

    public AttributeListRenderer()
    {
        categorySelectionHelper = new CategorySelectionHelper();
    }

    /**
     * Shows every attribute whose name is not in skipAttributeList. A null list shows them all.
     */
    public void showAllExcept(
        FragmentActivity activity,
        Fragment fragment,
        ViewGroup badgeLayout, SearchSession searchSession,
        List<String> skipAttributeList, SearchRefineSource searchRefineSource,
        @Nullable RefineAttributeClickListener listener )

    {
        showAttributes( activity, fragment, badgeLayout, searchSession,
            skipAttributeList, NO_INCLUDE_LIST_SPECIFIED, searchRefineSource, listener );
    }

    /**
     * Shows only attributes whose name is in includedAttributeList, matched by exact string
     * equality on getName().
     */
    public void showOnly(
        final FragmentActivity activity,
        final Fragment fragment,
        ViewGroup badgeLayout,
        SearchSession searchSession,
        List<String> includedAttributeList,
        SearchRefineSource searchRefineSource,
        @Nullable RefineAttributeClickListener listener )
    {
        showAttributes(
            activity, fragment, badgeLayout, searchSession, NO_SKIP_LIST_SPECIFIED,
            includedAttributeList, searchRefineSource, listener );
    }

    private void showAttributes(
        final FragmentActivity activity,
        final Fragment fragment,
        final ViewGroup badgeLayout,
        final SearchSession searchSession,
        final List<String> skipAttributeList,
        final List<String> includedAttributeList,
        final SearchRefineSource searchRefineSource,
        @Nullable RefineAttributeClickListener listener )
    {
        // Cleared first so that each call replaces the rows instead of appending duplicates.
        badgeLayout.removeAllViews();

        int mostDetailedCategoryId = searchSession.searchParams.getMostDetailedCategoryId();
        // Must come before createAttributeView, whose automotive check reads this selection.
        categorySelectionHelper.updateSelection( mostDetailedCategoryId );

        List<SearchAttribute> attributes = searchSession.attributes;
        // A null attribute list leaves the layout empty.
        if( attributes != null ) {
            for( SearchAttribute attribute : attributes ) {

                if( skipAttributeList != NO_SKIP_LIST_SPECIFIED &&
                    skipAttributeList.contains( attribute.getName() ) ) {
                    continue;
                }

                if( includedAttributeList != NO_INCLUDE_LIST_SPECIFIED &&
                    !includedAttributeList.contains( attribute.getName() ) ) {
                    continue;
                }

                RefineAttributeView refineItemView =
                    createAttributeView( searchSession, attribute, listener );

                if( refineItemView == null ) {
                    continue;
                }

                // getView returns null when the row's title is empty. Such attributes are skipped,
                // as are attributes for which no view object was created.
                View attributeView = refineItemView.getView( activity, fragment, searchRefineSource, listener );

                if( attributeView == null ){
                    continue;
                }

                // Price-type attributes are inserted at index 0 so they lead the list. With two of
                // them, the later one ends up first.
                if( SearchNonAttributeEnumKt.isSpecialAttributeType(
                    attribute, SearchNonAttributeEnum.ATTRIBUTE_PRICE_TYPE ) ) {
                    badgeLayout.addView( attributeView, 0 );
                }
                else {
                    badgeLayout.addView( attributeView);
                }
            }
        }
    }

    private RefineAttributeView createAttributeView(
        SearchSession searchSession,
        SearchAttribute attribute,
        @Nullable RefineAttributeClickListener listener )
    {
        if( isAutomotiveRefine( searchSession ) && CarRefineAttributeView.isMileageOrConstructionYearAttribute( attribute ) ) {
            return CarRefineAttributeView.createFor( searchSession, attribute, listener );
        }
        else {
            return NormalRefineAttributeView.createFor( searchSession, attribute, listener );
        }
    }

    /**
     * True when either the search params count as a cars refine or the helper's current selection
     * is an automotive category.
     */
    private boolean isAutomotiveRefine( SearchSession searchSession ) {
        return SearchRefineAdvancedFragment.isCarsRefine( searchSession.searchParams ) ||
                categorySelectionHelper.isAutomotiveCategorySelected();
    }
}
