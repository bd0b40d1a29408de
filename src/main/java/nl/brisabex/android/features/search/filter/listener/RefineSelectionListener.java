package nl.brisabex.android.features.search.filter.listener;

/**
 * Receives choices made in the refine panel views. fromSearchChip tells whether a search chip, not
 * the panel, started the change.
 */
public interface RefineSelectionListener {

    /**
     * A price range has been set
     *
     * @param startPrice     the starting price in cents. Use null for no minimal price.
     * @param endPrice       the upper price in cents. Use null for no max range.
     * @param fromSearchChip is the price changed from the searchChip?
     */
    void priceRangeInCentsSelected(final Integer startPrice, final Integer endPrice, boolean fromSearchChip);

    void changeCategorySelected(boolean fromSearchChip);

    void automotiveConstructionRangeSelected(final Integer rangeStart, final Integer rangeEnd, boolean fromSearchChip);

    void automotiveMileageRangeSelected(final Integer rangeStart, final Integer rangeEnd, boolean fromSearchChip);

    /**
     * Has no chip flag, so the fragment always opens the category dialog with fromSearchChip
     * false.
     */
    void carRefineCategoriesSelected();
}
