/*
 * Second-level services screen for one bucket. It shows the bucket label, an optional image, and a
 * list of sections with their subcategories. Subcategory names come from the category cache, so
 * the root category tree must be loaded first. onResume triggers loading and shows a waiting
 * dialog. The CategoriesUpdated event then displays the data or an error.
 */
package nl.brisabex.android.activity.suma;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.capi.json.CategoriesSection;
import nl.brisabex.android.capi.json.CategoryBucket;
import nl.brisabex.android.event.app.CategoriesUpdated;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;

public class ServicesL2CategoriesFragment extends MpServicesFragment {
	/**
	 * Argument key under which ServicesActivity passes the tapped bucket.
	 */
	public static final String CATEGORY_BUCKET_DATA = "bucketData";
	private CategoryBucket bucketData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the argument, bucketData stays null, an error dialog is shown, and
		// displayBucketData later does nothing.
		if (getArguments() != null && getArguments().containsKey(CATEGORY_BUCKET_DATA)) {
			bucketData = (CategoryBucket)getArguments().getSerializable(CATEGORY_BUCKET_DATA);
		}
		else {
			// Can't do much without a bucket...
			InfoDialogFragment.showWithMessage(0, R.string.errorTryAgainLater, getActivity());
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View l2View = inflater.inflate(R.layout.services_l2_categories_layout, container, false);
		configureView(l2View);

		return l2View;
	}

	@Override
	public void onResume() {
		super.onResume();

		// When categories are not loaded yet, loading starts and the screen waits for
		// CategoriesUpdated. The waiting dialog is suppressed if an info dialog is already up.
		if (!MpApplication.getRootCategory().isLoaded()) {
			MpApplication.loadCategories();
			if (getActivity().getSupportFragmentManager().findFragmentByTag("infoDialog") == null) {
				WaitingDialogFragment.showWaitingDialog(getActivity());
			}
		}
		else {
			displayBucketData();
		}
	}

	/**
	 * After hiding the waiting dialog, it checks again whether loading succeeded. It unregisters
	 * after this first update, so later category updates do not redraw the list.
	 */
	public void onEventMainThread(final CategoriesUpdated event) {
		WaitingDialogFragment.hideWaitingDialog(getActivity());

		if (!MpApplication.getRootCategory().isLoaded()) {
			InfoDialogFragment.showWithMessage(0, R.string.errorTryAgainLater, getActivity());
		}
		else {
			displayBucketData();
		}

		EventBus.getDefault().unregister(this);
	}

	@Override
	protected int getBackgroundResourceId() {
		return R.drawable.suma_background_blur;
	}

	@Override
	protected String getGAOrigin() {
		return "L2";
	}

	/**
	 * The view lookups rely on the layout from onCreateView, which is in place by onResume or
	 * event delivery.
	 */
	private void displayBucketData() {
		if (bucketData != null) {
			TextView l2CategoryTitle = (TextView) findViewById(R.id.l2CategoryTitle);
			l2CategoryTitle.setText(bucketData.label);

			// A boolean resource, so it can differ per resource configuration. When false, the
			// image view is hidden and nothing is loaded.
			final boolean shouldShowServicesBucketImage = getResources().getBoolean(R.bool.shouldShowServicesBucketImage);
			final View categoryImage = findViewById(R.id.categoryImage);
			categoryImage.setVisibility(shouldShowServicesBucketImage ? View.VISIBLE : View.GONE);
			if (shouldShowServicesBucketImage) {
				Picasso.with(MpApplication.getAppContext())
						.load(ServicesBucketVisuals.getImageForId(bucketData.id))
						.into((ImageView) categoryImage);
			}

			ListView categoryDataList = (ListView) findViewById(R.id.categoryDataList);
			categoryDataList.setAdapter(new ServicesL2CategoryDataListAdapter(getActivity(), convertBucketDataToDisplayList(bucketData)));
		}
	}

	/**
	 * Flattens sections into one list: each section label with a null id, followed by its
	 * subcategories with their ids. Example: sections A [5, 7] and B [9] give A, name(5), name(7),
	 * B, name(9). Null sections give an empty list.
	 */
	private List<ServicesL2CategoryDisplayEntry> convertBucketDataToDisplayList(final CategoryBucket bucket) {
		final List<ServicesL2CategoryDisplayEntry> categoryDisplayList = new ArrayList<ServicesL2CategoryDisplayEntry>();
		if (bucket.sections != null) {
			for (CategoriesSection section : bucket.sections) {
				// First add the section as a non-clickable item
				categoryDisplayList.add(new ServicesL2CategoryDisplayEntry(section.label, null));
				for (int categoryId : section.categoryIds) {
					// Now add each subcategory as a clickable item
					final String categoryName = MpApplication.categoryCache.getCachedCategory(categoryId).name;
					categoryDisplayList.add(new ServicesL2CategoryDisplayEntry(categoryName, categoryId));
				}
			}
		}

		return categoryDisplayList;
	}
}
