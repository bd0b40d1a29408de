/*
 * Lists the direct subcategories of the root category and returns the tapped one to the caller
 * with RESULT_OK. The category id is sent as a String extra. If the category tree is not loaded
 * when the activity is created, a waiting dialog is shown. The list is then built when a
 * CategoryCacheUpdated event is delivered to onEventMainThread, which hides the dialog and removes
 * that sticky event. Toolbar search and the navigation drawer are turned off, and up navigation is
 * on.
 */
package nl.brisabex.android.features.sellerprofileedit.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import nl.brisabex.android.fragment.MpFragmentActivity;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.event.app.CategoryCacheUpdated;
import nl.brisabex.android.uielements.CategoriesAdapter;

public class DominantCategorySelectionActivity extends MpFragmentActivity implements AdapterView.OnItemClickListener {
	/**
	 * Extra key for the chosen id. The value is the id converted to a String, so callers must read
	 * it with getStringExtra.
	 */
	public static final String RESULT_EXTRA_CATEGORY_ID_KEY = "category";

	protected ListView listView;
	protected LayoutInflater layoutInflater;

	/**
	 * True when the list has no adapter or an empty one, so onCreate does not rebuild a list that
	 * is already filled.
	 */
	private boolean needsInit() {
		ListAdapter listAdapter = listView.getAdapter();
		return listAdapter == null || listAdapter.getCount() <= 0;
	}

	@NonNull
	protected List<MpCategory> getCategories() {
		return MpApplication.getRootCategory().getSubCategories();
	}

	/**
	 * With no categories the list gets no adapter, and the emptyText view shows a message instead.
	 */
	protected void initCategoryList() {
		List<MpCategory> categories = getCategories();
		if (categories.size() > 0) {
			addAllCategoriesBlock(categories);
		} else {
			TextView emptyText = (TextView) findViewById(R.id.emptyText);
			emptyText.setText(R.string.browseCategoriesNoCategoriesFound);
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dominant_category_activity);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		listView = (ListView) findViewById(android.R.id.list);
		layoutInflater = LayoutInflater.from(this);

		// Builds the list only if the tree is loaded; otherwise it waits for the cache event.
		if (MpApplication.getRootCategory().isLoaded()) {
			if (needsInit()) {
				initCategoryList();
			}
		} else {
			WaitingDialogFragment.showWaitingDialog(this);
		}
	}

	@Override
	public boolean hasSearchInToolbar() {
		return false;
	}

	@Override
	public boolean hasUpNavigation() {
		return true;
	}

	@Override
	public boolean shouldShowNavigationDrawer() {
		return false;
	}

	/**
	 * Skips the needsInit check, so each delivery replaces the adapter. Removing the sticky event
	 * stops it from being delivered again to later subscribers.
	 */
	public void onEventMainThread(@NonNull CategoryCacheUpdated categoryCacheUpdated) {
		WaitingDialogFragment.hideWaitingDialog(this);
		initCategoryList();
		EventBus.getDefault().removeStickyEvent(categoryCacheUpdated);
	}

	private void addAllCategoriesBlock(List<MpCategory> categoryList) {
		CategoriesAdapter adapter = new CategoriesAdapter(this, categoryList);
		ListView lv = (ListView) findViewById(android.R.id.list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(@NonNull AdapterView<?> parentView, View view, int position, long id) {
		// Items come from the adapter and are cast to MpCategory. Null items are ignored.
		MpCategory category = (MpCategory) parentView.getAdapter().getItem(position);
		if (category != null) {
			onL1Click(category);
		}
	}

	protected void onL1Click(@NonNull MpCategory category) {
		Intent data = new Intent();
		data.putExtra(RESULT_EXTRA_CATEGORY_ID_KEY, String.valueOf(category.getCategoryId()));
		finishWithResult(Activity.RESULT_OK, data);
	}
}
