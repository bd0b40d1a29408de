package nl.brisabex.android.uielements.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Px
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import nl.brisabex.android.R

/**
 * RecyclerView implementation with useful features to create a list which behaves like a "Carousel".
 *
 * Features:
 * - Preferred child width which will determine the size of an item.
 *       Note: it is not guaranteed the preferred child width will be used.
 *             At initial the preferred child width tries to show multiple items at the same time.
 * - Item spacing.
 * - Dynamic layout width change behaviour.
 * - Carousel visible items is determined with the current screen width (Also supports configuration changes).
 */
class CarouselView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    @Px
    var preferredChildWidth = 0

    @Px
    var childWidth = 0
        private set
    /**
     * This must stay declared above init, because init calls setItemSpacing, which uses it.
     */
    private var spacingDecorator = CarouselItemDecorator(0)

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.CarouselView, defStyleAttr, 0)
            preferredChildWidth = array.getDimensionPixelSize(R.styleable.CarouselView_preferredChildWidth, 0)
            setItemSpacing(array.getDimensionPixelSize(R.styleable.CarouselView_itemSpacing, 0))
            array.recycle()
        }
    }

    /**
     * Attempts to calculate the most optimal child width and item pre fetch count (used when switching devices).
     */
    private fun calculateChildWidth(carouselWidth: Int) {
        // Worked example: width 1000, preferred 300, spacing 20 gives 1000 / 320 = 3 full items.
        // The edge is 40 / 320 = 0.125, raised to 0.25, so 3.25 items are visible. The space left
        // is 1000 - 3 * 20 = 940, so each child is 940 / 3.25 = 289 px.
        val availableWidth = getAvailableWidth(carouselWidth)
        val preferredItemWidthPlusSpacing = preferredChildWidth + spacingDecorator.space
        // Integer division counts only whole items. The divisor is non-zero here because onLayout
        // calls this only when preferredChildWidth > 0.
        val fullVisibleItemCount = availableWidth / preferredItemWidthPlusSpacing
        val lastVisibleItemWidthPart = calculateLastVisibleEdge(availableWidth, preferredItemWidthPlusSpacing)
        val numberOfVisibleItems = max(fullVisibleItemCount + lastVisibleItemWidthPart, MIN_VISIBLE_ITEM_COUNT)
        // Spacing is subtracted only for the whole items, not for the partly visible one.
        val spaceLeftForItems = availableWidth - spacingDecorator.space * fullVisibleItemCount
        // Due to the lastVisibleItemWidthPart we always have an item partly visible. Remove space for spacing.
        childWidth = (spaceLeftForItems / numberOfVisibleItems).toInt()
        setChildrenWidth(childWidth)
        setInitialPrefetchItemCount(numberOfVisibleItems)
    }

    @Px
    private fun getAvailableWidth(width: Int) = width - paddingLeft - if (clipToPadding) paddingRight else 0

    private fun calculateLastVisibleEdge(@Px availableWidth: Int, @Px preferredChildWidthPlusMargin: Int): Float {
        // The leftover fraction is kept between 0.25 and 0.5, so the last item always peeks but
        // never takes more than half a slot.
        val edge = (availableWidth % preferredChildWidthPlusMargin.toFloat()) / preferredChildWidthPlusMargin.toFloat()
        return max(ITEM_EDGE_PERCENTAGE_MIN, min(edge, ITEM_EDGE_PERCENTAGE_MAX))
    }

    private fun setChildrenWidth(newWidth: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).let {
                val layoutParams = it.layoutParams
                layoutParams.width = newWidth
                it.layoutParams = layoutParams
            }
        }
    }

    private fun setInitialPrefetchItemCount(count: Float) {
        if (count > 0) {
            // Rounded up so the partly visible item is prefetched too, e.g. 3.25 becomes 4.
            val roundedUpValue = ceil(count).toInt()
            (layoutManager as? LinearLayoutManager)?.setInitialPrefetchItemCount(roundedUpValue)
        }
    }

    private fun setItemSpacing(@Px itemSpacing: Int) {
        // Removing the decorator before re-adding it keeps it from being applied twice.
        removeItemDecoration(spacingDecorator)
        spacingDecorator.space = itemSpacing
        addItemDecoration(spacingDecorator)
    }

    override fun onChildAttachedToWindow(child: View) {
        if (childWidth > 0) {
            // Set the child width when it is attached to the window to avoid UI jumpiness (Known RecyclerView UI behaviour).
            val layoutParams = child.layoutParams
            layoutParams.width = childWidth
            child.layoutParams = layoutParams
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Recomputes only when the bounds changed. Until then childWidth stays 0 and attached
        // children keep their own width.
        if (changed && preferredChildWidth > 0) {
            calculateChildWidth(abs(r - l))
        }
    }

    companion object {
        private const val MIN_VISIBLE_ITEM_COUNT = 1.25f
        private const val ITEM_EDGE_PERCENTAGE_MAX = 0.5f
        private const val ITEM_EDGE_PERCENTAGE_MIN = 0.25f
    }
}
