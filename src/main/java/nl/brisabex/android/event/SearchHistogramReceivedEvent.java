package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.capi.json.Histograms;

/**
 * Event which holds histogram information about the current search.
 */
public class SearchHistogramReceivedEvent extends MpEvent {

    public Histograms searchHistograms;

    /**
     * Returns this for chaining; searchHistograms is null until this is called.
     */
    public SearchHistogramReceivedEvent setSearchHistograms(Histograms histogramHits) {
        this.searchHistograms = histogramHits;
        return this;
    }
}
