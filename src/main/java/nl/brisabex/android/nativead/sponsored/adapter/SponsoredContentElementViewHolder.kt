/*
 * Binds one sponsored content element to a shared row layout that holds a view for every element
 * type. On each update all these views are hidden first, then the element's type string picks one
 * setter, which shows and fills only its own view, often through a smaller helper holder. Media
 * elements prefer video over pictures. The VideoViewStateListener callbacks report video playback
 * state and toggle the loading spinner and play button inside the video container.
 */
package nl.brisabex.android.nativead.sponsored.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.ui.ext.gone
import com.evtetec.android.core.ui.ext.visible
import com.evtetec.android.core.utils.HtmlSetter
import com.evtetec.android.core.utils.HtmlSetterImpl
import nl.brisabex.android.utils.imagecaching.ImageManager
import nl.brisabex.android.R
import nl.brisabex.android.nativead.model.SponsoredContentItem
import nl.brisabex.android.nativead.model.SponsoredElementNumberedBodyType
import nl.brisabex.android.nativead.model.SupportedElementType
import nl.brisabex.android.nativead.sponsored.SponsoredContentAnalyticsTracker
import nl.brisabex.android.nativead.view.VideoPlayerRecyclerViewController
import nl.brisabex.android.nativead.view.VideoViewStateListener

internal class SponsoredContentElementViewHolder(
    itemView: View,
    private val imageManager: ImageManager,
    private val analyticsTracker: SponsoredContentAnalyticsTracker,
    private val videoPlayerViewController: VideoPlayerRecyclerViewController? = null,
    private val imageViewHolder: SponsoredContentImageElementViewHolder,
    private val htmlSetter: HtmlSetter = HtmlSetterImpl(),
) : RecyclerView.ViewHolder(itemView),
    VideoViewStateListener {

    /**
     * Every lookup may return null, so a layout without one of these ids still builds this holder.
     */
    private val sponsoredElementTitleView: TextView? = itemView.findViewById(R.id.sponsoredElementTitle)
    private val sponsoredElementBodyView: TextView? = itemView.findViewById(R.id.sponsoredElementBody)
    private val sponsoredElementImageContainer: View? = itemView.findViewById(R.id.sponsoredElementImageContainer)
    private val sponsoredElementVideoContainer: FrameLayout? = itemView.findViewById(R.id.sponsoredElementVideoContainer)
    /**
     * Looked up inside the video container, so both stay null when that container is missing.
     */
    private val videoLoadingProgressBar: ProgressBar? = sponsoredElementVideoContainer?.findViewById(R.id.videoPreparingProgressBar)
    private val videoPlayView: View? = sponsoredElementVideoContainer?.findViewById(R.id.sponsoredVideoPlayView)
    private val sponsoredElementSpace: View? = itemView.findViewById(R.id.sponsoredElementSpace)
    private val sponsoredElementNumberedList: RecyclerView? = itemView.findViewById(R.id.sponsoredElementNumberedList)
    private val sponsoredElementQuote: View? = itemView.findViewById(R.id.sponsoredElementQuote)
    private val sponsoredElementBlock: View? = itemView.findViewById(R.id.sponsoredElementBlock)
    private val sponsoredElementFooter: View? = itemView.findViewById(R.id.sponsoredElementFooter)

    /**
     * Items that are not a SponsoredContentElement are ignored and leave the views as the previous
     * bind left them.
     */
    fun update(item: SponsoredContentItem) {
        (item as? SponsoredContentItem.SponsoredContentElement)?.let { element ->
            // Hide all views and show appropriate view based on type
            hideAllViews()

            // A type string matching none of these branches leaves every element view hidden.
            when (element.type) {
                SupportedElementType.Text.type -> {
                    setTextType(element)
                }

                SupportedElementType.Media.type -> {
                    setMediaType(element)
                }

                SupportedElementType.Space.type -> {
                    sponsoredElementSpace.visible()
                }

                SupportedElementType.List.type -> {
                    setListType(element)
                }

                SupportedElementType.Quote.type -> {
                    setQuoteType(element)
                }

                SupportedElementType.Block.type -> {
                    setBlockType(element)
                }

                SupportedElementType.Footer.type -> {
                    setFooterType(element)
                }
            }
        }
    }

    /**
     * Needed because holders are recycled: without it a view shown for an earlier element would
     * stay visible next to the new one. The video spinner and play button are not in this list.
     */
    private fun hideAllViews() {
        listOf(
            sponsoredElementTitleView,
            sponsoredElementBodyView,
            sponsoredElementImageContainer,
            sponsoredElementVideoContainer,
            sponsoredElementSpace,
            sponsoredElementNumberedList,
            sponsoredElementQuote,
            sponsoredElementBlock,
            sponsoredElementFooter,
        ).forEach { it.gone() }
    }

    /**
     * The block container becomes visible even when the element has no block data, in which case
     * its content is not refreshed.
     */
    private fun setBlockType(item: SponsoredContentItem.SponsoredContentElement?) {
        sponsoredElementBlock.visible()
        val blockViewHolder = SponsoredContentElementBlockViewHolder()

        item?.block?.let { sponsoredElementBlock?.let { it1 -> blockViewHolder.showBlockView(it, it1) } }
    }

    /**
     * Same pattern as setBlockType for the footer, so the footer container is shown even when the
     * element carries no footer data.
     */
    private fun setFooterType(item: SponsoredContentItem.SponsoredContentElement?) {
        sponsoredElementFooter.visible()
        val blockViewHolder = SponsoredContentElementFooterViewHolder()

        item?.footer?.let { sponsoredElementFooter?.let { it1 -> blockViewHolder.showFooterView(it, it1) } }
    }

    /**
     * The list view is shown only when the list has at least one element, and a new layout manager
     * and adapter are set on every bind.
     */
    private fun setListType(item: SponsoredContentItem.SponsoredContentElement?) {
        item?.list?.let {
            it.elements?.let { body ->
                if (body.isNotEmpty()) {
                    sponsoredElementNumberedList.visible()

                    sponsoredElementNumberedList?.apply {
                        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        // A missing bulletType falls back to the number value, so the rows are
                        // numbered.
                        adapter = SponsoredContentElementNumberAdapter(it.bulletType ?: SponsoredElementNumberedBodyType.number.toString(), body)
                    }
                }
            }
        }
    }

    /**
     * Uses the video when it has a non-blank url, otherwise falls back to pictures.
     */
    private fun setMediaType(item: SponsoredContentItem.SponsoredContentElement?) {
        val videoElement = item?.media?.video

        if (videoElement == null || videoElement.url.isNullOrBlank()) {
            // With neither a playable video nor pictures, nothing is bound here.
            val imageElement = item?.media?.pictures ?: return
            sponsoredElementImageContainer?.let { container ->
                imageViewHolder.setImage(container, imageElement)
            }
        } else {
            // Without a video controller a video element binds nothing, not even the image
            // fallback. This holder, a VideoViewStateListener, is passed along with the
            // controller.
            videoPlayerViewController?.let {
                // set video
                val sponsoredElementVideo = SponsoredContentVideoElementViewHolder(
                    videoElement,
                    imageManager,
                    videoPlayerViewController,
                    this,
                    analyticsTracker,
                )
                // adapterPosition gives the video its row index within the RecyclerView.
                sponsoredElementVideo.setVideo(adapterPosition, sponsoredElementVideoContainer)
            }
        }
    }

    /**
     * As with blocks, the quote container is shown before checking that the element has a quote.
     */
    private fun setQuoteType(item: SponsoredContentItem.SponsoredContentElement?) {
        sponsoredElementQuote.visible()
        val quoteViewHolder = SponsoredContentElementQuoteViewHolder()

        item?.quote?.let {
            sponsoredElementQuote?.let { sponsoredElementQuote ->
                quoteViewHolder.showQuoteView(it, sponsoredElementQuote)
            }
        }
    }

    private fun setTextType(item: SponsoredContentItem.SponsoredContentElement?) {
        var title = ""
        var description = ""

        // Title and body are independent: each is shown only when non-blank, and a blank one stays
        // hidden from hideAllViews.
        title = item?.body?.title ?: ""
        description = item?.body?.description ?: ""

        if (title.isNotBlank()) {
            sponsoredElementTitleView?.visibility = View.VISIBLE
            htmlSetter.setHtmlText(sponsoredElementTitleView, title)
        }

        if (description.isNotBlank()) {
            sponsoredElementBodyView?.visibility = View.VISIBLE
            htmlSetter.setHtmlText(sponsoredElementBodyView, description)
        }
    }

    /**
     * While the video prepares, the spinner replaces the play button.
     */
    override fun onVideoPreparing() {
        videoLoadingProgressBar.visible()
        videoPlayView.gone()
    }

    /**
     * During playback neither the spinner nor the play button is shown.
     */
    override fun onVideoPlaying() {
        videoLoadingProgressBar.gone()
        videoPlayView.gone()
    }

    /**
     * Once stopped, the play button returns and the spinner hides.
     */
    override fun onVideoStopped() {
        videoLoadingProgressBar.gone()
        videoPlayView.visible()
    }
}
