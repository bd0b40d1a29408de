/*
 * Renders the search-language refine row into a badge layout, but only when the feature matrix
 * reports support for multiple search languages; otherwise the layout is left as it was.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.view;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import nl.brisabex.android.features.searchrefine.SearchRefineSource;


import nl.brisabex.android.activity.search.SearchSession;
import nl.brisabex.android.config.FeatureMatrix;

public class LanguageSectionRenderer
{
    public void init(
        FragmentActivity activity,
        Fragment fragment,
        ViewGroup badgeLayout,
        SearchSession searchSession,
        SearchRefineSource searchRefineSource )
    {
        if( FeatureMatrix.instance().getSupportsMultipleSearchLanguages() ){
            badgeLayout.removeAllViews();

            // When searching in all languages is enabled, the layout stays cleared and empty.
            // Otherwise the row is built with no click listener.
            if( !searchSession.searchParams.enableSearchInAllLanguages() ) {
                final SearchLanguageAttributeView searchLanguageAttributeView =
                    SearchLanguageAttributeView.createFor( searchSession.searchParams );

                badgeLayout.addView( searchLanguageAttributeView.getView(
                    activity,
                    fragment,
                    searchRefineSource,
                    null ) );
            }
        }
    }
}
