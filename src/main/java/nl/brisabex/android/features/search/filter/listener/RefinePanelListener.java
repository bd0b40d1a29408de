package nl.brisabex.android.features.search.filter.listener;

/**
 * Implemented by the hosting activity; the refine fragment calls refineStarted after every applied
 * change.
 */
public interface RefinePanelListener {

    void refineStarted();

    void showResults();
}
