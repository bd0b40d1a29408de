/*
 * Drives the image area of the ad screen from the item and VipViewModel. setPictures builds the
 * pager from each picture's full or medium url, keeps at most one page listener registered, and
 * reapplies selectedImagePage. setImagePager and updateSelectedImagePageFromIntent change that
 * index from outside, and the latter limits it to the item's picture count. setTempPicture shows
 * the list's cached thumbnail before the item loads, and the video button's visibility and click
 * both depend on the item's video url.
 */
package unnamed

import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.VipFragment
import nl.brisabex.android.features.vip.VipItemCache
import nl.brisabex.android.features.vip.VipNavigationRouter
import nl.brisabex.android.features.vip.VipViewModel
import nl.brisabex.android.utils.imagecaching.ImageManager

/**
 * The pictures of the ad screen: a pager with one page per picture (tagged with its index, for
 * the return transition), the page counter, and the ad's video link.
 */
class MediaViewController(
    private val viewModel: VipViewModel,
    private val navigationRouter: VipNavigationRouter,
    private val advertisementViewController: VipAdvertisementViewController,
    private val imageManager: ImageManager,
) {

    var selectedImagePage: Int = 0
        private set

    private var pageListener: ViewPager.OnPageChangeListener? = null

    private var videoPlaying = false

    /**
     * Pictures with neither url are dropped, so the page count can be lower than the size of
     * item.pictures.
     */
    private fun pictureUrls(item: MpAd): List<String> =
        item.pictures.orEmpty().mapNotNull { it.urlFull ?: it.urlMedium }

    private fun updateCounter(view: View, count: Int) {
        view.findViewById<TextView>(R.id.vipImageCounter)?.apply {
            // The counter is one-based and appears only with two or more pictures. For example,
            // index 2 of 5 reads 3/5, while a single picture hides the counter.
            text = if (count > 1) "${selectedImagePage + 1}/$count" else ""
            visibility = if (count > 1) View.VISIBLE else View.GONE
        }
    }

    fun setPictures(view: View, item: MpAd, fragment: VipFragment, isPreview: Boolean) {
        val pager = view.findViewById<ViewPager>(R.id.imagePager) ?: return
        val urls = pictureUrls(item)
        pager.adapter = PicturesAdapter(urls, item)
        pager.visibility = if (urls.isEmpty()) View.GONE else View.VISIBLE
        // The earlier listener is removed before the new one is added, so repeated calls do not
        // stack listeners that each update the counter.
        pageListener?.let { pager.removeOnPageChangeListener(it) }
        val listener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectedImagePage = position
                updateCounter(view, urls.size)
                item.pictures?.getOrNull(position)?.let {
                    if (!isPreview) {
                        viewModel.updateLastSeenPicture(it)
                    }
                }
            }
        }
        pager.addOnPageChangeListener(listener)
        pageListener = listener
        // A stored index past the end of the new list is not applied to the pager.
        if (selectedImagePage < urls.size) {
            pager.currentItem = selectedImagePage
        }
        updateCounter(view, urls.size)
    }

    /**
     * Shows the picture the list had for the ad while the item loads.
     */
    fun setTempPicture(view: View, itemUrn: String, fragment: VipFragment, handler: Handler) {
        // Acts only when the cached list ad has the same urn as the item being opened. Otherwise,
        // or when there is no thumbnail url or placeholder view, nothing is shown and the
        // postponed transition is not started here.
        val cached = VipItemCache.vipAd?.takeIf { it.adUrn == itemUrn } ?: return
        val url = cached.thumbUrl ?: return
        val placeholder = view.findViewById<ImageView>(R.id.vipTempPicture) ?: return
        placeholder.visibility = View.VISIBLE
        imageManager.loadBitmapInBackground(url, placeholder, 0)
        // Starting the postponed enter transition is posted to the given handler, so it runs after
        // this call returns rather than inside it.
        handler.post { fragment.startPostponedEnterTransition() }
    }

    fun setImagePager(view: View, fragment: VipFragment, index: Int) {
        selectedImagePage = index
        view.findViewById<ViewPager>(R.id.imagePager)?.currentItem = index
    }

    fun updateSelectedImagePageFromIntent(data: Intent, item: MpAd?) {
        val count = item?.pictures?.size ?: 0
        val page = data.getIntExtra("SELECTED_PAGE", selectedImagePage)
        // Out-of-range pages fall back to 0. For example, with 4 pictures a returned page 6
        // becomes 0, and with no item every page becomes 0. Without the extra, the current index
        // is kept only if it is still in range.
        selectedImagePage = if (page in 0 until count) page else 0
    }

    fun setClickListener(view: View?, fragment: VipFragment) {
        view?.findViewById<View>(R.id.vipVideoButton)?.setOnClickListener {
            fragment.trackVipClick()
            navigationRouter.openUrl(viewModel.item?.videoUrl)
        }
    }

    /**
     * Shows the video button when the ad has a video.
     */
    fun doVideoPilot(view: View?, item: MpAd?) {
        // The button needs both the item's video flag and a non-blank url, so a blank url hides it
        // even when the flag is set.
        val hasVideo = item != null && item.hasAdVideoAvailable() && !item.videoUrl.isNullOrBlank()
        view?.findViewById<View>(R.id.vipVideoButton)?.visibility = if (hasVideo) View.VISIBLE else View.GONE
    }

    fun pauseVideo() {
        videoPlaying = false
    }

    fun stopVideo() {
        videoPlaying = false
    }

    fun destroy() {
        stopVideo()
        pageListener = null
    }

    private inner class PicturesAdapter(private val urls: List<String>, private val item: MpAd) : PagerAdapter() {

        override fun getCount(): Int = urls.size

        /**
         * Each page object is the ImageView returned by instantiateItem, so an identity check is
         * enough.
         */
        override fun isViewFromObject(view: View, other: Any): Boolean = view === other

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val image = ImageView(container.context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.tag = position
            // Each page opens the image viewer at its own position within the item.
            image.setOnClickListener { navigationRouter.openImageViewer(item, position) }
            imageManager.loadBitmapInBackground(urls[position], image, 0)
            container.addView(image)
            return image
        }

        override fun destroyItem(container: ViewGroup, position: Int, other: Any) {
            container.removeView(other as View)
        }
    }
}
