/*
 * Shows a search-language filter row, but only when FeatureMatrix reports support for multiple
 * search languages. With support on, init clears the container. It then adds the row built from
 * the search parameters, unless searching in all languages is enabled, in which case the container
 * stays empty.
 */
package nl.brisabex.android.features.search.filter.ui.view;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nl.brisabex.android.activity.search.SearchSession;
import nl.brisabex.android.config.FeatureMatrix;

public class RefineSearchLanguagesView {

    public void init(FragmentActivity activity,
                     Fragment fragment,
                     ViewGroup searchLanguagesView,
                     SearchSession searchSession) {
        // With support off, the container is left exactly as it was, not even cleared.
        if (FeatureMatrix.instance().getSupportsMultipleSearchLanguages()) {
            searchLanguagesView.removeAllViews();

            // Show language attribute only when not searching in-between all enabled languages.
            if (!searchSession.searchParams.enableSearchInAllLanguages()) {
                RefineAttributeView searchLanguagesInpView = SearchLanguageAttributeView.createFor(searchSession.searchParams);
                searchLanguagesView.addView(searchLanguagesInpView.getView(activity, fragment));
            }
        }
    }
}
