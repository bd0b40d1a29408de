/*
 * Callbacks a host gets when refining starts or results are requested.
 */
package nl.brisabex.android.features.searchrefine.domain.listener;

public interface RefinePanelListener {

    void refineStarted();

    void showResults();
}
