/*
 * Refine row for one search attribute of the session. Its title is the attribute's name, and its
 * value comes from the session's SearchParams. A range entry whose key matches the attribute is
 * shown as a range; otherwise, the selected values stored under the attribute's id are formatted
 * by AttributeDisplayHelper. A click hands the attribute to the supplied SearchItemClickListener
 * or, when there is none, opens AttributeSelectionDialogFragment for it.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.datamodel.search.RangeAttributeBody;
import com.evtetec.android.core.datamodel.search.SearchParams;
import com.evtetec.android.feature.search.data.SearchAttribute;

import java.util.ArrayList;

import nl.brisabex.android.features.searchrefine.SearchRefineSource;

import unnamed.AttributeDisplayHelper;
import unnamed.AttributeSelectionDialogFragment;
import nl.brisabex.android.MpApplication;
import unnamed.Nullable;
import unnamed.SearchItemClickListener;
import unnamed.SearchSession;
import unnamed.SearchStringResources;

public class SearchAttributeRefineView
    extends RefineItemView
{
    private final SearchSession searchSession;
    private final SearchAttribute attribute;

    @Nullable
    private SearchItemClickListener listener;

    private SearchAttributeRefineView()
    {
        this( null, null, null );
    }

    private SearchAttributeRefineView(
        SearchSession searchSession,
        SearchAttribute attribute,
        @Nullable SearchItemClickListener listener )
    {
        this.searchSession = searchSession;
        this.attribute = attribute;
        this.listener = listener;
    }

    public static SearchAttributeRefineView
    createFor(
        SearchSession searchSession,
        SearchAttribute attribute,
        @Nullable SearchItemClickListener listener )
    {
        return new SearchAttributeRefineView( searchSession, attribute, listener );
    }

    @Override
    protected String getDisplayTitle()
    {
        return attribute.getName();
    }

    @Override
    protected String getDisplayValue()
    {
        SearchParams searchParams = searchSession.searchParams;
        // Selected values are looked up by attribute id, while the range entries below are matched
        // by attribute key.
        ArrayList<String> selectedValues = searchParams.getAttributes().get( attribute.getId() );

        // A matching range entry takes precedence over any selected values. When several entries
        // match, any one of them is used.
        final RangeAttributeBody rangeAttributeBody = searchParams.getRangeAttributes()
            .stream()
            .filter( rangeAttributeBody1 -> rangeAttributeBody1.getAttributeKey().equals( attribute.getKey() ) )
            .findAny()
            .orElse( null );

        if( rangeAttributeBody != null ){
            return getFormattedRange( rangeAttributeBody );
        }

        return AttributeDisplayHelper.getAttributeValueDisplayString( attribute, selectedValues );
    }

    /**
     * Both bounds give "from - to", so 2000 and 2010 give "2000 - 2010". A single bound is
     * prefixed with the lowercased from or to label and followed by the name of the attribute
     * value whose numeric value equals the bound, or by the bare number when no value matches.
     * With no bounds, the result is an empty string.
     */
    private String getFormattedRange( RangeAttributeBody rangeAttributeBody ){
        final Integer from = rangeAttributeBody.getFrom();
        final Integer to = rangeAttributeBody.getTo();
        
        if( from != null && to != null ){
            return from + " - " + to;
        }
        if( from != null ){
            return attribute.getValues().stream()
                .filter( value -> value.getNumericValue() == from.intValue() )
                .findAny()
                .map( matchingValue -> rangeFrom() + " " + matchingValue.getName() )
                .orElseGet( () -> rangeFrom() + " " + from );
        }
        if( to != null ){
            return attribute.getValues().stream()
                .filter( value -> value.getNumericValue() == to.intValue() )
                .findAny()
                .map( matchingValue -> rangeTo() + " " + matchingValue.getName() )
                .orElseGet( () -> rangeTo() + " " + to );
        }
        return "";

    }

    private String getString( int resId )
    {
        // toLowerCase() without arguments uses the default locale of the device.
        return MpApplication.getAppContext().getString( resId ).toLowerCase();
    }

    private String rangeFrom(){
        return getString( SearchStringResources.Strings.rangeFrom );
    }

    private String rangeTo(){
        return getString( SearchStringResources.Strings.rangeTo );
    }

    public static void
    handleAttributeClick(
        String title,
        SearchSession searchSession,
        SearchAttribute attribute,
        Fragment fragment,
        FragmentActivity activity,
        SearchRefineSource searchRefineSource,
        @Nullable SearchItemClickListener listener )
    {
        // A non-null listener replaces the dialog entirely.
        if( listener != null ) {
            listener.onItemAttributeClickListener( searchSession, attribute );
        } else {
            // The dialog receives the title, the most detailed category id and the current
            // selection for this attribute id. It reports back to the target fragment set below.
            AttributeSelectionDialogFragment dialogFragment =
                AttributeSelectionDialogFragment.forNormalSearch(
                    title,
                    searchSession.searchParams.getMostDetailedCategoryId(),
                    searchSession.searchParams.getAttributes().get(
                        attribute.getId() ),
                    attribute,
                    searchRefineSource );

            dialogFragment.setTargetFragment( fragment, 0 );

            dialogFragment.show(
                activity.getSupportFragmentManager(),
                "attribute_selection_fragment" );
        }
    }

    @Override
    public View.OnClickListener
    getClickListener(
        FragmentActivity activity, Fragment fragment, SearchRefineSource searchRefineSource,
        @Nullable SearchItemClickListener listener )
    {
        // The title is read when the row is clicked, so it matches the attribute name at that
        // moment.
        return view -> handleAttributeClick(
            getDisplayTitle(), searchSession, attribute, fragment, activity, searchRefineSource, listener );
    }
}
