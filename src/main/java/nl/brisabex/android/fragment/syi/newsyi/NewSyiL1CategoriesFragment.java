/*
 * Runs the first category step for a new ad: a list of top-level categories, radio groups of
 * recent and suggested categories, and a category search. Building the list also requests
 * suggestions for the ad's title, and a sticky CategorySuggestionEvent fills the two groups with
 * at most three rows each. A top-level pick starts the services web flow, shows the licence plate
 * step for cars when that flow is on, or else opens the second-level picker. A suggestion row or
 * search result ends the activity with the chosen category, unless a search result falls under
 * services.
 */
package nl.brisabex.android.fragment.syi.newsyi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.features.placing.newsyi.MpNewSyiBaseActivity;
import nl.brisabex.android.activity.newsyi.MpNewSyiL1CategoriesFragment;
import nl.brisabex.android.activity.newsyi.NewSyiL2CategoriesActivity;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.config.FeatureMatrix;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.event.CategorySuggestionEvent;
import nl.brisabex.android.event.app.CategoryCacheUpdated;
import nl.brisabex.android.event.app.CategorySelectedEvent;
import nl.brisabex.android.event.app.LicensePlateUsageEvent;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import nl.brisabex.android.features.placing.syi.syi.newsyi.categories.CategorySearchView;
import com.evtetec.android.core.utils.KeyboardUtils;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;

public class NewSyiL1CategoriesFragment extends MpNewSyiL1CategoriesFragment {
    static public final String TAG = NewSyiL1CategoriesFragment.class.getName();

    /**
     * Holds the rows built by fillCategories and is set in onCreateView.
     */
    private LinearLayout allCategoriesLinearLayout;

    private boolean isLicencePlateFlowEnabled;

    /**
     * Caps the rows in each suggestion group in displaySuggestions.
     */
    private final static int MAX_ITEMS = 3;

    private static final String enableLicencePlateFlowArg = "enableLicencePlateFlow";


    public static NewSyiL1CategoriesFragment newInstance(boolean enableLicencePlateFlow) {

        Bundle args = new Bundle();
        NewSyiL1CategoriesFragment fragment = new NewSyiL1CategoriesFragment();
        args.putBoolean(enableLicencePlateFlowArg, enableLicencePlateFlow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // Missing arguments or a missing key count as enabled, so only the feature flag or an
         // explicit false from newInstance turns the licence plate flow off.
         isLicencePlateFlowEnabled = FeatureMatrix.instance().getHasLicensePlateDetection() &&
                 getArgument(enableLicencePlateFlowArg, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.new_syi_l1_categories_layout, container, false);
        allCategoriesLinearLayout = (LinearLayout) view.findViewById(R.id.all_categories_container);
        return view;
    }

    /**
     * Each cache update rebuilds the whole list and, through fillCategories, requests suggestions
     * again.
     */
    public void onEventMainThread(CategoryCacheUpdated event) {
        fillCategories();
    }

    @Override
    public void onViewCreated(@NonNull View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The progress indicators stay visible until the suggestion handler hides them, on success
        // or on error.
        showRecentAndSuggestedCategoriesProgress(true);
        fillCategories();
        setupCategorySearchView();
    }


    /**
     * Unlike the suggestion fragment, this stores the lists unfiltered. On error the groups are
     * not redrawn, so earlier rows stay on screen, and the event's message is shown with 0 as the
     * first argument.
     */
    public void onEventMainThread(CategorySuggestionEvent event) {
        if (!event.hasError()) {
            recentCategories = event.getRecentCategories();
            suggestedCategories = event.getSuggestedCategories();
            displaySuggestions(recentCategories, suggestedCategories);
        } else {
            InfoDialogFragment.showWithMessage(0, event.getErrorMessage(), getActivity());
        }
        showRecentAndSuggestedCategoriesProgress(false);
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * A cancelled plate entry closes the plate fragment and, if the ad's current category is
     * top-level, goes on to the second-level picker for it. A completed entry stores the plate's
     * category and plate on the ad, returns both as categoryIdData and licensePlateData, and
     * finishes. Either way the keyboard is hidden and the sticky event is cleared.
     */
    public void onEventMainThread(LicensePlateUsageEvent licensePlateUsageEvent) {

        if (licensePlateUsageEvent.isCancelled()) {

            dismissLicensePlateFragmentIfVisible();
            if (MpNewSyiBaseActivity.getCurrentCategory(dataModel.getSyiAdInProgress()) != null &&
                    MpNewSyiBaseActivity.getCurrentCategory(dataModel.getSyiAdInProgress()).isL1()) {
                startSyiL2CategoriesActivity(dataModel.getSyiAdInProgress().id, dataModel.getSyiAdInProgress().getCategoryId());
            }
        } else {

            final int categoryId = licensePlateUsageEvent.getLicensePlateData().categoryId;
            dataModel.getSyiAdInProgress().setCategoryId(categoryId);
            dataModel.getSyiAdInProgress().setLicensePlate(licensePlateUsageEvent.getLicensePlateData().licensePlate);
            final Intent result = new Intent();
            result.putExtra("categoryIdData", categoryId);
            result.putExtra("licensePlateData", licensePlateUsageEvent.getLicensePlateData());
            getActivity().setResult(Activity.RESULT_OK, result);
            getActivity().finish();
        }


        KeyboardUtils.hideSoftKeyboard(getActivity(), true);
        EventBus.getDefault().removeStickyEvent(licensePlateUsageEvent);
    }

    /**
     * Reads the same row tags as the listener in NewSyiCategorySuggestionFragment. Unlike that
     * one, it passes false as the last event argument and finishes the activity right after
     * posting.
     */
    private final View.OnClickListener onCategoryRadioButtonClicked = view -> {
        MpCategory category = (MpCategory) view.getTag();
        int positionId = (int) view.getTag(R.id.tagCategoryIndex);
        boolean isCategoryFromRecents = (boolean) view.getTag(R.id.tagFromRecents);
        int categoryId = category.getCategoryId();
        dataModel.getSyiAdInProgress().setCategoryId(categoryId);
        EventBus.getDefault().postSticky(new CategorySelectedEvent(category, true, positionId, isCategoryFromRecents, false));
        getActivity().finish();
    };


    private void changeLabelAndRadioGroupVisibility(View labelView, RadioGroup categoriesGroup, int visibility) {
        MultiScreenHelper.changeVisibility(labelView, visibility);
        MultiScreenHelper.changeVisibility(categoriesGroup, visibility);
    }

    /**
     * Returns defaultValue when there are no arguments or the key is absent.
     */
    private boolean getArgument(String booleanArgName, boolean defaultValue) {
        Bundle args = getArguments();
        return args == null ? defaultValue : args.getBoolean(booleanArgName, defaultValue);
    }

    /**
     * Calls getView(), so it may run only once the view exists.
     */
    private void showRecentAndSuggestedCategoriesProgress(boolean active) {
        MultiScreenHelper.changeVisibility(getView().findViewById(R.id.recent_categories_progress),
                active ? View.VISIBLE : View.GONE);
        MultiScreenHelper.changeVisibility(getView().findViewById(R.id.suggested_categories_progress),
                active ? View.VISIBLE : View.GONE);
    }

    private void startSyiL2CategoriesActivity(long adId, int categoryId) {
        // newInstance never puts shouldUserBeLoggedIn, so fragments made only through it pass
        // true.
        boolean shouldUserBeLoggedIn = getArguments() != null ? getArguments().getBoolean("shouldUserBeLoggedIn", true) : true;
        // The activity starts this, so the result reaches the activity's onActivityResult under
        // REQUEST_CODE_L2_CATEGORIES, not this fragment.
        getActivity().startActivityForResult(NewSyiL2CategoriesActivity.launchForCategory(getActivity(),
                        adId, categoryId, shouldUserBeLoggedIn),
                MpNewSyiBaseActivity.REQUEST_CODE_L2_CATEGORIES);
    }

    private void suggestCategories() {
        String title = dataModel.getSyiAdInProgress().getTitle();
        // A null or empty title is sent as an empty string.
        title = (!TextUtils.isEmpty(title)) ? title : "";
        ApiProvider.getInstance().getMergedApi().getCategorySuggestions(title);
    }

    private boolean onCarsL1Selected(int categoryId) {
        // Returning false lets onL1Selected fall back to the general second-level path when the
        // plate flow is off.
        if (!isLicencePlateFlowEnabled) {
            return false;
        }
        dataModel.getSyiAdInProgress().setCategoryId(categoryId);
        showLicensePlateFragment();
        return true;
    }

    /**
     * Always returns true, so callers treat the category as handled.
     */
    private boolean onSumaSelected(MpCategory category) {
        SyiWizardController.startSumaServicesWebFlow(dataModel.getSyiAdInProgress(), category.categoryId);
        MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildSyiSumaWebFlowSelectedUrl(category.categoryId), AnalyticsPageType.SYI_CATEGORIES);
        return true;
    }

    /**
     * Used for search results. It needs a parent category: a match under the services root starts
     * the web flow, and anything else is returned to the caller at once.
     */
    private void onL2Selected(MpCategory category) {

        // 1098: services (SUMA) root category
        if (category.getParentCategory().categoryId == 1098) {
            onSumaSelected(category);
        } else {
            finishActivityForResultWithCategoryId(category.categoryId);
        }
    }

    private void onGeneralL1Selected(int categoryId) {
        dataModel.getSyiAdInProgress().setCategoryId(categoryId);
        startSyiL2CategoriesActivity(dataModel.getSyiAdInProgress().id, categoryId);
    }

    private void onL1Selected(MpCategory category) {

        int categoryId = category.getCategoryId();
        // isProcessed stays false for every other id, and for cars when the plate flow is off, so
        // those go to the second-level picker.
        boolean isProcessed = false;
        // 1098: services (SUMA) root category, 91: cars root category
        if (categoryId == 1098) {
            isProcessed = onSumaSelected(category);
        } else if (categoryId == 91) {
            isProcessed = onCarsL1Selected(categoryId);
        }
        if (!isProcessed) {
            onGeneralL1Selected(categoryId);
        }
    }

    private void fillCategories() {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        List<MpCategory> list = MpApplication.getRootCategory().getSubCategories();
        // Suggestions are requested on every rebuild, not only on first display.
        suggestCategories();
        // Old rows are removed first, so a cache update does not duplicate them.
        allCategoriesLinearLayout.removeAllViews();
        if (list != null && !list.isEmpty()) {
            for (final MpCategory category : list) {
                // Each row's click listener captures its own category and sends it through
                // onL1Selected.
                if (shouldShowCategoryForSyi(category)) {
                    RelativeLayout v = (RelativeLayout) inflater
                            .inflate(R.layout.checked_list_dialog_item, allCategoriesLinearLayout, false);
                    v.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onL1Selected(category);
                        }
                    });
                    setAllCategoriesRowData(v, category);
                    allCategoriesLinearLayout.addView(v);
                }
            }
        }
    }

    private void finishActivityForResultWithCategoryId(int categoryId) {
        final Intent result = new Intent();
        result.putExtra("categoryIdData", categoryId);
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

    private void setAllCategoriesRowData(RelativeLayout v, MpCategory category) {
        v.setTag(category);
        ImageView listItemChecked = (ImageView) v.findViewById(R.id.listItemChecked);
        ImageView listItemLogo = (ImageView) v.findViewById(R.id.listItemIcon);
        TextView listItemText = (TextView) v.findViewById(R.id.listItemText);
        MultiScreenHelper.changeVisibility(listItemChecked, View.GONE);
        MultiScreenHelper.changeVisibility(listItemLogo, View.VISIBLE);
        listItemText.setText(category.getName());
        listItemText.setContentDescription(category.getName().replace("'", ""));
        listItemLogo.setImageResource(category.getLogoDrawableResource());

        //show bottom divider to all categories
        View bottomDivider = v.findViewById(R.id.bottomDivider);
        bottomDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Recents are shown before suggestions, and both calls share displayedSuggestions. A category
     * already shown as recent can still appear under suggestions but is not checked there.
     * Example: ad category 5, recents [5, 7] and suggestions [5, 9] give a checked 5 in the recent
     * group and an unchecked 5 in the suggested group.
     */
    private void displaySuggestions(final List<Integer> recentlyUsedCategories, final List<Integer> suggestedCategories) {
        final List<Integer> displayedSuggestions =  new ArrayList<>();
        RadioGroup recentlyUsed = (RadioGroup) findViewById(R.id.recent_categories_container);
        View recentlyUsedLabelView = findViewById(R.id.recent_categories_textview);
        displaySuggestions(recentlyUsedCategories, recentlyUsed, recentlyUsedLabelView, displayedSuggestions, true);

        RadioGroup suggestions = (RadioGroup) findViewById(R.id.suggested_categories_container);
        View suggestionsLabelView = findViewById(R.id.suggested_categories_textview);

        displaySuggestions(suggestedCategories, suggestions, suggestionsLabelView, displayedSuggestions, false);
    }

    private void displaySuggestions(final List<Integer> categories, RadioGroup hosting,
                                    View hostingGroupLabel, final List<Integer> displayedSuggestions, boolean isFromRecentCategories) {
        hosting.removeAllViews();
        int categoryIdInProgress = dataModel.getSyiAdInProgress().getCategoryId();

        // A null or empty list hides both the group and its label.
        if ((categories == null) || categories.isEmpty()) {
            changeLabelAndRadioGroupVisibility(hostingGroupLabel, hosting, View.GONE);
        } else {
            changeLabelAndRadioGroupVisibility(hostingGroupLabel, hosting, View.VISIBLE);
            // Row positions restart at 0 in each group, and at most MAX_ITEMS rows are added.
            for (int i = 0; i < categories.size() && i < MAX_ITEMS; i++) {
                Integer categoryId = categories.get(i);
                // Comparing with the int unboxes categoryId, so values are compared and a null
                // entry would throw.
                boolean isSelected = (categoryIdInProgress == categoryId) &&
                        !displayedSuggestions.contains(categoryId);
                MpCategory category = MpApplication.categoryCache.getCachedCategory(categoryId);
                hosting.addView(inflateItem(category, isSelected, onCategoryRadioButtonClicked, i, isFromRecentCategories));
                // Every shown id is recorded, checked or not, so a later group never checks it
                // again.
                displayedSuggestions.add(categoryId);
            }
        }
    }

    private void setupCategorySearchView() {
        //exclude the root categories from the category search
        CategorySearchView categorySearchView = (CategorySearchView) findViewById(R.id.category_search_view);
        // Top-level categories are excluded from search, and every result goes through
        // onL2Selected.
        categorySearchView.setExcludedCategories(getExcludedCategories(MpApplication.getRootCategory().getSubCategories()));
        categorySearchView.setListener(category -> onL2Selected(category));
    }
}
