/*
 * Shows a picture grid under an album spinner in the toolbar, and returns the chosen pictures to
 * the shared Syi2Model. The activity renders four LiveData streams from GalleryViewModel and sends
 * clicks, album choices and camera results back to it. On creation it seeds the view model with
 * the pictures already in syiModel. On a fresh start it checks storage and camera permissions,
 * then either asks the view model for albums or requests the permissions. A denied request
 * finishes the activity, and the finishData stream writes the chosen pictures back before
 * finishing.
 */
package com.evtetec.android.features.syi.gallery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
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
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.datamodel.Picture
import nl.brisabex.android.utils.FindById
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Router
import com.evtetec.android.features.syi.Syi2DiActivity
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.di.inject
import com.evtetec.android.features.syi.util.intExtra
import com.evtetec.core.designsystem.ButtonsPanel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.parcelize.Parcelize

/**
 * Lets the user add pictures from the photo gallery.
 */
internal class GalleryActivity : Syi2DiActivity(), GalleryPicturesAdapter.Listener {
    private val syiModel: Syi2Model by inject { syiModel }
    private val router: Router by inject { router }

    private lateinit var albumsView: Spinner

    /**
     * Casts the adapter installed by picturesView.setup(), so it is only valid after
     * onCreateWithDiReady has run setup.
     */
    private val picturesAdapter: GalleryPicturesAdapter
        get() = picturesView.adapter as GalleryPicturesAdapter

    /**
     * Read from the launching intent's EXTRA_LIMIT, with 24 given as the default.
     */
    private val limit: Int by intExtra(EXTRA_LIMIT, 24)

    /**
     * Reads the intent on every access. require throws IllegalArgumentException when the extra is
     * missing or not a Source, and the message names the class found or says null.
     */
    private val source: Source by object : ReadOnlyProperty<Activity, Source> {
        override fun getValue(thisRef: Activity, property: KProperty<*>): Source {
            val value = thisRef.intent.getParcelableExtra<Parcelable>(EXTRA_SOURCE)
            require(value is Source) { "${value?.javaClass?.simpleName} is not ${Source::class.java.simpleName}" }
            return value
        }
    }

    /**
     * Creates the view model on first access and caches it here. ViewModelProvider returns the
     * instance kept in the activity's store across recreation, so limit and source only reach the
     * factory when no instance exists yet.
     */
    private val viewModel: GalleryViewModel by object : ReadOnlyProperty<FragmentActivity, GalleryViewModel> {
        private var instance: ViewModel? = null

        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): GalleryViewModel {
            if (instance == null) {
                val factory = GalleryViewModelFactory(limit, source)
                instance = ViewModelProvider(thisRef.viewModelStore, factory).get(GalleryViewModel::class.java)
            }
            return instance as GalleryViewModel
        }
    }

    private val picturesView: RecyclerView by FindById.id(R.id.pictures)
    override fun getCustomLayout(): Int = R.layout.border_activity
    override fun hasSearchInToolbar() = false
    override fun hasUpNavigation() = true
    override fun shouldShowNavigationDrawer() = false

    /**
     * Only the primary button does anything: it asks the view model to confirm the selection.
     */
    private val buttonsListener = object : ButtonsPanel.Listener {
        override fun onPrimaryButtonClick(tag: Any?) {
            viewModel.onSelectPicturesClick()
        }

        override fun onSecondaryButtonClick(tag: Any?) = Unit
    }

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        setContentView(R.layout.gallery_activity)

        supportActionBar?.title = null
        // The title is cleared so the spinner inflated at index 0 takes its place. A layout
        // without a toolbar fails here with IllegalStateException.
        albumsView = findToolbar()?.addAlbumsView() ?: error("Toolbar not found")

        picturesView.setup()

        // Each emission replaces both the adapter and the listener, so spinner positions always
        // index into the same albums list.
        viewModel.albumsViewState.observe(this) { (albums, selectedPosition) ->
            albumsView.adapter = GalleryAlbumsAdapter(this, albums)
            albumsView.onItemSelectedListener = OnAlbumSelectedListener(albums)
            albumsView.setSelection(selectedPosition)
        }

        viewModel.picturesViewState.observe(this) { picturesViewState ->
            picturesAdapter.setPictures(picturesViewState)
        }

        viewModel.buttonsViewState.observe(this) { buttonsViewState ->
            buttonsWidget.show(buttonsViewState, buttonsListener)
        }

        // Pictures are stored in syiModel before finish so the caller sees them when it resumes.
        viewModel.finishData.observe(this) { pictures ->
            syiModel.setPictures(pictures)
            finish()
        }

        // Runs on every creation, including recreation, so the view model gets the current
        // syiModel pictures each time.
        viewModel.setInitialSelection(getInitialSelection())

        // After recreation the retained view model already holds its state, and LiveData
        // re-delivers the latest values, so albums are not requested again.
        if (savedInstanceState == null) {
            requestAlbumsOrPermission()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful camera result counts; cancellations and other request codes go to
        // super.
        if (requestCode == Router.REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            viewModel.onPictureTaken()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun Toolbar.addAlbumsView(): Spinner? {
        val index = 0
        return (layoutInflater
            .inflate(R.layout.gallery_spinner_in_toolbar, this, false) as Spinner)
            .also { addView(it, index) }
    }

    private fun getInitialSelection(): List<Picture> = syiModel.pictures

    private inner class OnAlbumSelectedListener(private val albums: List<GalleryAlbumInfo>) :
        AdapterView.OnItemSelectedListener {

        override fun onNothingSelected(parent: AdapterView<*>?) = Unit

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // albums is the list this listener was built with, so position matches the adapter
            // that produced it.
            viewModel.onAlbumSelected(this@GalleryActivity, albums[position])
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // all() is true for an empty grantResults array. In that case requestAlbumsOrPermission
        // runs again and re-checks each permission itself.
        val granted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (requestCode == PERMISSION_REQUEST_CODE && granted) {
            requestAlbumsOrPermission()
        }

        if (requestCode == PERMISSION_REQUEST_CODE && !granted) {
            finish()
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * All three permissions are required; if any is missing, all three are requested together.
     */
    private fun hasPermissions() =
        isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
        isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
        isGranted(Manifest.permission.CAMERA)

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    private fun requestAlbumsOrPermission() {
        when {
            hasPermissions() -> viewModel.requestAlbums(this)
            else -> requestPermissions()
        }
    }

    private fun requestPermissions() =
        ActivityCompat.requestPermissions(this,
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA),
            PERMISSION_REQUEST_CODE)

    private fun RecyclerView.setup() {
        val columnCount = resources.getInteger(R.integer.gallery_column_count)
        layoutManager = GridLayoutManager(this@GalleryActivity, columnCount)

        val paddingDp = 4
        // Converts 4 dp to pixels. For example, at 480 dpi this gives 480 / 160 × 4 = 12 px of
        // spacing.
        val padding = (resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat() * paddingDp).toInt()
        addItemDecoration(GalleryGridItemDecoration(columnCount, padding))

        adapter = GalleryPicturesAdapter(this@GalleryActivity)
    }

    override fun onPictureClick(picture: Picture) = viewModel.onPictureClick(picture)

    override fun onTakePictureClick() {
        // Nothing opens once the limit is reached. The router's return value is kept in the view
        // model so onPictureTaken can use it when the result arrives.
        if (!viewModel.limitReached()) {
            viewModel.pictureFromCamera = router.openCameraForResult(this)
        }
    }

    /**
     * Parcelable singletons, so they can travel as the EXTRA_SOURCE intent extra and are passed on
     * to the view model factory.
     */
    sealed class Source : Parcelable {
        @Parcelize
        object SyiForm : Source()

        @Parcelize
        object SyiPictures : Source()
    }

    companion object {
        /**
         * Intent extra keys read by the source and limit properties.
         */
        const val EXTRA_SOURCE = "source"
        const val EXTRA_LIMIT = "limit"
    }
}
