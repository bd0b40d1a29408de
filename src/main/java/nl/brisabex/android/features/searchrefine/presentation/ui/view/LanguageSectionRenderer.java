package nl.brisabex.android.features.searchrefine.presentation.ui.view;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.feature.search.config.ModuleConfig;

import nl.brisabex.android.features.searchrefine.SearchRefineSource;

import org.koin.java.KoinJavaComponent;

import unnamed.SearchLanguageHelper;
import unnamed.SearchSession;

/**
 * Fills a layout with the search language row.
 */
public class LanguageSectionRenderer
{
    public void init(
        FragmentActivity activity,
        Fragment fragment,
        ViewGroup badgeLayout,
        SearchSession searchSession,
        SearchRefineSource searchRefineSource )
    {
        final ModuleConfig moduleConfig = KoinJavaComponent.get( ModuleConfig.class );

        // The layout is left untouched, not even cleared, when the configuration has no multiple
        // search languages.
        if( moduleConfig.getSupportsMultipleSearchLanguages() ){
            badgeLayout.removeAllViews();

            // When searching in all languages is enabled, the section stays empty after clearing.
            if( !SearchLanguageHelper.enableSearchInAllLanguages( searchSession.searchParams ) ) {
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
