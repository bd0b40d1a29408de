/*
 * Shows the listing's pictures for editing and routes the user's taps to the view model, the
 * router or the shared model. Three LiveData streams from the view model drive the remaining-count
 * text, the pictures widget and the tip's visibility. Removing and reordering pictures go through
 * the view model. Opening the gallery and the picture editor goes through the router. A result
 * from the picture editor is written straight into the injected model, which the view model's
 * streams then reflect.
 */
package nl.brisabex.android.features.syi.pictures.editing

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.ebay.fw.modules.imagepicker.ImageItem
import com.evtetec.android.core.datamodel.Picture
import nl.brisabex.android.features.syi.Syi2DiActivity
import nl.brisabex.android.features.syi.di.inject
import nl.brisabex.android.features.syi.gallery.GalleryActivity
import nl.brisabex.android.features.syi.pictures.Syi2PicturesWidget
import nl.brisabex.android.features.syi.util.toVisibility
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById

class PicturesEditingActivity : Syi2DiActivity() {

    private val model by inject { syiModel }
    private val router by inject { router }
    private val gaTracker by inject { gaTracker }

    /**
     * Created through FACTORY, which reads its dependencies from Syi2Di, and kept by the framework
     * across configuration changes.
     */
    private val viewModel: PicturesEditingViewModel by viewModels { PicturesEditingViewModel.FACTORY }

    /**
     * These views are first read inside the observers, which are registered only after
     * setContentView has run.
     */
    private val picturesRemainingView: TextView by FindById.id<TextView>(R.id.picturesRemaining)
    private val picturesWidget: PicturesEditingWidget by FindById.id<PicturesEditingWidget>(R.id.pictures)
    private val tipView: View by FindById.id<View>(R.id.picturesTip)

    /**
     * This single listener instance is handed to the widget with every new view state.
     */
    private val picturesWidgetListener = object : Syi2PicturesWidget.Listener {

        override fun onAddPictureClick() {
            gaTracker.addPictureFromPicturesEditing()
            router.openGallery(this@PicturesEditingActivity, 24, GalleryActivity.Source.SyiPictures)
        }

        override fun onPictureClick(picture: Picture) {
            // The editor's result comes back through onActivityResult.
            router.openPictureEditorForResult(
                this@PicturesEditingActivity,
                picture,
                gaTracker.category.labelForTracking,
                0
            )
        }

        override fun onRemovePictureClick(picture: Picture) {
            viewModel.removePicture(picture)
        }

        override fun onPicturesReordered(pictures: List<Picture>): Boolean {
            viewModel.reorderPictures(pictures)
            // The listener always reports true once the new order has been passed on.
            return true
        }
    }

    override fun hasUpNavigation(): Boolean {
        return true
    }

    override fun hasSearchInToolbar(): Boolean {
        return false
    }

    override fun shouldShowNavigationDrawer(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results with other request codes, or with any result code other than RESULT_OK, are
        // ignored.
        if (requestCode == 121 && resultCode == RESULT_OK) {
            // Without the original URI there is nothing to replace, so the result is dropped.
            // newPicture can still be null when the edited image has no usable URI.
            val originalUri = data.originalUri ?: return
            model.replacePicture(originalUri, data.newPicture)
        }
    }

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        // The layout has to be inflated before the observers are registered, because LiveData can
        // deliver a value as soon as the activity is started.
        setContentView(R.layout.pictures_editing_activity)

        viewModel.picturesRemainingViewState.observe(this) {
            picturesRemainingView.text = it
        }
        viewModel.picturesViewState.observe(this) {
            picturesWidget.show(it, picturesWidgetListener)
        }
        viewModel.tipViewState.observe(this) {
            tipView.visibility = it.toVisibility()
        }

        // The OK button only closes the screen, because every edit has already been applied to the
        // model.
        showOkButton {
            finish()
        }

        // A page view is counted only on a fresh start, not when the activity is recreated with
        // saved state.
        if (savedInstanceState == null) {
            gaTracker.pageViewPicturesEditing()
        }
    }
}

/**
 * Returns null if the intent is null, the ImageItem extra is missing, or its URI string is null or
 * empty. For example, a uriAsString of "" gives null rather than a file picture.
 */
private val Intent?.newPicture: Picture?
    get() = this?.getParcelableExtra<ImageItem>(
        "DATA_KEY_EDITED_IMAGE_ITEM"
    )?.uriAsString?.takeIf { it.isNotEmpty() }?.let { Picture.FromFile(it) }

private val Intent?.originalUri: String?
    get() = this?.getStringExtra("DATA_KEY_ORIGINAL_IMAGE_ITEM")
