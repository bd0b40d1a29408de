package unnamed;

public interface SearchTermListener {
    /**
     * Receives the current search term after each change.
     */
    void searchTermChanged(String str);

    void titleAndDescriptionSelected(boolean z);
}
