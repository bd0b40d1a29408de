/*
 * Shows a horizontal strip of filter chips for the current search session of the shared
 * SearchController. onCreateView only inflates the layout. onViewCreated then builds the
 * SearchFiltersAdapter, attaches it with a scroll listener and fills it once. After that, each
 * search-results event (list or map) refills the adapter from whatever session is current at that
 * moment. The adapter and list must exist before updateView or onNewIntent run, because both use
 * them without null checks.
 */
package nl.brisabex.android.features.search.filter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.android.core.ui.fragment.MpFragment;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.SearchController;
import nl.brisabex.android.event.MapSearchResultsReceivedEvent;
import nl.brisabex.android.event.SearchResultsReceivedEvent;
import nl.brisabex.android.features.search.filter.adapter.SearchFiltersAdapter;
import nl.brisabex.android.fragment.MpFragmentActivity;

/**
 * This fragment shows a list of filter chips for a search session.
 */
public class SearchFiltersFragment extends MpFragment {

    /**
     * The chip list, set in onViewCreated; onNewIntent scrolls it back to the first chip, so it
     * needs the view to exist.
     */
    private RecyclerView filterChips;

    private SearchFiltersAdapter adapter;

    /**
     * Shared controller; the current session is read again on every update rather than kept here.
     */
    protected @NonNull SearchController searchController = SearchController.getInstance();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_filter_chips_bar, container, false);
    }

    /**
     * Search results received
     *
     * @param event SearchResultsReceivedEvent
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(final SearchResultsReceivedEvent event) {
        updateView();
    }

    @SuppressWarnings("unused")
    public void onNewIntent() {
        filterChips.smoothScrollToPosition(0);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Besides the session that is current at creation, the adapter gets the separate "all
        // filters" chip from this layout.
        adapter = new SearchFiltersAdapter((MpFragmentActivity)getActivity(), searchController.getCurrentSearchSession(), view.findViewById(R.id.allFiltersChip));
        filterChips = view.findViewById(R.id.filterChips);
        filterChips.setAdapter(adapter);
        // After every scroll, the list's horizontal scroll offset is passed to the adapter, so the
        // adapter can react to how far the chips are scrolled.
        filterChips.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                adapter.handleScrollOffsetChange(filterChips.computeHorizontalScrollOffset());
            }
        });

        // Fills the chips straight away instead of waiting for the first results event.
        updateView();
    }

    public void updateView() {
        adapter.updateView(searchController.getCurrentSearchSession());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(final MapSearchResultsReceivedEvent event) {
        updateView();
    }
}
