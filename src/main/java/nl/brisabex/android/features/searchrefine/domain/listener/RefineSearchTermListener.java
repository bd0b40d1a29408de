/*
 * Receives a new search term and whether title-and-description search is on.
 */
package nl.brisabex.android.features.searchrefine.domain.listener;

public interface RefineSearchTermListener {

    void searchTermChanged(final String newSearchTerm);

    void titleAndDescriptionSelected(boolean titleAndDescription);
}
