package nl.brisabex.android.activity.search;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import android.util.SparseArray;

import de.greenrobot.event.EventBus;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.json.JsonAds;
import nl.brisabex.android.capi.json.JsonSearchResult;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpCategoryCount;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.event.SearchResultsReceivedEvent;

/**
 * Keeps the app's search sessions. Each new search gets a session with its own id, which screens
 * pass on to find it again; the last one started is the current session. Selecting a filter
 * changes the session's parameters and loads its first page again; a sort order is only set, as
 * the results screen that sets it loads the page itself. Results arrive as a
 * SearchResultsReceivedEvent carrying the session id.
 */
public class SearchController {

    private static SearchController instance;

    private final SparseArray<SearchSession> sessions = new SparseArray<>();
    private final AtomicInteger nextSessionId = new AtomicInteger(1);
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private int currentSessionId = -1;

    /**
     * The category counts of the last loaded search, offered in the category selection.
     */
    public List<MpCategoryCount> lastCategoryCounts = new ArrayList<>();

    public static synchronized SearchController getInstance() {
        if (instance == null) {
            instance = new SearchController();
        }
        return instance;
    }

    /**
     * Builds a new session for the given parameters, which becomes the current one. Its pages are
     * loaded by the screen that built it (loadPage) or by the map's own search.
     *
     * @return the id of the new session
     */
    public synchronized int buildSearch(SearchParams searchParams) {
        // The requests read the location; its provider listens on the looper of the thread that
        // makes it, so it is made here (the caller's thread) and not on a worker.
        MpDataModel.getInstance().getLocationProvider();
        final int id = nextSessionId.getAndIncrement();
        sessions.put(id, new SearchSession(id, searchParams));
        currentSessionId = id;
        return id;
    }

    /**
     * Builds a new session and starts loading its first page.
     *
     * @return the id of the new session
     */
    public synchronized int startNewSearch(SearchParams searchParams) {
        searchParams.setPage(0);
        final int id = buildSearch(searchParams);
        search(sessions.get(id));
        return id;
    }

    /**
     * The session of the given id; the current session when there is no such session (a screen
     * opened before its search was built holds id 0).
     */
    public synchronized SearchSession getSearchSession(int sessionId) {
        final SearchSession session = sessions.get(sessionId);
        return session == null ? sessions.get(currentSessionId) : session;
    }

    public synchronized SearchSession getCurrentSearchSession() {
        return sessions.get(currentSessionId);
    }

    /**
     * The parameters of the given session; those of the current session when there is no such session.
     */
    public SearchParams getSearchParams(int sessionId) {
        final SearchSession session = getSearchSession(sessionId);
        return session == null ? getCurrentSearchParams() : session.searchParams;
    }

    /**
     * The parameters of the current session; a new set when no search ran yet.
     */
    public SearchParams getCurrentSearchParams() {
        final SearchSession session = getCurrentSearchSession();
        return session == null ? new SearchParams() : session.searchParams;
    }

    public SearchParams getCurrentSearch() {
        return getCurrentSearchParams();
    }

    public SearchParams getCurrentSearch(int sessionId) {
        return getSearchParams(sessionId);
    }

    public List<MpAd> getAds(int sessionId) {
        final SearchSession session = getSearchSession(sessionId);
        return session == null ? null : session.getAds();
    }

    public int getAdsCount(int sessionId) {
        final List<MpAd> ads = getAds(sessionId);
        return ads == null ? 0 : ads.size();
    }

    public int getRelevantItemsCount(int sessionId) {
        final SearchSession session = getSearchSession(sessionId);
        return session == null || session.getRelevantItems() == null ? 0 : session.getRelevantItems().size();
    }

    /**
     * The number of filters set on the session: each attribute, the price range and the location.
     */
    public int getNumOfSelectedFilters(int sessionId) {
        final SearchParams searchParams = getSearchParams(sessionId);
        if (searchParams == null) {
            return 0;
        }
        int count = 0;
        for (final Map.Entry<String, ArrayList<String>> entry : searchParams.getAttributes().entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                count++;
            }
        }
        if (searchParams.getFromPriceInCents() != null || searchParams.getToPriceInCents() != null) {
            count++;
        }
        if (searchParams.isPostcodeSearch()) {
            count++;
        }
        return count;
    }

    public synchronized void resetSessions() {
        sessions.clear();
        currentSessionId = -1;
        lastCategoryCounts = new ArrayList<>();
    }

    public void resetFilters(int sessionId) {
        final SearchParams searchParams = getSearchParams(sessionId);
        if (searchParams != null) {
            searchParams.clearAttributes();
            searchParams.setPriceRangeInCents(null, null);
            refresh(sessionId);
        }
    }

    public void sortOrderSelected(int sessionId, SearchParams.SortOrder sortOrder) {
        final SearchParams searchParams = getSearchParams(sessionId);
        if (searchParams != null) {
            searchParams.setSortOrder(sortOrder);
        }
    }

    public void searchTermSelected(String searchTerm, int sessionId) {
        final SearchParams searchParams = getSearchParams(sessionId);
        if (searchParams != null) {
            searchParams.setSearchTerm(searchTerm);
            refresh(sessionId);
        }
    }

    public void categorySelected(MpCategory category, int sessionId, boolean fromSearchChip) {
        final SearchParams searchParams = getSearchParams(sessionId);
        if (searchParams != null && category != null) {
            searchParams.setCategory(category);
            refresh(sessionId);
        }
    }

    public void priceRangeInCentsSelected(Integer fromPriceInCents, Integer toPriceInCents, int sessionId, boolean fromSearchChip) {
        final SearchParams searchParams = getSearchParams(sessionId);
        if (searchParams != null) {
            searchParams.setPriceRangeInCents(fromPriceInCents, toPriceInCents);
            refresh(sessionId);
        }
    }

    public void constructionYearSelected(Integer fromYear, Integer toYear, int sessionId, boolean fromSearchChip) {
        final SearchParams searchParams = getSearchParams(sessionId);
        if (searchParams != null) {
            searchParams.setConstructionYearRange(fromYear, toYear);
            refresh(sessionId);
        }
    }

    public void mileageSelected(Integer fromKilometers, Integer toKilometers, int sessionId, boolean fromSearchChip) {
        final SearchParams searchParams = getSearchParams(sessionId);
        if (searchParams != null) {
            searchParams.setKilometerRange(fromKilometers, toKilometers);
            refresh(sessionId);
        }
    }

    public void attributesSelected(String attributeId, List<JsonSearchResult.SearchAttributeValue> values, int sessionId, boolean fromSearchChip) {
        final SearchParams searchParams = getSearchParams(sessionId);
        if (searchParams != null && attributeId != null) {
            final ArrayList<String> ids = new ArrayList<>();
            for (final JsonSearchResult.SearchAttributeValue value : values == null ? Collections.<JsonSearchResult.SearchAttributeValue>emptyList() : values) {
                ids.add(value.id);
            }
            searchParams.addAttribute(attributeId, ids);
            refresh(sessionId);
        }
    }

    public void languageSelected(LanguageSelection languageSelection, int sessionId) {
        final SearchParams searchParams = getSearchParams(sessionId);
        if (searchParams != null) {
            searchParams.setLanguageSelection(languageSelection == null ? null : languageSelection.getSelectedCodes());
            refresh(sessionId);
        }
    }

    /**
     * A position of null searches around the postcode; a postcode that is empty keeps the search
     * around the position.
     */
    public void locationSelected(int distanceInMeters, LatLng position, String postcode, int sessionId, boolean fromSearchChip) {
        final SearchParams searchParams = getSearchParams(sessionId);
        if (searchParams != null) {
            searchParams.setRadius(distanceInMeters);
            searchParams.setLatitude(position == null ? null : position.latitude);
            searchParams.setLongitude(position == null ? null : position.longitude);
            searchParams.setPostcode(postcode);
            searchParams.setPostcodeSearch(position == null && !TextUtils.isEmpty(postcode));
            refresh(sessionId);
        }
    }

    public void fromDateSelected(SearchParams.PlacedSince placedSince, Long time, int sessionId) {
        final SearchParams searchParams = getSearchParams(sessionId);
        if (searchParams != null) {
            searchParams.setPlacedSinceSelection(placedSince, time);
            refresh(sessionId);
        }
    }

    public void titleAndDescriptionSelected(boolean checked, int sessionId) {
        final SearchParams searchParams = getSearchParams(sessionId);
        if (searchParams != null) {
            searchParams.setSearchOnTitleAndDescription(checked);
            refresh(sessionId);
        }
    }

    private void refresh(int sessionId) {
        final SearchSession session = getSearchSession(sessionId);
        if (session != null) {
            session.searchParams.setPage(0);
            search(session);
        }
    }

    /**
     * Loads the given page of a session on the calling thread (never the main thread) and returns
     * the session. A session id that is not known yet gets a new session with that id. Failures
     * are kept on the session (hasErrors, apiErrorMessage) and no event is posted.
     */
    public SearchSession loadPage(int sessionId, SearchParams searchParams) {
        SearchSession session;
        synchronized (this) {
            session = sessions.get(sessionId);
            if (session == null) {
                session = new SearchSession(sessionId, searchParams);
                sessions.put(sessionId, session);
            }
            session.searchParams = searchParams;
            session.setInProgress(true);
        }
        try {
            final JsonAds jsonAds = ApiProvider.getInstance().getCapiEndpoint().searchAds(searchParams, true, false);
            session.addResults(jsonAds);
            if (jsonAds.histograms != null && jsonAds.histograms.categories != null) {
                lastCategoryCounts = jsonAds.histograms.categories;
            }
        } catch (CapiException e) {
            session.setError(e.getApiMessage());
        } finally {
            session.setInProgress(false);
        }
        return session;
    }

    private void search(final SearchSession session) {
        session.setInProgress(true);
        // The request reads the location; its provider listens on the looper of the thread that
        // makes it, so it is made here (the caller's thread) and not on the worker.
        MpDataModel.getInstance().getLocationProvider();
        executor.execute(() -> {
            final SearchResultsReceivedEvent event = new SearchResultsReceivedEvent().setSessionId(session.id);
            try {
                final JsonAds jsonAds = ApiProvider.getInstance().getCapiEndpoint().searchAds(session.searchParams, true, false);
                session.addResults(jsonAds);
                if (jsonAds.histograms != null && jsonAds.histograms.categories != null) {
                    lastCategoryCounts = jsonAds.histograms.categories;
                }
            } catch (CapiException e) {
                session.setError(e.getApiMessage());
                event.setError(e.getApiMessage());
            } finally {
                session.setInProgress(false);
            }
            EventBus.getDefault().post(event);
        });
    }
}
