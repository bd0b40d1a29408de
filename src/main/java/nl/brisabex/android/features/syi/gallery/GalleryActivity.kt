/*
 * Shows the device's picture albums in a toolbar spinner above a grid of pictures, and lets the
 * user pick pictures or take new ones with the camera. Before albums are loaded, it checks storage
 * and camera permissions. If any of them is denied, it closes. All state lives in
 * GalleryViewModel, and the activity only forwards user events to it and renders its LiveData
 * streams. When the view model emits finish data, the chosen pictures are written into the shared
 * Syi2Model and the activity closes. Limit and source come from intent extras and are handed to
 * the view model factory.
 */
package nl.brisabex.android.features.syi.gallery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.core.designsystem.ButtonsPanel
import com.evtetec.picasso.Picasso
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.android.parcel.Parcelize
import nl.brisabex.android.features.syi.Router
import nl.brisabex.android.features.syi.Syi2DiActivity
import nl.brisabex.android.features.syi.Syi2Model
import nl.brisabex.android.features.syi.di.inject
import nl.brisabex.android.features.syi.util.intExtra
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById

class GalleryActivity : Syi2DiActivity(), GalleryPicturesAdapter.Listener {

    companion object {
        const val EXTRA_LIMIT = "limit"
        const val EXTRA_SOURCE = "source"
    }

    /**
     * The three injected dependencies are resolved through the DI setup, so they are used from
     * onCreateWithDiReady onward.
     */
    private val syiModel: Syi2Model by inject { syiModel }
    private val picasso: Picasso by inject { picasso }
    private val router: Router by inject { router }
    /**
     * Both intent-backed values are read from the intent each time they are accessed. An absent or
     * mistyped source throws when it is read.
     */
    private val limit: Int by intExtra(EXTRA_LIMIT)
    private val source: Source by ParcelableExtraDelegate(EXTRA_SOURCE)

    // Created on first access, so the intent extras are read only once the activity is running
    private val viewModel: GalleryViewModel by object : ReadOnlyProperty<FragmentActivity, GalleryViewModel> {
        // Holds the instance per activity object. ViewModelProvider returns any existing
        // GalleryViewModel from the store, so the factory's limit and source only matter when a
        // new one is created.
        private var cached: GalleryViewModel? = null

        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): GalleryViewModel {
            if (cached == null) {
                cached = ViewModelProvider(thisRef.viewModelStore, GalleryViewModelFactory(limit, source))
                    .get(GalleryViewModel::class.java)
            }
            return cached!!
        }
    }

    private lateinit var albumsView: Spinner
    private val picturesView: RecyclerView by FindById.id(R.id.pictures)

    override fun getCustomLayout(): Int = R.layout.border_activity

    /**
     * Order matters here. The layout must be set before the toolbar and grid are looked up, and
     * the observers are attached before the initial selection is pushed.
     */
    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        setContentView(R.layout.gallery_activity)
        supportActionBar?.title = null
        albumsView = addAlbumsView(findToolbar() ?: throw IllegalStateException("Toolbar not found"))
        setup(picturesView)
        // Each album emission replaces the adapter and a listener holding that same list, so a
        // spinner position always indexes the list the adapter shows.
        viewModel.albumsViewState.observe(this) { albumsViewState ->
            albumsView.adapter = GalleryAlbumsAdapter(this, albumsViewState.albums)
            albumsView.onItemSelectedListener = OnAlbumSelectedListener(albumsViewState.albums)
            albumsView.setSelection(albumsViewState.selectedPosition)
        }
        viewModel.picturesViewState.observe(this) { pictures ->
            picturesAdapter.setPictures(pictures)
        }
        viewModel.buttonsViewState.observe(this) { buttonsViewState ->
            buttonsWidget.show(buttonsViewState, buttonsListener)
        }
        viewModel.finishData.observe(this) { pictures ->
            syiModel.setPictures(pictures)
            finish()
        }
        // Runs on every creation, including recreation, and seeds the view model with the pictures
        // already held in Syi2Model.
        viewModel.setInitialSelection(initialSelection)
        // On recreation the view model's streams already hold data, so neither albums nor the
        // permission dialog are requested again.
        if (savedInstanceState == null) {
            requestAlbumsOrPermission()
        }
    }

    private fun setup(recyclerView: RecyclerView) {
        // The column count drives both the grid and the spacing decoration. At 480 dpi the spacing
        // is 480 / 160 * 4 = 12 px, truncated by toInt.
        val columnCount = recyclerView.resources.getInteger(R.integer.gallery_column_count)
        recyclerView.layoutManager = GridLayoutManager(this, columnCount)
        // 4dp grid spacing converted to pixels
        recyclerView.addItemDecoration(GalleryGridItemDecoration(columnCount, (recyclerView.resources.displayMetrics.densityDpi / 160f * 4).toInt()))
        recyclerView.adapter = GalleryPicturesAdapter(picasso, this)
    }

    /**
     * This cast only holds after setup has installed a GalleryPicturesAdapter.
     */
    private val picturesAdapter: GalleryPicturesAdapter
        get() {
            return picturesView.adapter as GalleryPicturesAdapter
        }

    private fun requestAlbumsOrPermission() {
        if (hasPermissions()) {
            viewModel.requestAlbums(this)
        } else {
            requestPermissions()
        }
    }

    override fun hasSearchInToolbar(): Boolean = false

    override fun hasUpNavigation(): Boolean = true

    override fun shouldShowNavigationDrawer(): Boolean = false

    /**
     * All three must be granted. A single missing one leads to a request for all three together.
     */
    private fun hasPermissions(): Boolean {
        return isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                isGranted(Manifest.permission.CAMERA)
    }

    private fun isGranted(permission: String) = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    private fun requestPermissions() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
            PERMISSION_REQUEST_CODE
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The check requires every entry to be granted, so an empty result array counts as granted
        // and falls through to the recheck below.
        val granted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }

        if (requestCode == PERMISSION_REQUEST_CODE && granted) {
            // The actual permission state is checked again instead of trusting grantResults. If
            // anything is still missing, another request is made.
            requestAlbumsOrPermission()
        }
        if (requestCode == PERMISSION_REQUEST_CODE && !granted) {
            // Any denial ends the gallery without loading albums.
            finish()
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only code 123 with RESULT_OK reaches the view model. Every other result goes to the base
        // class.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            viewModel.onPictureTaken()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private val buttonsListener = object : ButtonsPanel.Listener {

        // The primary button confirms the selection. The secondary button does nothing.
        override fun onPrimaryButtonClick(tag: Any?) {
            viewModel.onSelectPicturesClick()
        }

        override fun onSecondaryButtonClick(tag: Any?) {
        }
    }

    private fun addAlbumsView(toolbar: Toolbar): Spinner {
        // The toolbar is passed as parent only for layout params. The spinner is then added at
        // index 0 so it becomes the toolbar's first child.
        val spinner = layoutInflater.inflate(R.layout.gallery_spinner_in_toolbar, toolbar, false) as Spinner
        toolbar.addView(
            spinner,
            0
        )
        return spinner
    }

    private val initialSelection get() = syiModel.pictures

    private inner class OnAlbumSelectedListener(private val albums: List<GalleryAlbumInfo>) : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {
        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            viewModel.onAlbumSelected(this@GalleryActivity, this.albums[position])
        }
    }

    override fun onPictureClick(picture: Picture) {
        viewModel.onPictureClick(picture)
    }

    override fun onTakePictureClick() {
        // The camera opens only while the limit isn't reached. The router's return value is handed
        // to the view model.
        if (!viewModel.limitReached()) viewModel.setPictureFromCamera(router.openCameraForResult(this))
    }

    /**
     * These singleton objects travel through EXTRA_SOURCE and are read back by
     * ParcelableExtraDelegate.
     */
    sealed class Source : Parcelable {
        @Parcelize object SyiForm : Source()
        @Parcelize object SyiPictures : Source()
    }
}
