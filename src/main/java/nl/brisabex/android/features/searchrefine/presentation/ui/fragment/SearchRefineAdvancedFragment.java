/*
 * Panel for refining one search session. It draws price, location, category, search term,
 * placed-since, language and attribute rows, and turns each choice made in them into a call on the
 * shared SearchController for its session id. Every change then runs notifyAdapters, which redraws
 * the whole panel, resets the results button to its plain label and tells a RefinePanelListener
 * host that refining started. The count returns once a results event triggers another redraw. The
 * session id comes from arguments or saved state in onCreate, and results events or update() can
 * switch it. onCreateView must build the renderers before any redraw, because redrawRefinePanel
 * uses them without checks.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.model.LatLng;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.fragment.FragmentContentHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nl.brisabex.android.Constants;
import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.cars.CarType;
import nl.brisabex.android.activity.search.LanguageSelection;
import nl.brisabex.android.activity.search.SearchController;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.activity.search.SearchSession;
import nl.brisabex.android.capi.json.JsonSearchResult;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpCategoryCount;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.event.MapSearchResultsReceivedEvent;
import nl.brisabex.android.event.SearchResultsReceivedEvent;
import nl.brisabex.android.features.searchrefine.domain.listener.RefinePanelListener;
import nl.brisabex.android.features.searchrefine.SearchRefineSource;
import nl.brisabex.android.features.searchrefine.domain.listener.RefineSearchTermListener;
import nl.brisabex.android.features.searchrefine.domain.listener.RefineSelectionListener;
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.SearchRefineAdvancedActivity;
import nl.brisabex.android.features.searchrefine.presentation.ui.view.AttributeListRenderer;
import nl.brisabex.android.features.searchrefine.presentation.ui.view.LanguageSectionRenderer;
import nl.brisabex.android.features.searchrefine.presentation.ui.view.PlacedSectionRenderer;
import nl.brisabex.android.features.searchrefine.presentation.ui.view.RefineAttributeView;
import nl.brisabex.android.features.searchrefine.presentation.ui.view.LocationRefineAttributeView;
import nl.brisabex.android.features.searchrefine.presentation.ui.view.PriceRefineAttributeView;
import nl.brisabex.android.features.searchrefine.presentation.ui.view.RefineCategoriesView;
import nl.brisabex.android.features.searchrefine.presentation.ui.view.RefineSearchTermView;
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SearchRefineAdvancedViewModel;
import nl.brisabex.android.fragment.MpFragment;
import nl.brisabex.android.fragment.dialog.LanguageSelectionDialogFragment;
import nl.brisabex.android.fragment.dialog.AttributeSelectionDialogListener;
import nl.brisabex.android.fragment.dialog.CarTypeSelectionDialogListener;
import nl.brisabex.android.fragment.dialog.CategoryCountDialogFragment;
import nl.brisabex.android.fragment.dialog.LocationDialogListener;
import nl.brisabex.android.fragment.dialog.PlacedSinceSelectionDialogListener;

import org.jetbrains.annotations.NotNull;

/**
 * Panel to refine a search.
 */

public class SearchRefineAdvancedFragment extends MpFragment
        implements RefineSelectionListener,
        AttributeSelectionDialogListener, LocationDialogListener, CarTypeSelectionDialogListener,
        RefineSearchTermListener, PlacedSinceSelectionDialogListener, LanguageSelectionDialogFragment.LanguageSelectionDialogListener {

    /**
     * Tag of this fragment
     */
    public final static String TAG = "refineSearchFragment";

    /**
     * Number of years to refine search for that are shown in the datepicker
     */
    public static final int REFINE_DATE_RANGE_IN_YEARS = 4;

    private RefineCategoriesView refineCategoriesView;

    private RefineSearchTermView refineSearchTermView;

    private PlacedSectionRenderer placedSectionRenderer;

    private LanguageSectionRenderer languageSectionRenderer;

    /**
     * Id of the session being refined. It is 0 until onCreate reads it from saved state or
     * arguments, and it is replaced when results events or update() point to another session.
     */
    private int searchSessionId = 0;

    /**
     * Only set when the host is a SearchRefineAdvancedActivity; showResults uses it only for that
     * host.
     */
    protected SearchRefineAdvancedViewModel searchRefineActivityViewModel;

    protected @NonNull
    SearchController searchController = SearchController.getInstance();
    private AttributeListRenderer refineAttributesView;
    /**
     * Two renderers over the same attribute list: one shows only the excluded ids in the cars
     * container, the other shows everything else.
     */
    private AttributeListRenderer refineCarsModelView;

    /**
     * True for a car search or when the main category id is 91. Such refines get the car model
     * attribute drawn in its own container, and clearing the filters reselects a car category.
     */
    public static boolean isCarsRefine(@NonNull SearchParams searchParams) {
        return searchParams.isCarSearch() || searchParams.getMainCategoryId() == 91;
    }

    /**
     * Factory method to get a new SearchRefineAdvancedFragment
     *
     * @param sessionId current session ID
     * @return a SearchRefineAdvancedFragment
     */
    public static @NonNull
    SearchRefineAdvancedFragment newInstance(final int sessionId) {
        SearchRefineAdvancedFragment fragment = new SearchRefineAdvancedFragment();
        Bundle bundle = new Bundle();
        // Same key that onCreate reads and onSaveInstanceState writes.
        bundle.putInt("session_id", sessionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * When the filter panel needs to change state, tell the adapters about it
     */
    private void notifyAdapters() {
        // Skips everything once detached, since the redraw and the host callback need the
        // activity.
        if (getActivity() == null) {
            return;
        }
        // The redraw comes first and the plain label second, so after any change the button drops
        // the count that the redraw just set. The count appears again when a results event redraws
        // the panel.
        redrawRefinePanel();
        setDefaultTextOnRefineResultsButton();
        if (getActivity() instanceof RefinePanelListener) {
            ((RefinePanelListener) getActivity()).refineStarted();
        }
    }

    /**
     * Sets text on the button that shows search results
     */
    private void setDefaultTextOnRefineResultsButton() {
        final Button filterButton = (Button) findViewById(R.id.showFilteredResults);
        filterButton.setText(R.string.showResults);
    }

    /**
     * Sets the text on the button that shows search results
     * When numFound is null number of search results will not be show
     */
    private void setTextOnRefineResultsButton() {
        // Leaves the button text as it is when the session has no count.
        final SearchSession searchSession = searchController.getSearchSession(searchSessionId);
        final Integer numFound = searchSession.numFound;
        if (numFound != null) {
            final Resources resources = getResources();
            // The count picks the plural form (for example 1 versus 25) and is then formatted into
            // it with the Dutch locale.
            final String numFoundFormat = resources.getQuantityString(R.plurals.showSearchResultCountFormat, numFound);
            final Button filterButton = (Button) findViewById(R.id.showFilteredResults);
            filterButton.setText(String.format(Constants.LOCALE_DUTCH, numFoundFormat, numFound));
        }
    }

    @Override
    public void automotiveConstructionRangeSelected(final Integer rangeStart, final Integer rangeEnd, SearchRefineSource searchRefineSource) {
        // Only badge and pill sources are passed on as chip changes; see isFromSearchChip.
        searchController.constructionYearSelected(rangeStart, rangeEnd, searchSessionId, isFromSearchChip(searchRefineSource));
        notifyAdapters();
    }

    @Override
    public void automotiveMileageRangeSelected(final Integer rangeStart, final Integer rangeEnd, SearchRefineSource searchRefineSource) {
        searchController.mileageSelected(rangeStart, rangeEnd, searchSessionId, isFromSearchChip(searchRefineSource));
        notifyAdapters();
    }

    @Override
    public void carRefineCategoriesSelected() {
        // The car categories picker always opens as a panel change, never as a chip change.
        showCategorySelectionDialog(false);
    }

    @Override
    public void changeCategorySelected(SearchRefineSource searchRefineSource) {
        showCategorySelectionDialog(isFromSearchChip(searchRefineSource));
    }

    /**
     * Shows the category selection dialog for the current session
     *
     * @param fromSearchChip is this category changed from a searchChip?
     */
    private void showCategorySelectionDialog(boolean fromSearchChip) {
        // The dialog gets this session's parameters and the controller's most recent category
        // counts, and reports back to this fragment as its listener.
        final SearchParams searchParams = this.searchController.getCurrentSearch(searchSessionId);
        List<MpCategoryCount> lastCategoryCounts = searchController.lastCategoryCounts;
        CategoryCountDialogFragment.showFor(getActivity(), this, searchParams, lastCategoryCounts, fromSearchChip);
    }

    @Override
    public void doLocationSelection(final int distanceInMeters, final LatLng position, final String enteredPostCode, final boolean isFreeUserInput, SearchRefineSource searchRefineSource) {
        // Returns before the host is cast and used once detached. The host must be a
        // FragmentContentHandler, and the location fragment is removed from it before the choice
        // is applied.
        if (getActivity() == null) {
            return;
        }
        ((FragmentContentHandler) getActivity()).removeFragment("location_fragment", true);
        searchController.locationSelected(distanceInMeters, position, enteredPostCode, searchSessionId, isFromSearchChip(searchRefineSource));
        // Only a non-empty postcode is stored in settings; an empty or null one keeps the stored
        // value.
        if (!TextUtils.isEmpty(enteredPostCode)) MpSettings.setPostcode(enteredPostCode);
        notifyAdapters();
    }

    @Override
    public void languagesSelected(@NotNull LanguageSelection languageSelection) {
        searchController.languageSelected(languageSelection, searchSessionId);
        notifyAdapters();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        // Request 1111 with an OK result applies the category from the extras. Null data returns
        // without calling super, and a non-OK result falls through to the super implementation.
        switch (requestCode) {
            case 1111:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    // The extras carry the chosen category and whether the pick came from the
                    // filter, which is passed on as the chip flag.
                    MpCategory mpCategory = (MpCategory) data.getSerializableExtra("bundleCategorySelected");
                    boolean isFromFilter = data.getBooleanExtra("bundleIsFromFilter", false);
                    onCategorySelected(mpCategory.categoryId, isFromFilter);
                    break;
                }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onAttributeValuesSelected(final JsonSearchResult.SearchAttribute attribute, @NonNull final List<JsonSearchResult.SearchAttributeValue> selectedValues, SearchRefineSource searchRefineSource) {
        // Only the attribute's id and the chosen values go to the controller.
        searchController.attributesSelected(attribute.id, selectedValues, searchSessionId, isFromSearchChip(searchRefineSource));
        notifyAdapters();
    }

    @Override
    public void onCarsCategorySelected(int categoryId, boolean fromSearchChip) {
        onCategorySelected(categoryId, fromSearchChip);
    }

    public void onCategorySelected(final int mostDetailedCategoryId, boolean fromSearchChip) {
        // Looks the id up in the app's category cache, then applies that category to this session.
        final MpCategory selectedCategory = MpApplication.categoryCache.getCachedCategory(mostDetailedCategoryId);
        searchController.categorySelected(selectedCategory, searchSessionId, fromSearchChip);
        notifyAdapters();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();

        // Saved state wins over arguments, so a re-created fragment keeps a session it switched to
        // after creation. If neither has the key, the id stays 0.
        if (savedInstanceState != null) { //re-created fragment
            searchSessionId = savedInstanceState.getInt("session_id", searchSessionId);
        } else {
            searchSessionId = arguments.getInt("session_id", searchSessionId);
        }

        // The view model comes from the activity scope, so it is the same instance that activity
        // uses; other hosts get none.
        if (getActivity() instanceof SearchRefineAdvancedActivity) {
            searchRefineActivityViewModel = new ViewModelProvider(
                    this.requireActivity()
            ).get(SearchRefineAdvancedViewModel.class);
        }
    }

    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // The price row needs the session now; the other renderers are only constructed here and
        // first drawn in onViewCreated.
        final SearchSession session = searchController.getSearchSession(searchSessionId);
        final View view = inflater.inflate(R.layout.refine_search, container, false);

        refineCategoriesView = new RefineCategoriesView();
        refineSearchTermView = new RefineSearchTermView();
        refineCarsModelView = new AttributeListRenderer();
        refineAttributesView = new AttributeListRenderer();
        // Only the price row is shown here, against the freshly inflated view. The others are
        // first shown by the redraw in onViewCreated.
        showRow((ViewGroup) view.findViewById(R.id.refinePriceContainer), PriceRefineAttributeView.createFor(session));
        placedSectionRenderer = new PlacedSectionRenderer();
        languageSectionRenderer = new LanguageSectionRenderer();

        final Button showFilteredResults = view.findViewById(R.id.showFilteredResults);
        // Does the same as showResults below.
        showFilteredResults.setOnClickListener(v -> showResults());

        view.findViewById(R.id.clearFiltering).setOnClickListener(v -> {
            // Resets this session's filters. The parameters are then read after the reset, and for
            // a car refine the search term is cleared and the category of the car type derived
            // from the most detailed category id is selected again.
            searchController.resetFilters(searchSessionId);
            final SearchParams searchParams = searchController.getSearchSession(searchSessionId).searchParams;
            if (isCarsRefine(searchParams)) {
                searchController.searchTermSelected("", searchSessionId);
                CarType carType = CarType.fromSubCategoryId(searchParams.getMostDetailedCategoryId());
                MpCategory mpCategory = MpApplication.categoryCache.getCachedCategory(carType.getMostDetailedCategoryId());
                searchController.categorySelected(mpCategory, searchSessionId, false);
            }
            notifyAdapters();
        });
        return view;
    }

    /**
     * Search result received
     *
     * @param event SearchResultsReceivedEvent
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(final @NonNull SearchResultsReceivedEvent event) {
        // Events without a session id are ignored; otherwise the panel switches to the event's
        // session even while categories are still loading.
        if (event.sessionId != null) {
            searchSessionId = event.sessionId;
            // Categories may not be loaded yet; only redraw once they are
            if (MpApplication.categoryCache.getRootCategory().isLoaded()) {
                redrawRefinePanel();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(final @NonNull MapSearchResultsReceivedEvent event) {
        // Map results only switch the panel when that session's current search is site wide; other
        // sessions leave the id and the view untouched.
        if (event.sessionId != null) {
            Integer session = event.sessionId;
            SearchParams currentSearch = searchController.getCurrentSearch(session);
            boolean isSiteWideSearch = currentSearch.isSiteWideSearch();
            if (isSiteWideSearch) {
                searchSessionId = event.sessionId;
                // Categories may not be loaded yet; only redraw once they are
                if (MpApplication.categoryCache.getRootCategory().isLoaded()) {
                    redrawRefinePanel();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(final @NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the fragment is re-created.
        outState.putInt("session_id", searchSessionId);
    }

    @Override
    public void onViewCreated(final @NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First full draw; by now onCreateView has built every renderer.
        redrawRefinePanel();
    }

    @Override
    public void placedSinceValueSelected(final @NonNull SearchParams.PlacedSince value) {
        // PICK_DATE opens a date picker and applies nothing until a day is set; any other value is
        // applied at once with no date.
        if (SearchParams.PlacedSince.PICK_DATE.equals(value)) {
            showDatepicker(value, Calendar.getInstance());
        } else {
            searchController.fromDateSelected(value, null, searchSessionId);
            notifyAdapters();
        }
    }

    @Override
    public void priceRangeInCentsSelected(final Integer startPrice, final Integer endPrice, SearchRefineSource searchRefineSource) {
        // Prices are in cents; the chip flag comes from the source as elsewhere.
        searchController.priceRangeInCentsSelected(startPrice, endPrice, searchSessionId, isFromSearchChip(searchRefineSource));
        notifyAdapters();
    }

    /**
     * Redraws whole page with correct values
     */
    public void redrawRefinePanel() {
        // Reads the session anew, so the redraw reflects every controller change made before the
        // call.
        final SearchSession session = searchController.getSearchSession(searchSessionId);
        final SearchParams searchParams = session.searchParams;

        // Each row helper clears its container before adding, so repeated redraws don't stack
        // rows.
        setTextOnRefineResultsButton();
        showRow((ViewGroup) findViewById(R.id.refinePriceContainer), PriceRefineAttributeView.createFor(session));
        showRow((ViewGroup) findViewById(R.id.refineContainer), LocationRefineAttributeView.createFor(searchParams));
        refineCategoriesView.init(getActivity(), this, (ViewGroup) findViewById(R.id.categoryContainer), session);
        refineSearchTermView.init(getActivity(), this, (ViewGroup) findViewById(R.id.refineSearchTermView), session);
        placedSectionRenderer.init(getActivity(), this, (ViewGroup) findViewById(R.id.refinePlacedSince), session, SearchRefineSource.ADVANCED);
        languageSectionRenderer.init(getActivity(), this, (ViewGroup) findViewById(R.id.refineSearchLanguages), session, SearchRefineSource.ADVANCED);

        // For a car refine, the car model attribute, identified by the carModelHeader string, is
        // excluded from the general list and drawn alone in the cars container. Otherwise nothing
        // is excluded from the general list.
        List<String> exceptIds = new ArrayList<>();
        if (isCarsRefine(searchParams)) {
            String carModelId = MpApplication.getAppContext().getString(R.string.carModelHeader);
            exceptIds.add(carModelId);
        }
        refineCarsModelView.showOnly(getActivity(), this, (ViewGroup) findViewById(R.id.carsExtrasContainer), session, exceptIds, SearchRefineSource.ADVANCED, null);
        // Fetches the same session again by id, so it matches the session used above.
        refineAttributesView.showAllExcept(getActivity(), this, (ViewGroup) findViewById(R.id.attributeContainer), searchController.getSearchSession(searchSessionId), exceptIds, SearchRefineSource.ADVANCED, null);
    }

    /**
     * Shows the search of another session, e.g. when the results screen moved to a new search.
     */
    public void update(final int sessionId) {
        // Without a view only the id changes, and the next onViewCreated draw uses it.
        searchSessionId = sessionId;
        if (getView() != null) {
            redrawRefinePanel();
        }
    }

    /**
     * Replaces what the container shows by the row, which reports its clicks to this fragment.
     */
    private void showRow(final ViewGroup container, final RefineAttributeView row) {
        // Emptied first so the container never holds two rows; a null row view leaves it empty.
        container.removeAllViews();
        final View rowView = row.getView(getActivity(), this, SearchRefineSource.ADVANCED, null);
        if (rowView != null) {
            container.addView(rowView);
        }
    }

    /**
     * The chips of the results screen report as the badge; this panel reports as advanced.
     */
    private static boolean isFromSearchChip(final SearchRefineSource searchRefineSource) {
        // Badge and pill count as chip changes; ADVANCED and any other source count as panel
        // changes.
        return searchRefineSource == SearchRefineSource.BADGE || searchRefineSource == SearchRefineSource.PILL;
    }

    @Override
    public void searchTermChanged(final String newSearchTerm) {
        searchController.searchTermSelected(newSearchTerm, searchSessionId);
        notifyAdapters();
    }

    private void showDatepicker(final @NonNull SearchParams.PlacedSince value, final @NonNull Calendar tempCalendar) {
        // Opens the picker on the session's stored from-date, or on now when that value is 0.
        tempCalendar.setTimeInMillis(searchController.getCurrentSearch(searchSessionId).getFromStartDate() == 0 ? System.currentTimeMillis() : searchController.getCurrentSearch(searchSessionId).getFromStartDate());
        DatePickerDialog datePickerDialog;

        DatePickerDialog.OnDateSetListener listener = (view, year, monthOfYear, dayOfMonth) -> {

            // The picked day is taken at midnight. If that moment lies after now, an info dialog
            // is shown and nothing is applied.
            tempCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
            if (tempCalendar.getTimeInMillis() > System.currentTimeMillis()) {
                InfoDialogFragment.showWithMessage(0, getString(R.string.searchRefineErrorDateInTheFuture), getActivity());
            } else {
                searchController.fromDateSelected(value, tempCalendar.getTimeInMillis(), searchSessionId);
                notifyAdapters();
            }
        };
        datePickerDialog =
                new DatePickerDialog(getActivity(), R.style.MpAlertDialogStyle, listener, tempCalendar.get(Calendar.YEAR), tempCalendar.get(Calendar.MONTH), tempCalendar.get(Calendar.DAY_OF_MONTH));

        // Picking runs from now back to midnight of the same calendar day four years earlier,
        // which equals REFINE_DATE_RANGE_IN_YEARS.
        Calendar tMaxDate = Calendar.getInstance();
        datePickerDialog.getDatePicker().setMaxDate(tMaxDate.getTimeInMillis());

        Calendar tMinDate = Calendar.getInstance();
        tMinDate.add(Calendar.YEAR, -REFINE_DATE_RANGE_IN_YEARS);
        tMinDate.set(Calendar.HOUR_OF_DAY, 0);
        tMinDate.set(Calendar.MINUTE, 0);
        tMinDate.set(Calendar.SECOND, 0);
        tMinDate.set(Calendar.MILLISECOND, 0);
        datePickerDialog.getDatePicker().setMinDate(tMinDate.getTimeInMillis());
        datePickerDialog.show();
    }

    public void showResults() {
        if (getActivity() == null) {
            return;
        }
        // A RefinePanelListener host takes precedence. Otherwise a SearchRefineAdvancedActivity
        // host is reached through the shared view model set in onCreate, and any other host gets
        // nothing.
        if (getActivity() instanceof RefinePanelListener) {
            ((RefinePanelListener) getActivity()).showResults();
        } else if (getActivity() instanceof SearchRefineAdvancedActivity) {
            searchRefineActivityViewModel.showResults();
        }
    }

    @Override
    public void titleAndDescriptionSelected(boolean checked) {
        // Like every other panel change, this ends in a full redraw through notifyAdapters.
        searchController.titleAndDescriptionSelected(checked, searchSessionId);
        notifyAdapters();
    }
}
