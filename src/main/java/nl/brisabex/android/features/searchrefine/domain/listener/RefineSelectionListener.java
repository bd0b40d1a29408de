package nl.brisabex.android.features.searchrefine.domain.listener;

import nl.brisabex.android.features.searchrefine.SearchRefineSource;

/**
 * Receives choices made in the refine views. searchRefineSource tells which screen started the
 * change.
 */
public interface RefineSelectionListener {

    /**
     * A price range has been set
     *
     * @param startPrice         the starting price in cents. Use null for no minimal price.
     * @param endPrice           the upper price in cents. Use null for no max range.
     * @param searchRefineSource where the price was changed
     */
    void priceRangeInCentsSelected(final Integer startPrice, final Integer endPrice, SearchRefineSource searchRefineSource);

    void changeCategorySelected(SearchRefineSource searchRefineSource);

    void automotiveConstructionRangeSelected(final Integer rangeStart, final Integer rangeEnd, SearchRefineSource searchRefineSource);

    void automotiveMileageRangeSelected(final Integer rangeStart, final Integer rangeEnd, SearchRefineSource searchRefineSource);

    void carRefineCategoriesSelected();
}
