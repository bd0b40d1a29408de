/*
 * Shows the shared gallery album screen with a camera button added. Tapping the button finishes
 * the screen with RESULT_OK and a serialized GalleryResult.TakePicture stored under
 * EXTRA_GALLERY_RESULT, so the caller can recognise a take-picture request.
 */
package nl.brisabex.android.features.sellerprofileedit.edit.gallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.evtetec.android.core.ui.gallery.GalleryAlbumsActivity
import java.io.Serializable

class SellerProfileEditGalleryActivity : GalleryAlbumsActivity() {


	companion object {

		/**
		 * Extra for result, see [GalleryResult]
		 */
		const val EXTRA_GALLERY_RESULT = "gallery_result"

		/**
		 * The two extra keys are plain string literals rather than shared constants, so their
		 * spelling must match wherever they are read.
		 */
		fun getIntent(activity: Activity): Intent =
		    Intent(activity, SellerProfileEditGalleryActivity::class.java).apply {
				putExtra("selection_limit", 1)
				putExtra("auto_finish", true)
		    }
	}

	/**
	 * Wraps the receiver in a new Bundle as a Serializable, so any new GalleryResult subtype must
	 * stay serializable.
	 */
	private fun GalleryResult.returnAsResult() {
		finishWithResult(Activity.RESULT_OK, Bundle().apply {
				putSerializable(EXTRA_GALLERY_RESULT, this@returnAsResult)
		})
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Handle click on "Make photo" button
		binding.cameraFab.show()
		binding.cameraFab.setOnClickListener { GalleryResult.TakePicture.returnAsResult() }

		// Set correct title
		toolbar?.setTitle(com.evtetec.android.core.appresources.R.string.choosePicturesTitle)
	}

	sealed class GalleryResult : Serializable {
		object TakePicture : GalleryResult()
	}
}
