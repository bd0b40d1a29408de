/*
 * Top-level services screen listing the buckets of category 1098. On fresh creation, buckets come
 * from the fragment arguments or else the bucket cache. After recreation, they come from saved
 * state. While buckets are null, onResume shows a waiting dialog. A CategoryBucketsReceivedEvent
 * then loads them from the cache and redraws. Event delivery is removed in onPause.
 */
package nl.brisabex.android.activity.suma;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import nl.brisabex.android.R;
import nl.brisabex.android.capi.json.CategoryBucket;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.event.CategoryBucketsReceivedEvent;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;

public class ServicesBucketsFragment extends MpServicesFragment {
	/**
	 * Key used for both fragment arguments and saved instance state.
	 */
	private static final String SAVED_BUCKETS = "savedBuckets";
	private ArrayList<CategoryBucket> buckets;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			if (getArguments() != null && getArguments().containsKey(SAVED_BUCKETS)) {
				// Caller-supplied buckets skip the cache entirely.
				buckets = (ArrayList<CategoryBucket>) getArguments().getSerializable(SAVED_BUCKETS);
			}
			else {
				// 1098 is the services main category
				buckets = (ArrayList<CategoryBucket>) MpDataModel.getInstance().bucketsCache
						.getBucketsForCategoryInBackground(1098);
			}
		}
		else if (savedInstanceState.containsKey(SAVED_BUCKETS)) {
			buckets = (ArrayList<CategoryBucket>) savedInstanceState.getSerializable(SAVED_BUCKETS);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View threeColumnView = inflater.inflate(R.layout.services_buckets_layout, container, false);
		configureView(threeColumnView);

		return threeColumnView;
	}

	@Override
	public void onSaveInstanceState (Bundle outState) {
		super.onSaveInstanceState(outState);

		// Only loaded buckets are saved. A null list means the next instance waits for the event
		// again.
		if (buckets != null) {
			outState.putSerializable(SAVED_BUCKETS, buckets);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The waiting dialog is skipped when an info dialog (tag "infoDialog") is already shown,
		// so the two do not stack. showBuckets is a no-op while buckets is null.
		if (getActivity() != null && buckets == null && getActivity().getSupportFragmentManager().findFragmentByTag("infoDialog") == null) {
			WaitingDialogFragment.showWaitingDialog(getActivity());
		}
		showBuckets();
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected int getBackgroundResourceId() {
		return R.drawable.suma_background;
	}

	@Override
	protected String getGAOrigin() {
		return "L1.5";
	}

	/**
	 * Runs on the main thread. The waiting dialog is hidden first in every case. An error shows an
	 * info dialog. Otherwise, only an event for category 1098 reloads the buckets from the cache.
	 */
	public void onEventMainThread(final CategoryBucketsReceivedEvent event) {
		if (getActivity() != null) {
			WaitingDialogFragment.hideWaitingDialog(getActivity());
		}

		if (event.getErrorMessage() != null) {
			InfoDialogFragment.showWithMessage(0, event.getErrorMessage(), getActivity());
		}
		else if (event.categoryId != null && event.categoryId.equals(1098)) {
			buckets = (ArrayList<CategoryBucket>)MpDataModel.getInstance().bucketsCache.getBuckets(event.categoryId);
			showBuckets();
		}

		// Clears the sticky event so it is not redelivered on the next registration.
		EventBus.getDefault().removeStickyEvent(CategoryBucketsReceivedEvent.class);
	}

	/**
	 * Each call builds a fresh adapter that refills the container. The host activity must
	 * implement ServicesBucketClickListener, or the cast throws.
	 */
	private void showBuckets() {
		if (buckets != null) {
			ServicesBucketsAdapter bucketAdapter = new ServicesBucketsAdapter(findViewById(R.id.sumaL1CategoriesContainer), buckets, (ServicesBucketClickListener) getActivity());
			bucketAdapter.refresh();
		}
	}

}
