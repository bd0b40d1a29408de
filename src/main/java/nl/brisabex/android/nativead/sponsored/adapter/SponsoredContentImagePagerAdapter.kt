/*
 * Serves a fixed list of pictures to a ViewPager, one inflated ImageView per page, loaded through
 * the ImageManager. The inflated view is itself the page's key object, so isViewFromObject
 * compares by identity and destroyItem removes that same view. Each instantiateItem also resizes
 * the container to a 3:2 shape based on its measured width.
 */
package nl.brisabex.android.nativead.sponsored.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.evtetec.android.core.datamodel.MpPicture
import nl.brisabex.android.utils.imagecaching.ImageManager
import nl.brisabex.android.R

internal class SponsoredContentImagePagerAdapter(
    private val pictures: List<MpPicture>,
    private val imageManager: ImageManager,
) : PagerAdapter() {
    // using a fixed ratio: 3/2
    private val aspectRatio = 3f / 2

    override fun destroyItem(container: ViewGroup, position: Int, keyObject: Any) {
        container.removeView(keyObject as View)
    }

    override fun getCount() = pictures.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.apply {
            val params = layoutParams
            // A measured width of 1080 gives a height of 720; an unmeasured container with width 0
            // gets height 0.
            params.height = (measuredWidth / aspectRatio).toInt()
            layoutParams = params
        }

        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.sponsored_page_image_viewer_element, container, false) as ImageView

        // No null check is made here; the holder passes only pictures with non-blank URLs.
        val imageUrl = pictures[position].large.orEmpty()
        imageManager.loadBitmapInBackground(
            imageUrl,
            view,
            null,
        )

        // The view is added before it is returned, because the key returned here is what
        // destroyItem later removes.
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, keyObject: Any): Boolean = view === keyObject
}
