/*
 * Builds one view per CategoryBucket inside a container supplied to the base adapter. Each view
 * shows the icon looked up from the bucket id and the bucket label. A tap on a view forwards that
 * bucket to the click listener.
 */
package nl.brisabex.android.activity.suma;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.AdaptableColumsLayoutAdapter;
import nl.brisabex.android.capi.json.CategoryBucket;

public class ServicesBucketsAdapter extends AdaptableColumsLayoutAdapter<CategoryBucket> {

	/**
	 * May be null, in which case taps are ignored.
	 */
	private ServicesBucketClickListener bucketClickHandler;
	
	public ServicesBucketsAdapter(final View container, final List<CategoryBucket> dataSet, final ServicesBucketClickListener bucketClickHandler) {
		super(container, dataSet);
		this.bucketClickHandler = bucketClickHandler;
	}

	@Override
	protected View inflateLayoutItem(final LayoutInflater inflater, final ViewGroup parentView, final CategoryBucket bucket) {
		// The row is inflated without attaching it; parentView only supplies layout parameters.
		final View bucketView = inflater.inflate(R.layout.services_bucket_entry, parentView, false);
		
		final ImageView categoryIcon = (ImageView) bucketView.findViewById(R.id.sumaCategoryIcon);
		// An id missing from ServicesBucketVisuals yields resource 0.
		categoryIcon.setImageResource(ServicesBucketVisuals.getIconForId(bucket.id));
		
		final TextView categoryName = (TextView) bucketView.findViewById(R.id.sumaCategoryTitle);
		categoryName.setText(bucket.label);

		setClickListener(bucketView, bucket);

		return bucketView;
	}
	
	/**
	 * Each listener captures its own bucket, so a tap always reports the bucket the row was built
	 * from.
	 */
	private void setClickListener(final View rowView, final CategoryBucket item) {
		if (rowView != null) {
			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					if (ServicesBucketsAdapter.this.bucketClickHandler != null) {
						ServicesBucketsAdapter.this.bucketClickHandler.handleClickFor(item);
					}
				}
			});
		}
	}

	/**
	 * Layout used as the container that holds the bucket rows.
	 */
	@Override
	protected int getContainerLayoutId() {
		return R.layout.vertical_linear_layout;
	}

}
