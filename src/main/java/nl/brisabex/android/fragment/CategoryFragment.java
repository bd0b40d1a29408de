/*
 * Fragment that lists the subcategories of one category and posts a CategorySelectedEvent on the
 * default EventBus when a row is tapped. createForRoot puts the root id into the arguments,
 * onCreate reads it into selectedDisplayRoot, and onViewCreated builds the list from the category
 * cache, falling back to the application root category. When the chosen category has no
 * subcategories, a no-categories text is shown instead of the list.
 */
package nl.brisabex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.event.app.CategorySelectedEvent;
import nl.brisabex.android.uielements.CategoriesAdapter;

public class CategoryFragment extends MpFragment implements AdapterView.OnItemClickListener {
    public static final int UNSPECIFIED = -1;
    public static final String TAG = "categoryFragmentTag";
    private static final String CATEGORY_ROOT = "categoryRoot";
    /**
     * Evaluated once when the class is initialised, so it holds the root category id as it is at
     * that moment; used when the arguments carry no root.
     */
    private static final int DEFAULT_ROOT = MpApplication.getRootCategory().categoryId;

    /**
     * Category id to display; UNSPECIFIED (-1) means use the application root without a cache
     * lookup.
     */
    private int selectedDisplayRoot;

    /**
     * onCreate reads the root from the arguments bundle, so the fragment has to be created with
     * arguments, as this factory does.
     */
    public static CategoryFragment createForRoot(int root) {
        CategoryFragment categoryFragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putInt(CATEGORY_ROOT, root);
        categoryFragment.setArguments(args);

        return categoryFragment;
    }

    public CategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing key yields DEFAULT_ROOT, while an explicit UNSPECIFIED is kept and later
        // handled by updateView.
        selectedDisplayRoot = getArguments().getInt(CATEGORY_ROOT, DEFAULT_ROOT);
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.categories, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final ListView lv = (ListView) getView().findViewById(android.R.id.list);
        lv.setDivider(null);
    }

    /**
     * Picks the category to show: with selectedDisplayRoot 12, id 12 is looked up in the cache,
     * and if the lookup returns null the root category is used instead.
     */
    private void updateView() {
        MpCategory category = MpApplication.getRootCategory();
        if (selectedDisplayRoot != UNSPECIFIED) {
            category = MpApplication.categoryCache.getCachedCategory(selectedDisplayRoot);
        }

        // Fall back to the root when the requested category is not cached
        if (category == null) {
            category = MpApplication.getRootCategory();
        }

        final boolean showHeader = true;
        List<MpCategory> subCategoriesFiltered = category.getSubCategories();

        // A null or empty subcategory list takes the else branch, so the list gets no adapter and
        // only the empty-state text is shown.
        if (subCategoriesFiltered != null && subCategoriesFiltered.size() > 0) {
            CategoriesAdapter categoriesAdapter = new CategoriesAdapter(getActivity(),
                                                                        category, subCategoriesFiltered, -1,
                                                                        showHeader);
            ListView listView = (ListView) getView().findViewById(android.R.id.list);
            // If the layout has no list view, nothing is shown and no click listener is
            // registered.
            if (listView != null) {
                listView.setAdapter(categoriesAdapter);
                listView.setOnItemClickListener(this);
            }
        } else {
            // Explicitly set empty text
            TextView emptyText = (TextView) getView().findViewById(R.id.emptyText);
            emptyText.setText(getString(R.string.browseCategoriesNoCategoriesFound));
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter maps the tapped position to an MpCategory; a null item is ignored and
        // nothing is posted.
        MpCategory category = ((CategoriesAdapter) parent.getAdapter()).getItem(position);
        if (category != null) {
            EventBus.getDefault().post(new CategorySelectedEvent(category, false, null));
        }
    }
}
