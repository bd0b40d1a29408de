/*
 * Lists the subcategories of one category, whose id arrives as the "categoryIdData" argument and
 * is looked up in the category cache, and offers a search limited to that category. The recycler
 * adapter reports row taps to the hosting activity. A search hit finishes the activity with
 * RESULT_OK and the chosen id under the same "categoryIdData" key. onCreate must run before
 * onViewCreated, since both the adapter and the search view read the category it loads.
 */
package nl.brisabex.android.features.placing.syi.syi.newsyi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.android.tracking.analytics.AnalyticsPageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.features.placing.SyiLegacyUsed;
import nl.brisabex.android.features.placing.syi.syi.newsyi.categories.CategorySearchView;

@SyiLegacyUsed
public class NewSyiL2CategoriesFragment extends MpNewSyiFragment {

    public static final String TAG = NewSyiL2CategoriesFragment.class.getName();
    private MpCategory category;
    private RecyclerView subcategoriesRecyclerView;

    /**
     * Ends the whole hosting activity, so the caller receives the chosen id through its activity
     * result.
     */
    private void finishActivityForResultWithCategoryId(int categoryId) {
        Intent mpActivityResultIntent = new Intent();
        mpActivityResultIntent.putExtra("categoryIdData", categoryId);
        getActivity().setResult(Activity.RESULT_OK, mpActivityResultIntent);
        getActivity().finish();
    }

    /**
     * The inverse of the adapter's filter: subcategories where placing an ad is not allowed, so
     * search leaves them out. Like onViewCreated, this checks for a null subcategory list.
     */
    private List<? extends MpCategory> getExcludedSubCategories(MpCategory category) {
        List<MpCategory> excludedCategories = new ArrayList<>();
        List<MpCategory> subCategories = category.getSubCategories();
        if (subCategories == null) {
            return excludedCategories;
        }
        for (MpCategory subCategory : subCategories) {
            if (!subCategory.placeAdAllowed) {
                excludedCategories.add(subCategory);
            }
        }
        return excludedCategories;
    }

    /**
     * The id travels in the arguments Bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static NewSyiL2CategoriesFragment newInstance(int categoryId) {

        Bundle arguments = new Bundle();
        NewSyiL2CategoriesFragment l2CategoriesFragment = new NewSyiL2CategoriesFragment();
        arguments.putInt("categoryIdData", categoryId);
        l2CategoriesFragment.setArguments(arguments);


        return l2CategoriesFragment;
    }

    private void onL2Selected(MpCategory cat) {
        finishActivityForResultWithCategoryId(cat.categoryId);
    }

    private void setupCategorySearchView() {
        CategorySearchView categorySearchView = (CategorySearchView) findViewById(R.id.categorySearchView);
        // Only this one category is handed to search as the set to look in, and the method
        // reference sends each hit to onL2Selected.
        categorySearchView.setAllCategories(Collections.singletonList(category));
        categorySearchView.setExcludedCategories(getExcludedSubCategories(category));
        categorySearchView.setListener(this::onL2Selected);
    }

    @Override
    protected AnalyticsPageType getPageType() {
        return AnalyticsPageType.SYI_CATEGORIES;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the category stays null, and onViewCreated then builds no list.
        if (getArguments() != null) {
            int categoryId = getArguments().getInt("categoryIdData");
            category = MpApplication.categoryCache.getCachedCategory(categoryId);
            this.setTitle(category.getName());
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
        // A missing or empty subcategory list leaves the recycler view without an adapter; the
        // search view is set up either way.
        if (category != null && category.getSubCategories() != null && !category.getSubCategories().isEmpty()) {
            // The activity is passed as context because the adapter sends row taps to it as its
            // SubcategoryClickedListener.
            NewSyiL2CategoriesRecyclerViewAdapter adapter = new NewSyiL2CategoriesRecyclerViewAdapter(getActivity(), category.getSubCategories());
            subcategoriesRecyclerView.setHasFixedSize(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            subcategoriesRecyclerView.setLayoutManager(linearLayoutManager);
            subcategoriesRecyclerView.setAdapter(adapter);
        }

        setupCategorySearchView();
    }
}
