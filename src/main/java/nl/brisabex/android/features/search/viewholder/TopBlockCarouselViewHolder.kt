/*
 * Hosts the horizontal top-block carousel inside the search result list and feeds it ads through
 * TopBlockCarouselAdapter. Scroll events go to the SearchResultListEventHandler: one report when
 * the user starts dragging, another when a horizontal scroll reaches the end. When the flag allows
 * it, a short back-and-forth nudge animation plays once the list has real size. A user drag
 * cancels the nudge. The animator field is shared between the layout listener that creates it and
 * the scroll listener that cancels it.
 */
package nl.brisabex.android.features.search.viewholder

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.android.core.utils.Utils

import nl.brisabex.android.activity.search.SearchResultListEventHandler
import nl.brisabex.android.databinding.SearchTopBlockCarouselBinding
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.MpSettings
import nl.brisabex.android.features.search.adapter.TopBlockCarouselAdapter
import nl.brisabex.android.utils.imagecaching.ImageManager

class TopBlockCarouselViewHolder(
        private val searchResultListEventHandler: SearchResultListEventHandler,
        itemView: View,
        shouldShowScrollAnimationOnce: Boolean = !MpSettings.isTopBlockCarouselAnimationShown(),
        imageManager: ImageManager
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val SCROLL_ANIM_DURATION = 1_000L
        const val SCROLL_ANIM_DELAY = 1000L
        /**
         * Converted to pixels at run time, so the nudge covers the same physical distance on every
         * screen density.
         */
        const val SCROLL_ANIM_DISTANCE_DP = 10f
    }

    private val binding = SearchTopBlockCarouselBinding.bind(itemView)
    /**
     * Stays null until the first layout with non-zero size, so the cancel call in the scroll
     * listener must allow for null.
     */
    private var animator: ValueAnimator? = null

    private val topBlockCarouselAdapter = TopBlockCarouselAdapter(searchResultListEventHandler, imageManager)

    init {
        binding.topBlockCarousel.apply {
            adapter = topBlockCarouselAdapter
            addOnScrollListener(createScrollListener())
            layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            // Called after the layout manager is set, but the animation itself waits for a global
            // layout.
            if (shouldShowScrollAnimationOnce) {
                showScrollAnimation(this)
            }
        }
    }

    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                // Only a real drag counts: settling or idle states after a programmatic
                // smoothScrollBy do not cancel the nudge or report a scroll.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    animator?.cancel()
                    searchResultListEventHandler.topBlockCarouselScrolled()
                }
            }

            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                // A scroll that cannot move further toward positive x has reached the right end;
                // dx != 0 skips callbacks where nothing moved horizontally.
                if (dx != 0 && !rv.canScrollHorizontally(1)) {
                    searchResultListEventHandler.topBlockCarouselFullyScrolled()
                }
            }
        }
    }

    @Suppress("MagicNumber")
    private fun showScrollAnimation(recyclerView: RecyclerView) {
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Layout can fire before the list is measured; the listener stays registered and
                // retries on the next pass.
                if (recyclerView.measuredWidth <= 0 || recyclerView.measuredHeight <= 0) {
                    return
                }
                val viewTreeObserver = recyclerView.viewTreeObserver
                // Removed before starting, so later layout passes do not create a second animator.
                viewTreeObserver.removeOnGlobalLayoutListener(this)

                val margin = Utils.convertDpToPixelInt(SCROLL_ANIM_DISTANCE_DP)
                // These are keyframes for ofInt. At a density giving margin = 20 px, the values
                // run 0, 20, 0, -20, 0, 0, 20, 0, -20, 0 across 1000 ms, starting after a 1000 ms
                // delay.
                val marginDist = arrayOf(
                        0, margin,
                        0, -margin,
                        0, 0,
                        margin, 0,
                        -margin, 0
                ).toIntArray()
                animator = ValueAnimator.ofInt(*marginDist).apply {
                    duration = SCROLL_ANIM_DURATION
                    startDelay = SCROLL_ANIM_DELAY
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener { valueAnimator ->
                        val dx = valueAnimator.animatedValue as Int
                        // smoothScrollBy is relative, so each update adds the current animated
                        // value as a further offset rather than setting a position.
                        recyclerView.smoothScrollBy(dx, 0)
                    }
                }
                animator?.start()
            }
        })
    }

    fun update(ads: List<MpAd>, isAtLeastOneItemWithCarAttribute: Boolean) {
        topBlockCarouselAdapter.updateItems(ads, isAtLeastOneItemWithCarAttribute)
        // Resets the carousel to its first card whenever a new ad list arrives, so the old scroll
        // offset does not carry over.
        binding.topBlockCarousel.scrollToPosition(0)
    }

}
