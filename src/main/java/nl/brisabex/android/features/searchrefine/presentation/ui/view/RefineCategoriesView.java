package nl.brisabex.android.features.searchrefine.presentation.ui.view;

import androidx.fragment.app.Fragment;

import nl.brisabex.android.features.searchrefine.SearchRefineSource;
import nl.brisabex.android.features.searchrefine.domain.listener.RefineSelectionListener;

/**
 * The category row of the refine screens.
 */
public class RefineCategoriesView {

    /**
     * Tells the fragment, if it is a RefineSelectionListener, that the category chip was clicked.
     */
    public static void handleCategoryViewClick(Fragment fragment) {
        if (fragment instanceof RefineSelectionListener) {
            ((RefineSelectionListener) fragment).changeCategorySelected(SearchRefineSource.BADGE);
        }
    }
}
