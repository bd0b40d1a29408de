package unnamed;

import nl.brisabex.android.datamodel.MpSettings;

/** The search history page's stored settings: how often its hint banner was closed, kept in MpSettings. */
public class SearchHistorySettings {

    private static final String TIMES_HINT_CLOSED = "TIMES_SAVED_SEARCHES_OVERVIEW_HINT_CLOSED";

    public int getTimesSavedSearchesOverviewHintClosedCount() {
        return MpSettings.getCountForKey(TIMES_HINT_CLOSED);
    }

    public void incrementTimesSavedSearchesOverviewHintClosedCount() {
        MpSettings.increaseCountForKey(TIMES_HINT_CLOSED, 1);
    }
}
