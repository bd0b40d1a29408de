/*
 * Lets the user pick a top-level category and hands the choice back to the caller instead of
 * navigating. A click puts the category id, as a string, in an Intent extra named "category" and
 * finishes with RESULT_OK. The screen has no navigation drawer or toolbar search and shows an up
 * button. Loading follows the same path as the browse screen: the list is built in onCreate when
 * the category cache is already loaded, or otherwise behind a waiting dialog once a
 * CategoryCacheUpdatedEvent arrives.
 */
package com.evtetec.android.feature.categories;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.android.core.datamodel.MpCategory;
import com.evtetec.android.core.eventbus.category.CategoryCacheUpdatedEvent;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.core.utils.category.CategoryCache;

import java.util.List;

import org.koin.java.KoinJavaComponent;

import unnamed.BaseActivity;
import unnamed.CategoryLogoDrawableProvider;
import unnamed.CoreResources;
import de.greenrobot.event.EventBus;
import unnamed.NonNull;

/**
 * Activity to inspect categories
 */
public class DominantCategorySelectionActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private final CategoryCache categoryCache = KoinJavaComponent.get(CategoryCache.class);
    private CategoryLogoDrawableProvider drawableProvider;
    protected LayoutInflater layoutInflater;
    protected ListView listView;

    private void addAllCategoriesBlock(List<MpCategory> categories) {
        CategoryListAdapter adapter = new CategoryListAdapter(this, categories, drawableProvider);
        ListView list = findViewById(android.R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    private boolean needsInit() {
        Adapter adapter = listView.getAdapter();
        return adapter == null || adapter.getCount() <= 0;
    }

    @Override
    public boolean shouldShowNavigationDrawer() {
        return false;
    }

    @Override
    public boolean hasUpNavigation() {
        return true;
    }

    @Override
    public boolean hasSearchInToolbar() {
        return false;
    }

    @NonNull
    protected List<MpCategory> getCategories() {
        return categoryCache.getRootCategoryAndFetch().getSubCategories();
    }

    protected void initCategoryList() {
        List<MpCategory> categories = getCategories();

        if (categories.size() <= 0) {
            TextView emptyTextView = findViewById(ResourceIds.ViewId.emptyText);
            emptyTextView.setText(CoreResources.StringId.browseCategoriesNoCategoriesFound);
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            addAllCategoriesBlock(categories);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutId.dominant_category_activity);
        drawableProvider = new CategoryLogoDrawableProvider(this);

        // getSupportActionBar returns null when the theme has no action bar, so the up button is
        // only set up when an action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        listView = findViewById(android.R.id.list);
        layoutInflater = LayoutInflater.from(this);

        // needsInit keeps a list that is already populated from being rebuilt.
        if (categoryCache.getRootCategoryAndFetch().isLoaded()) {
            if (needsInit()) {
                initCategoryList();
            }
        } else {
            WaitingDialogFragment.showWaitingDialog(this);
        }
    }

    public void onEventMainThread(@NonNull CategoryCacheUpdatedEvent event) {
        WaitingDialogFragment.hideWaitingDialog(this);
        initCategoryList();
        // Dropping the sticky event stops it from being redelivered on a later registration, which
        // would rebuild the list again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onItemClick(@NonNull AdapterView<?> adapterView, View view, int position, long id) {
        // This screen adds no header views, so positions map straight to adapter items.
        MpCategory category = (MpCategory) adapterView.getAdapter().getItem(position);
        if (category == null) {
            return;
        }

        onL1Click(category);
    }

    protected void onL1Click(@NonNull MpCategory category) {
        //Closing this activity with the correct value
        Intent data = new Intent();
        // The id is sent as a String, so the caller must read it with getStringExtra; getIntExtra
        // would return its default.
        data.putExtra("category", String.valueOf(category.getCategoryId()));

        finishWithResult(Activity.RESULT_OK, data);
    }
}
