/*
 * Extends the gallery album picker with a camera button and a skip menu item, each of which
 * finishes the screen. The camera button returns RESULT_OK with a serialized
 * GalleryResult.TakePicture in a bundle. Skip returns RESULT_FIRST_USER with no bundle, so callers
 * must tell the two apart by the result code first.
 */
package nl.brisabex.android.features.placing.syi.im.activity

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import nl.brisabex.android.R
import com.evtetec.android.core.ui.gallery.GalleryAlbumsActivity
import nl.brisabex.android.features.placing.syi.im.ImTracker
import java.io.Serializable

class ImGalleryAlbumsActivity : GalleryAlbumsActivity() {

    private val tracker = ImTracker()

    companion object {
        const val EXTRA_GALLERY_RESULT = "gallery_result"
    }

    /**
     * Serializable so it can travel in a Bundle; the cases are singleton objects, so the receiver
     * can tell them apart by type.
     */
    sealed class GalleryResult : Serializable {
        object TakePicture : GalleryResult()
        object Skip : GalleryResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the storage permission the base screen has closed before inflating its views.
        if (isFinishing) return
        binding.cameraFab.show()
        binding.cameraFab.setOnClickListener {
            returnAsResult(GalleryResult.TakePicture)
        }
        toolbar?.setTitle(R.string.choosePicturesTitle)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.skip_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.skip -> {
                finishWithResult(Activity.RESULT_FIRST_USER)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The result is stored under EXTRA_GALLERY_RESULT, which the receiving code reads to get the
     * GalleryResult back.
     */
    private fun returnAsResult(result: GalleryResult) {
        val intent = Bundle().also {
            it.putSerializable(EXTRA_GALLERY_RESULT, result)
        }
        finishWithResult(Activity.RESULT_OK, intent)
    }
}
