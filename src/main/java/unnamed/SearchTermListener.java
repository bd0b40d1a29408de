/*
 * Receives changes to the search term and to whether title and description are searched.
 */
package unnamed;

public interface SearchTermListener {
    void searchTermChanged(String newSearchTerm);

    void titleAndDescriptionSelected(boolean titleAndDescription);
}
