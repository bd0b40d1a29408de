/*
 * Shows the device's pictures in a grid, grouped into albums that the user picks from a spinner in
 * the toolbar, and lets the user select pictures or take a new one with the camera.
 * onCreateWithDiReady builds the views and subscribes to the view model's album, picture, button
 * and finish streams. It then seeds the view model with the pictures already held by syiModel, and
 * on first creation either loads albums or asks for permissions. User actions go to
 * GalleryViewModel, which sends state back through those observers. When finishData emits, the
 * selection is written back to syiModel and the activity closes.
 */
package com.evtetec.android.feature.syi.gallery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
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
import com.evtetec.android.core.designsystem.ButtonsPanel
import com.evtetec.android.feature.syi.R
import com.evtetec.android.feature.syi.SyiBaseActivity
import com.evtetec.android.feature.syi.di.inject
import kotlinx.parcelize.Parcelize
import org.koin.android.ext.android.get
import unnamed.Album
import unnamed.GalleryAlbumsAdapter
import unnamed.GridSpacingDecoration
import unnamed.ViewLookup
import unnamed.intExtra
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class GalleryActivity : SyiBaseActivity(), GalleryPicturesAdapter.PicturesListener {

    /**
     * Identifies which screen opened the gallery; it is Parcelable so it can travel as an intent
     * extra, and it is handed to the view model factory.
     */
    sealed class Source : Parcelable {

        @Parcelize
        object SyiForm : Source()

        @Parcelize
        object SyiPictures : Source()
    }

    companion object {
        const val EXTRA_LIMIT = "limit"
        const val EXTRA_SOURCE = "source"
    }

    private val syiModel by inject { syiModel }

    private val router by inject { router }

    /**
     * Maximum number of selectable pictures, 24 when the intent carries no such extra; it is
     * passed to the view model factory.
     */
    private val limit by intExtra(key = EXTRA_LIMIT, default = 24)

    /**
     * Reading this throws IllegalArgumentException if the extra is missing or is not a Source.
     */
    private val source by ParcelableExtraDelegate<Source>(key = EXTRA_SOURCE)

    // The view model is created on first access, once the intent extras are available
    private val viewModel: GalleryViewModel by object : ReadOnlyProperty<FragmentActivity, GalleryViewModel> {
        // Holds the instance so the factory lookup runs once per activity object;
        // ViewModelProvider returns the existing model from viewModelStore after recreation, so
        // the limit and source from the first creation stay in effect.
        private var cached: GalleryViewModel? = null

        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): GalleryViewModel {
            if (cached == null) {
                cached = ViewModelProvider(thisRef.viewModelStore, GalleryViewModelFactory(limit, source))
                    .get(GalleryViewModel::class.java)
            }
            return cached!!
        }
    }

    private val picturesView: RecyclerView by ViewLookup.id(R.id.pictures)

    private lateinit var albumsView: Spinner

    /**
     * The cast depends on setup having installed a GalleryPicturesAdapter, so this must not be
     * read before setup(picturesView) runs.
     */
    private val picturesAdapter
        get() = picturesView.adapter as GalleryPicturesAdapter

    private val initialSelection
        get() = syiModel.pictures

    /**
     * The primary button asks the view model to confirm the selection, which later arrives through
     * finishData; the secondary button does nothing.
     */
    private val buttonsListener = object : ButtonsPanel.Listener {
        override fun onPrimaryButtonClick(primaryArgument: Any?) {
            viewModel.onSelectPicturesClick()
        }

        override fun onSecondaryButtonClick(secondaryArgument: Any?) {}
    }

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        setContentView(R.layout.gallery_activity)

        // Hide activity title
        supportActionBar?.title = null

        // The spinner must exist before the albumsViewState observer runs, because that observer
        // assigns its adapter; a missing toolbar throws IllegalStateException.
        albumsView = addAlbumsView(findToolbar() ?: error("Toolbar not found"))

        setup(picturesView)

        // Each new state replaces both the adapter and the listener with the same list, so spinner
        // positions always index into the listener's albums; setSelection then restores the album
        // the view model has chosen.
        viewModel.albumsViewState.observe(this) { viewState ->
            albumsView.adapter = GalleryAlbumsAdapter(this, viewState.albums)
            albumsView.onItemSelectedListener = AlbumSelectionListener(viewState.albums)
            albumsView.setSelection(viewState.selectedPosition)
        }

        viewModel.picturesViewState.observe(this) { pictures ->
            picturesAdapter.setPictures(pictures)
        }

        viewModel.buttonsViewState.observe(this) { viewState ->
            buttonsWidget.show(viewState, callback = buttonsListener)
        }

        // syiModel is updated before finish so the opening screen sees the new selection.
        viewModel.finishData.observe(this) { pictures ->
            syiModel.setPictures(pictures)
            finish()
        }

        // Runs on every creation, including recreation, so the view model always starts from
        // syiModel's current pictures.
        viewModel.setInitialSelection(initialSelection)

        // After recreation the retained view model keeps its state, so albums are requested only
        // on first creation.
        if (savedInstanceState == null) requestAlbumsOrPermission()
    }

    /**
     * Inflating with the toolbar as parent gives correct layout params without attaching; index 0
     * places the spinner before the toolbar's other children.
     */
    private fun addAlbumsView(toolbar: Toolbar): Spinner {
        @Suppress("UNCHECKED_CAST")
        val view = layoutInflater
            .inflate(R.layout.gallery_spinner_in_toolbar, toolbar, false) as Spinner
        toolbar.addView(view, 0)
        return view
    }

    /**
     * Camera access is always required; for storage, API 33+ needs READ_MEDIA_IMAGES, and older
     * versions need both read and write external storage.
     */
    private fun hasPermissions(): Boolean {
        val cameraPermissionGranted = isGranted(Manifest.permission.CAMERA)
        val readStoragePermissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isGranted(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        return cameraPermissionGranted && readStoragePermissionGranted
    }

    private fun isGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestAlbumsOrPermission() {
        if (hasPermissions()) {
            viewModel.requestAlbums(context = this)
        } else {
            requestPermissions()
        }
    }

    /**
     * Asks for the same set that hasPermissions checks, under request code 1, which
     * onRequestPermissionsResult matches.
     */
    private fun requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES), 1)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA), 1)
        }
    }

    private fun setup(recyclerView: RecyclerView) = with(recyclerView) {
        @Suppress("MagicNumber")
        val spanCount = resources.getInteger(R.integer.gallery_column_count)
        layoutManager = GridLayoutManager(this@GalleryActivity, spanCount)

        @Suppress("MagicNumber")
        val dpOffset = 4f * resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT
        addItemDecoration(GridSpacingDecoration(spanCount, dpOffset.toInt()))

        adapter = GalleryPicturesAdapter(this@GalleryActivity, imageManager = get())
    }

    override fun shouldShowNavigationDrawer(): Boolean {
        return false
    }

    override fun getCustomLayout(): Int {
        return R.layout.border_activity
    }

    override fun hasSearchInToolbar(): Boolean {
        return false
    }

    override fun hasUpNavigation(): Boolean {
        return true
    }

    /**
     * Ignored once the limit is reached; otherwise the view model stores the request code returned
     * by the router.
     */
    override fun onTakePictureClick() {
        if (viewModel.limitReached()) {
            return
        }
        val requestCode = router.openCameraForResult(this)
        viewModel.setPictureFromCamera(requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 123 with RESULT_OK reaches the view model; cancellations and other
        // codes go to super.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            viewModel.onPictureTaken()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onPictureClick(picture: Picture) {
        viewModel.onPictureClick(picture)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // all returns true for an empty array, so an interrupted request re-runs
        // requestAlbumsOrPermission, which asks again if the permissions are still missing; a
        // single denial under code 1 finishes the activity.
        val permissionGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (requestCode == 1 && permissionGranted) {
            requestAlbumsOrPermission()
        }
        if (requestCode == 1 && !permissionGranted) finish()
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private inner class AlbumSelectionListener(
        private val albums: List<Album>
    ) : AdapterView.OnItemSelectedListener {

        override fun onNothingSelected(parent: AdapterView<*>?) {}

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // position indexes the same albums list given to the spinner's adapter in the
            // albumsViewState observer.
            viewModel.onAlbumSelected(this@GalleryActivity, albums[position])
        }
    }
}
