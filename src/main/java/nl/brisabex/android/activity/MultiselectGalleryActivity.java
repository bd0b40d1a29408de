/*
 * Lets the user pick up to a limit of images from the device's external media store, optionally
 * only from one bucket, and returns their content URIs to the caller. onCreate reads the limit,
 * album and auto-finish flag from saved state or intent extras and installs an empty grid adapter.
 * Each onResumeFragments starts a background query whose result replaces the adapter, reselecting
 * the ids held in selectedIds. onPause snapshots the adapter's selection into selectedIds and
 * cancels any running query, so the next resume can restore the selection. Grid clicks toggle
 * selection within the limit and refresh the subtitle, warning and button bar, and confirming puts
 * the chosen URIs in the activity result.
 */
package nl.brisabex.android.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import nl.brisabex.android.fragment.MpFragmentActivity;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;

import java.util.ArrayList;

import nl.brisabex.android.R;

public class MultiselectGalleryActivity extends MpFragmentActivity {
	/**
	 * These keys name intent extras: SELECTION_LIMIT and SELECTED_ALBUM are also saved-state keys,
	 * SHOULD_AUTO_FINISH is read only from the intent, and SELECTED_PICTURES_URLS names the string
	 * list put in the result intent.
	 */
	public static final String SELECTION_LIMIT = "selection_limit";
	public static final String SHOULD_AUTO_FINISH = "auto_finish";
	public static final String SELECTED_ALBUM = "album";
	public static final String SELECTED_PICTURES_URLS = "selected_urls";
	/**
	 * Used only as a saved-state key, for the ids of the images selected when the state was saved.
	 */
	private static final String SELECTED_IDS = "selected_ids";
	/** The selection limit */
	private int selectionLimit = 1;
	/** GridView showing the available images */
	private GridView gridView;
	/** Selected ids to be restored */
	@Nullable
	ArrayList<Integer> selectedIds = null;
	/**
	 * Bucket id that filters the media query; null queries every external image.
	 */
	@Nullable
	private String selectedAlbum = null;
	/** Set to true if the activity is launched just for selection, and should return immediately the result */
	private boolean shouldAutoFinish = false;
	/**
	 * Set by startUpdateImages and cleared when the query result is applied or in onPause, so
	 * non-null means a query is in flight.
	 */
	@Nullable
	private UpdateImagesTask updateImagesTask;
	private View selectionLimitReachedView;
	private View buttonsBar;

	/**
	 * Equality and hash use only imageId and creationDate, so path, dataPath and magic play no
	 * part. For id 5 and date 0 the hash is 31 * (31 * 1 + 0) + 5 = 966.
	 */
	public static class ImageData {
		public ImageData(final String path, final int id, final long creationDate) {
			imagePath = path;
			imageId = id;
			this.creationDate = creationDate;
		}

		String imagePath;
		public String dataPath;
		public int magic;
		int imageId;
		long creationDate;

		@Override
		public boolean equals(@Nullable final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			ImageData other = (ImageData)obj;
			if (creationDate != other.creationDate) {
				return false;
			}
			if (imageId != other.imageId) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + (int)(creationDate ^ (creationDate >>> 32));
			result = prime * result + imageId;
			return result;
		}
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without the storage permission the activity finishes before any layout or adapter is set
		// up.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			finish();
			return;
		}

		setContentView(R.layout.gallery_view);

		// Saved state wins over the intent, and the subtitle then shows the restored count out of
		// the limit.
		if (savedInstanceState != null) {
			selectionLimit = savedInstanceState.getInt(SELECTION_LIMIT, 1);
			selectedIds = savedInstanceState.getIntegerArrayList(SELECTED_IDS);
			selectedAlbum = savedInstanceState.getString(SELECTED_ALBUM);
			updatePageTitle(selectedIds.size());
		} else if (getIntent() != null) {
			final Bundle extras = getIntent().getExtras();
			if (extras != null) {
				selectionLimit = extras.getInt(SELECTION_LIMIT, 1);
				final Toolbar toolbar = findToolbar();
				if (toolbar != null) {
					toolbar.setSubtitle(getString(R.string.adPhotoSelectionLimitSubtitle, selectionLimit));
				}
				selectedAlbum = extras.getString(SELECTED_ALBUM);
			}
		}

		// Read from the intent even when recreating from saved state, since it is not saved.
		shouldAutoFinish = getIntent().getBooleanExtra(SHOULD_AUTO_FINISH, false);

		// The plural form of the title is chosen by the selection limit.
		setTitle(getResources().getQuantityString(R.plurals.syiChooseImagesText, selectionLimit));

		gridView = findViewById(R.id.galleryGrid);
		gridView.setEmptyView(findViewById(R.id.galleryEmpty));
		// A placeholder adapter lets the casts in updateButtonsVisibility and onSaveInstanceState
		// work before the first query finishes.
		gridView.setAdapter(new ImageGridAdapter(this, new ArrayList<ImageData>(), null));
		gridView.setFastScrollEnabled(false);

		selectionLimitReachedView = findViewById(R.id.selectedTooManyPicturesWarning);
		buttonsBar = findViewById(R.id.buttonBar);
		findViewById(R.id.clearSelectionButton).setOnClickListener(clearSelectionListener);

		findViewById(R.id.selectButton).setOnClickListener(confirmSelectionListener);
		gridView.setOnItemClickListener(itemClickedListener);

		if (shouldAutoFinish) {
			findViewById(R.id.buttonBar).setVisibility(View.GONE);
		}

		updateButtonsVisibility();
	}


	@Override
	protected boolean shouldShowNavigationDrawer() {
		return false;
	}

	@Override
	public boolean hasSearchInToolbar() {
		return false;
	}

	@Override
	protected boolean hasUpNavigation() {
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only when no query is running: while one runs, selectedIds still holds the ids it has
		// not yet matched, and the placeholder adapter would overwrite them.
		if (updateImagesTask == null && gridView != null) {
			selectedIds = new ArrayList<>(((ImageGridAdapter)gridView.getAdapter()).getSelectedIds());
		}
		if (updateImagesTask != null) {
			// cancel(false) lets doInBackground stop at its loop check; onPostExecute is then not
			// called, so the old result is never applied.
			updateImagesTask.cancel(false);
			updateImagesTask = null;
		}
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		// The query runs on every resume, so images added or removed while paused appear on
		// return.
		startUpdateImages();
	}

	/** Show the waiting dialog and start retrieving the pictures */
	private void startUpdateImages() {
		WaitingDialogFragment.showWaitingDialog(MultiselectGalleryActivity.this);
		updateImagesTask = new UpdateImagesTask();
		updateImagesTask.execute();
	}

	private void updateButtonsVisibility() {
		// The bar is hidden only while nothing is selected.
		int visibility = View.VISIBLE;
		if (((ImageGridAdapter)gridView.getAdapter()).getSelectedIds().isEmpty()) {
			visibility = View.GONE;
		}
		buttonsBar.setVisibility(visibility);
	}

	/**
	 * Installing a new adapter both shows the images and restores the selection; clearing
	 * updateImagesTask lets the next onPause snapshot this adapter.
	 */
	private void updateImagesFinished(@NonNull final ArrayList<ImageData> images, final ArrayList<ImageData> selectedImages) {
		gridView.setAdapter(new ImageGridAdapter(this, images, selectedImages));
		updateImagesTask = null;
		WaitingDialogFragment.hideWaitingDialog(MultiselectGalleryActivity.this);
		updateSelectionLimitWarningVisibility();
		updateButtonsVisibility();
	}

	private class UpdateImagesTask extends AsyncTask<Void, Void, ArrayList<ImageData>> {
		/** The restored selected images */
		@NonNull
		private ArrayList<ImageData> selectedImages = new ArrayList<>();

		@Override
		@NonNull
		protected ArrayList<ImageData> doInBackground(final Void... params) {
			final ArrayList<ImageData> images = new ArrayList<>();
			final String[] projection = {Media._ID, Media.DATA, Media.DATE_TAKEN, Media.MINI_THUMB_MAGIC};
			// Newest first by date taken, so selectedImages follows the same order.
			final String sortOrder = Media.DATE_TAKEN + " DESC";
			final String imageSelection;
			final String[] selectionArgs;
			if (selectedAlbum != null) {
				imageSelection = Media.BUCKET_ID + " = ?"; // selectedAlbum is the ID
				selectionArgs = new String[] {selectedAlbum};
			} else {
				// no selection for 'all images'
				imageSelection = null;
				selectionArgs = null;
			}
			final Cursor cursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI, projection, imageSelection, selectionArgs, sortOrder);
			// A null or empty cursor yields an empty list, and the grid shows its empty view.
			if (cursor != null && cursor.getCount() > 0) {
				final int id = cursor.getColumnIndex(Media._ID);
				final int data = cursor.getColumnIndex(Media.DATA);
				final int dateAdded = cursor.getColumnIndex(Media.DATE_TAKEN);
				final int magic = cursor.getColumnIndex(Media.MINI_THUMB_MAGIC);
				// Needed before the do-while, which reads the current row first; count > 0
				// guarantees a first row.
				cursor.moveToFirst();

				do {
					final int imageId = cursor.getInt(id);
					final Uri uri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, Integer.toString(imageId));
					final long creationDate = cursor.getLong(dateAdded);
					final ImageData imageData = new ImageData(uri.toString(), imageId, creationDate);
					imageData.dataPath = cursor.getString(data);
					imageData.magic = cursor.getInt(magic);
					images.add(imageData);
					// Each matched id is removed so it is reselected once; unmatched ids stay.
					// With selectedIds [7, 3] and only image 3 found, selectedImages becomes
					// [image 3] and selectedIds [7].
					if (selectedIds != null && selectedIds.contains(imageData.imageId)) {
						selectedImages.add(imageData);
						// The cast selects remove(Object) rather than remove(int index), which
						// would treat the id as a position.
						selectedIds.remove((Integer)imageData.imageId);
					}
				} while (!isCancelled() && cursor.moveToNext());
			}
			if (cursor != null) {
				cursor.close();
			}
			return images;
		}

		@Override
		protected void onPostExecute(@NonNull final ArrayList<ImageData> result) {
			updateImagesFinished(result, selectedImages);
		}
	}

	@Override
	protected void onSaveInstanceState(@NonNull final Bundle outState) {
		outState.putInt(SELECTION_LIMIT, selectionLimit);
		// Saves the adapter's live selection rather than selectedIds.
		outState.putIntegerArrayList(SELECTED_IDS, ((ImageGridAdapter)gridView.getAdapter()).getSelectedIds());
		outState.putString(SELECTED_ALBUM, selectedAlbum);
		super.onSaveInstanceState(outState);
	}

	/** Update the page title, it shows the number of selected pictures out of the limit */
	protected void updatePageTitle(final int selected) {
		final Toolbar toolbar = findToolbar();
		if (toolbar != null) {
			toolbar.setSubtitle(getString(R.string.countOutOfLimit, selected, selectionLimit));
		}
	}

	/** Update the visibility of the selection limit warning text */
	protected void updateSelectionLimitWarningVisibility() {
		// The warning appears only when the count equals the limit exactly; with no grid it stays
		// hidden.
		boolean hide = gridView == null || ((ImageGridAdapter)gridView.getAdapter()).getSelectedImages().size() != selectionLimit;
		selectionLimitReachedView.setVisibility(hide ? View.GONE : View.VISIBLE);
	}

	private final View.OnClickListener clearSelectionListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			ImageGridAdapter adapter = (ImageGridAdapter)gridView.getAdapter();
			adapter.clearSelection();
			updatePageTitle(adapter.getSelectedImages().size());
			updateButtonsVisibility();
		}
	};

	private final View.OnClickListener confirmSelectionListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			final Intent intent = new Intent();
			final ImageGridAdapter adapter = (ImageGridAdapter)gridView.getAdapter();
			final ArrayList<String> urls = new ArrayList<>();
			for (ImageData value : adapter.getSelectedImages()) {
				urls.add(value.imagePath);
			}
			intent.putStringArrayListExtra(SELECTED_PICTURES_URLS, urls);
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	/** Click on an item in the grid view */
	private final AdapterView.OnItemClickListener itemClickedListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> parent, final View clickedView, final int position, final long id) {
			final ImageGridAdapter adapter = (ImageGridAdapter)gridView.getAdapter();
			// Deselecting is always allowed, selecting only below the limit. With limit 3 and 3
			// selected, a click on an unselected image is ignored.
			if (adapter.isItemSelected(position) || adapter.getSelectedImages().size() < selectionLimit) {
				adapter.toggleItemSelection(position);
				int selected = adapter.getSelectedImages().size();
				// In auto-finish mode the result returns as soon as the limit is reached, with no
				// confirm click.
				if (shouldAutoFinish && selected == selectionLimit) {
					confirmSelectionListener.onClick(null);
				} else {
					findViewById(R.id.selectButton).setEnabled(selected <= selectionLimit);
					updatePageTitle(selected);
					updateSelectionLimitWarningVisibility();
					updateButtonsVisibility();
				}
			}
		}
	};
}
