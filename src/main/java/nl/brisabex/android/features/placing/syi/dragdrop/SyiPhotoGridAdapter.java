/*
 * Shows the listing's photos in a grid, followed by one add-photo cell, with at most maxImageCount
 * cells in total. getView asks getItemViewType which kind of cell a position is. It then builds or
 * recycles either a PhotoFrame or the inflated add-button layout. Photo cells share one touch
 * listener and carry their current index. setImageInFrame resolves the item's URI and starts a
 * background thumbnail load only when the frame's tag holds a different URL. The item list is
 * stored without copying, so getCount and getItemViewType always read its current size.
 */
package nl.brisabex.android.features.placing.syi.dragdrop;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evtetec.android.core.datamodel.ImageData;

import java.io.File;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;

public class SyiPhotoGridAdapter extends BaseAdapter {

	private static final int VIEW_TYPE_PHOTO	  = 0;
	private static final int VIEW_TYPE_ADD_BUTTON = 1;

	private final Context context;
	private final List<ImageData> items;
	private int maxImageCount;

	private View.OnTouchListener itemTouchListener;
	private View.OnClickListener addPhotoClickListener;

	public SyiPhotoGridAdapter(final Context context, final List<ImageData> objects, final int maxImageCount, View.OnTouchListener itemTouchListener, View.OnClickListener addPhotoClickListener) {
		this.context = context;
		this.items = objects;
		this.itemTouchListener = itemTouchListener;
		this.addPhotoClickListener = addPhotoClickListener;
		this.maxImageCount = maxImageCount;
	}

	/**
	 * A convertView is reused only when its runtime class is exactly ImageView. Otherwise the
	 * add-button layout is inflated and given the add-photo click listener.
	 */
	private View getAddButtonView(int position, View convertView, ViewGroup parent) {
		if (convertView == null ||
				!(convertView.getClass() == ImageView.class)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.syi_photo_grid_add_button, parent, false);

			convertView.setTag(null);
			convertView.setClickable(true);
			convertView.setOnClickListener(addPhotoClickListener);
		}

		return convertView;
	}

	private View getPhotoView(int position, View convertView, ViewGroup parent) {
		PhotoFrame photoFrame;
		// A new frame gets its styling and the shared touch listener once. A recycled frame keeps
		// these and only needs the new index, because it may now sit at a different position.
		if (convertView == null) {
			photoFrame = new PhotoFrame(context);
			photoFrame.setFrameIndex(position);
			photoFrame.setPadding(0, 0, 0, 0);
			photoFrame.setScaleType(ImageView.ScaleType.CENTER_CROP);
			photoFrame.setDuplicateParentStateEnabled(true);
			photoFrame.setClickable(true);
			photoFrame.setOnTouchListener(itemTouchListener);
		}
		else {
			photoFrame = (PhotoFrame) convertView;
			photoFrame.setFrameIndex(position);
		}

		// Only positions below items.size() reach this method, so item is null only when the list
		// holds a null entry. That case gets a disabled border, an empty URI gets a dashed
		// placeholder, and anything else gets the image with a dark border.
		final ImageData item = getItem(position);
		if (item == null) {
			photoFrame.setImageDrawable(null);
			// Clearing the tag makes the next real URL bound to this frame count as new, so it
			// gets loaded.
			photoFrame.setTag(null);
			photoFrame.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_disabled));
		} else if (item.uri.equals("")) {
			// if the URI is empty only draw a placeholder
			photoFrame.setImageDrawable(null);
			photoFrame.setTag(null);
			photoFrame.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_dark_dashed));
		} else {
			setImageInFrame(item.uri, photoFrame);
			photoFrame.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_dark));
		}

		return photoFrame;
	}

	private void setImageInFrame(final String imageUrl, final PhotoFrame photoFrame) {
		// If imageUrl is a relative URL (eg my_photo.jpg), we have to extend it with our application files directory
		// <files directory>/my_photo
		// Otherwise, if it's already an absolute URL, use it like it is
		// (file:///homeserver.jpg, https://homeserver.jpg, content://random.jpg).
		String imageUrlWithProtocol = imageUrl;
		Uri imageUri = Uri.parse(imageUrl);
		if (imageUri.isRelative()) {
			File dataDir = MpApplication.getAppContext().getFileStreamPath(imageUrl);
			imageUrlWithProtocol = dataDir.toURI().toString();
		}

		// The tag holds the URL this frame last requested. Rebinding a recycled frame to the same
		// URL starts no new thumbnail job.
		String previousImageUrlInFrame = (String) photoFrame.getTag();
		boolean differentUrl = !imageUrlWithProtocol.equals(previousImageUrlInFrame);
		if (previousImageUrlInFrame == null || differentUrl) {
			imageUrlWithProtocol.concat(".thumb");

			MpApplication.getInstance().getImageManager().generateThumbnailInBackground(imageUrlWithProtocol, photoFrame,
					R.drawable.loading_onwhite);

			photoFrame.setTag(imageUrlWithProtocol);
		}
	}

	@Override
	public int getCount() {
		// Example: 3 photos with a cap of 6 give 4 cells, the 3 photos plus the add cell. 6 photos
		// with a cap of 6 give 6 cells and no add cell, because only positions at or past
		// items.size() are add cells.
		return Math.min(items.size() + 1, maxImageCount);  // +1 for the "Add" button
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (position < items.size()) {
			return VIEW_TYPE_PHOTO;
		} else {
			return VIEW_TYPE_ADD_BUTTON;
		}
	}

	public int getMaxImageCount() {
		return maxImageCount;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		switch(getItemViewType(position)) {
			case VIEW_TYPE_ADD_BUTTON:
				return getAddButtonView(position, convertView, parent);
			case VIEW_TYPE_PHOTO:
				return getPhotoView(position, convertView, parent);
			default:
				throw new AssertionError("Unknown view type");
		}
	}

	@Override
	public ImageData getItem(int position) {
		// Positions past the list, such as the add cell, have no item and return null.
		return (position < items.size()) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
