/*
 * Shows the level-two subcategories of one category, looked up by the id passed in the arguments,
 * as a vertical list, and sets up a category search view limited to that category. In onCreate the
 * category is read from the application's category cache and its name becomes the title. In
 * onViewCreated the list adapter is attached only when the category has subcategories, and the
 * search view is always configured. Choosing a search result finishes the host activity with
 * RESULT_OK and the chosen id under "categoryIdData". Taps on list rows go to the host activity,
 * which the adapter uses as its listener.
 */
package nl.brisabex.android.fragment.syi.newsyi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.features.placing.syi.syi.newsyi.MpNewSyiFragment;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.features.placing.syi.syi.newsyi.categories.CategorySearchView;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;

public class NewSyiL2CategoriesFragment extends MpNewSyiFragment {

    public static final String TAG = NewSyiL2CategoriesFragment.class.getName();

    private RecyclerView subcategoriesRecyclerView;
    private MpCategory category;

    public static NewSyiL2CategoriesFragment newInstance(int categoryId) {
        Bundle bundle = new Bundle();
        NewSyiL2CategoriesFragment fragment = new NewSyiL2CategoriesFragment();
        // The same "categoryIdData" key is read back in onCreate and also used for the result
        // extra in finishActivityForResultWithCategoryId.
        bundle.putInt("categoryIdData", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected AnalyticsPageType getPageType() {
        return AnalyticsPageType.SYI_CATEGORIES;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, category stays null and onViewCreated skips building the list.
        if(getArguments() != null){
            int categoryId = getArguments().getInt("categoryIdData");
            category = MpApplication.categoryCache.getCachedCategory(categoryId);
            setTitle(category.getName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_syi_l2_categories_layout, container, false);
        subcategoriesRecyclerView = view.findViewById(R.id.l2CategoriesRecyclerView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no subcategories the RecyclerView gets no adapter or layout manager, so only the
        // search view is usable.
        if (category != null && category.getSubCategories() != null && !category.getSubCategories().isEmpty()) {
            // The activity is passed as the Context that the adapter casts to its click listener,
            // so list taps are handled by the activity, not by this fragment.
            NewSyiL2CategoriesRecyclerViewAdapter adapter = new NewSyiL2CategoriesRecyclerViewAdapter(getActivity(), category.getSubCategories());
            subcategoriesRecyclerView.setHasFixedSize(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            subcategoriesRecyclerView.setLayoutManager(layoutManager);
            subcategoriesRecyclerView.setAdapter(adapter);
        }

        setupCategorySearchView();
    }

    private void setupCategorySearchView() {
        CategorySearchView categorySearchView = (CategorySearchView) findViewById(R.id.categorySearchView);
        // The search view receives a one-element list holding only this category as its full set
        // of categories.
        List<MpCategory> allCategories = Collections.singletonList(category);
        categorySearchView.setAllCategories(allCategories);

        // Subcategories with placeAdAllowed false are excluded here, the same rule the adapter
        // uses to filter its rows.
        List<? extends MpCategory> excludeCategories = getExcludedSubCategories(category);
        categorySearchView.setExcludedCategories(excludeCategories);

        categorySearchView.setListener(this::onL2Selected);
    }

    private void onL2Selected(MpCategory mpCategory) {
        finishActivityForResultWithCategoryId(mpCategory.categoryId);
    }

    private void finishActivityForResultWithCategoryId(int categoryId) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("categoryIdData", categoryId);
        // The result is set before finish() so that the caller receives RESULT_OK with the chosen
        // id.
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    private List<? extends MpCategory> getExcludedSubCategories(MpCategory l1Category) {
        List<MpCategory> excludedCategories = new ArrayList<>();
        // Returns an empty list rather than null, so setExcludedCategories always gets a list.
        if (l1Category == null || l1Category.getSubCategories() == null) {
            return excludedCategories;
        }
        List<MpCategory> allL2Categories = l1Category.getSubCategories();

        for (MpCategory l2Category : allL2Categories) {
            if (!l2Category.placeAdAllowed) {
                excludedCategories.add(l2Category);
            }
        }
        return excludedCategories;
    }
}
