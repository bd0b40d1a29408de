/*
 * Backs a gallery grid with a fixed list of images and a separate, ordered list of picked ones.
 * Toggling, clearing and drawing all work on that picked list. Its index gives the number shown on
 * a cell, so removing a pick renumbers every later one when the grid redraws.
 */
package nl.brisabex.android.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.databinding.GalleryPhotoItemBinding;
import nl.brisabex.android.utils.imagecaching.ImageManager;

import org.koin.java.KoinJavaComponent;

/**
 * The grid of MultiselectGalleryActivity: one cell per image, the selected ones bordered and numbered in the order
 * they were picked.
 */
public class ImageGridAdapter extends BaseAdapter {
	@NonNull
	private final LayoutInflater inflater;
	@NonNull
	private final List<MultiselectGalleryActivity.ImageData> images;
	/** The selected images, in the order they were picked */
	@NonNull
	private final ArrayList<MultiselectGalleryActivity.ImageData> selectedImages = new ArrayList<>();
	/**
	 * Looked up from Koin when the adapter is built, so Koin must be started first.
	 */
	@NonNull
	private final ImageManager imageManager = KoinJavaComponent.get(ImageManager.class);

	/**
	 * The selection passed in is copied, while images is kept as given and read on every call.
	 */
	public ImageGridAdapter(@NonNull final Context context, @NonNull final List<MultiselectGalleryActivity.ImageData> images,
			@Nullable final List<MultiselectGalleryActivity.ImageData> selectedImages) {
		this.inflater = LayoutInflater.from(context);
		this.images = images;
		if (selectedImages != null) {
			this.selectedImages.addAll(selectedImages);
		}
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public MultiselectGalleryActivity.ImageData getItem(final int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The image's id, widened to long.
		return images.get(position).imageId;
	}

	public boolean isItemSelected(final int position) {
		// Membership relies on ImageData equality, as do toggling and numbering.
		return selectedImages.contains(images.get(position));
	}

	/** Selects the image at position, or deselects it when it was selected */
	public void toggleItemSelection(final int position) {
		final MultiselectGalleryActivity.ImageData image = images.get(position);
		// remove returns false when the image was not picked, and the image is then added at the
		// end. For example, with picks A, B and C shown as 1, 2 and 3, toggling A leaves B as 1
		// and C as 2.
		if (!selectedImages.remove(image)) {
			selectedImages.add(image);
		}
		notifyDataSetChanged();
	}

	public void clearSelection() {
		selectedImages.clear();
		notifyDataSetChanged();
	}

	@NonNull
	public ArrayList<MultiselectGalleryActivity.ImageData> getSelectedImages() {
		// The adapter's own list, not a copy. Changes made through it are not followed by a
		// redraw.
		return selectedImages;
	}

	@NonNull
	public ArrayList<Integer> getSelectedIds() {
		final ArrayList<Integer> ids = new ArrayList<>();
		for (MultiselectGalleryActivity.ImageData image : selectedImages) {
			ids.add(image.imageId);
		}
		return ids;
	}

	@Override
	public View getView(final int position, @Nullable final View convertView, @NonNull final ViewGroup parent) {
		final GalleryPhotoItemBinding binding = convertView == null
				? GalleryPhotoItemBinding.inflate(inflater, parent, false)
				: GalleryPhotoItemBinding.bind(convertView);
		final MultiselectGalleryActivity.ImageData image = images.get(position);
		imageManager.loadBitmapInBackground(image.imagePath, binding.imagePreview);
		// -1 when the image is not picked, otherwise its pick position counted from 0.
		final int order = selectedImages.indexOf(image);
		binding.selectionBorder.setVisibility(order < 0 ? View.GONE : View.VISIBLE);
		binding.selectionOrder.setVisibility(order < 0 ? View.GONE : View.VISIBLE);
		// Numbered from 1, so the first pick reads "1".
		binding.selectionOrder.setText(order < 0 ? "" : Integer.toString(order + 1));
		return binding.getRoot();
	}
}
