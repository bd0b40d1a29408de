package nl.brisabex.android.features.searchrefine.presentation.ui.view;

import nl.brisabex.android.activity.search.SearchSession;
import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttribute;
import nl.brisabex.android.datamodel.SearchNonAttributeEnum;

/**
 * Takes the clicks of the refine rows instead of the rows' own dialogs.
 */
public interface RefineAttributeClickListener {

    void onItemAttributeClickListener(SearchSession searchSession, SearchAttribute attribute);

    void onItemNonAttributeClickListener(SearchSession searchSession, SearchNonAttributeEnum type);
}
