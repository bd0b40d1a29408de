/*
 * Creates a full-screen ImageView for one picture URL and leaves the loading to the injected image
 * manager. getArguments builds the bundle and newInstance attaches it to a new fragment; a flag in
 * the bundle marks the page the viewer opened on.
 */
package nl.brisabex.android.activity.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import nl.brisabex.android.utils.imagecaching.ImageManager
import org.koin.android.ext.android.inject

/**
 * One picture of the photo viewer, shown whole on the screen. The page the viewer opened on
 * starts the postponed enter transition once its picture is set.
 */
class ImageViewerPageFragment : Fragment() {

    private val imageManager: ImageManager by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val url = arguments?.getString(PICTURE_URL)
        val image = ImageView(inflater.context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.contentDescription = url
        imageManager.loadBitmapInBackground(url, image)
        // Only the flagged page resumes the activity's postponed enter transition; other pages
        // leave it alone. A missing arguments bundle counts as not flagged.
        if (arguments?.getBoolean(IS_SELECTED_PAGE) == true) {
            activity?.let { ActivityCompat.startPostponedEnterTransition(it) }
        }
        return image
    }

    companion object {
        private const val PICTURE_URL = "pictureUrl"
        private const val IS_SELECTED_PAGE = "isSelectedPage"

        fun getArguments(pictureUrl: String?, isSelectedPage: Boolean): Bundle =
            bundleOf(PICTURE_URL to pictureUrl, IS_SELECTED_PAGE to isSelectedPage)

        fun newInstance(arguments: Bundle): ImageViewerPageFragment =
            ImageViewerPageFragment().apply { this.arguments = arguments }
    }
}
