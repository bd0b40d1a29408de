/*
 * Shows the items of one L1PageContent section as a carousel, with a row layout chosen by the
 * section's type. addData stores the section and rebinds everything. getItemViewType turns the
 * section type into one view type shared by every position, and onCreateViewHolder maps that view
 * type to a holder. onBindViewHolder then passes the item at each position to that holder's
 * onBind. Clicks reach the constructor callback with context, position, section type and item:
 * BaseViewHolder wires them for layout rows, and the composable wires them for recent searches.
 */
package nl.brisabex.android.features.feeds.category.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.datamodel.feeds.L1PageContent
import com.evtetec.android.core.datamodel.feeds.L1PageContentItem
import com.evtetec.android.core.datamodel.feeds.L1PageContentType
import com.evtetec.android.core.datamodel.feeds.L1PageContentType.EV_BASED_ON_NEED
import com.evtetec.android.core.datamodel.feeds.L1PageContentType.EV_FAQ
import com.evtetec.android.core.datamodel.feeds.L1PageContentType.EV_POPULAR_CAR_MODELS
import com.evtetec.android.core.datamodel.feeds.L1PageContentType.NEEDS_BASED_SEARCH
import com.evtetec.android.core.datamodel.feeds.L1PageContentType.RECENT_SEARCHES
import com.evtetec.android.core.datamodel.feeds.L1PageContentType.RECENT_VIEWED
import com.evtetec.android.core.datamodel.feeds.L1PageContentType.RECOMMENDATIONS
import com.evtetec.android.core.datamodel.feeds.L1PageContentType.USER_FAVORITES
import nl.brisabex.android.utils.MpCrashAnalytics
import com.evtetec.android.core.ui.ext.loadPhotoUrl
import com.evtetec.android.feature.search.refine.presentation.ui.composable.ContinueSearch
import unnamed.ColorIds
import unnamed.CarModelsItemBinding
import unnamed.FaqItemBinding
import unnamed.FavoritesItemBinding
import unnamed.JsonMapperProvider
import unnamed.NeedsBasedSearchItemBinding
import unnamed.PopularBrandsItemBinding
import unnamed.getSafeAdapterPosition
import nl.brisabex.android.utils.toVisibility

class L1PageCarouselAdapter(
    private val onItemClickListener: (Context, Int, L1PageContentType, L1PageContentItem) -> Unit,
) : RecyclerView.Adapter<L1PageCarouselAdapter.BaseViewHolder>() {

    /**
     * The section being shown. It stays null until addData is first called, and while null the
     * item list is empty and the count is zero.
     */
    private var data: L1PageContent? = null

    /**
     * Fallback row for any view type not matched by name in onCreateViewHolder. It shows only logo
     * and title and passes the resolved type on to clicks.
     */
    inner class GenericViewHolder(
        private val binding: PopularBrandsItemBinding,
        private val type: L1PageContentType,
        onItemClickListener: (Context, Int, L1PageContentType, L1PageContentItem) -> Unit,
    ) : BaseViewHolder(
        view = binding.root,
        composeView = null,
        type = type,
        onItemClickListener = onItemClickListener,
    ) {
        override fun <T : L1PageContentItem> onBind(data: T) {
            loadPhoto(binding.imgLogo, data)
            binding.txtTitle.text = data.displayTitle
        }
    }

    /**
     * Row for EV_FAQ. Its type is fixed here rather than taken from the type resolved in
     * onCreateViewHolder.
     */
    inner class FaqViewHolder(
        private val binding: FaqItemBinding,
        private val onItemClickListener: (Context, Int, L1PageContentType, L1PageContentItem) -> Unit,
    ) : BaseViewHolder(
        view = binding.root,
        composeView = null,
        type = EV_FAQ,
        onItemClickListener = onItemClickListener,
    ) {
        override fun <T : L1PageContentItem> onBind(data: T) {
            loadPhoto(binding.imgLogo, data)
            binding.txtTitle.text = data.displayTitle
            // A null subtitle skips this block, so the subtitle view keeps whatever text it
            // already held.
            data.displaySubtitle?.let {
                val coloredString = SpannableString(data.displaySubtitle).apply {
                    // Colors from the first "..." to the end of the subtitle. For "Battery life...
                    // more" the span runs from index 12 to 20, covering "... more". A subtitle
                    // without "..." is shown uncolored.
                    if (it.contains("...")) setSpan(
                        ForegroundColorSpan(binding.root.context.getColor(ColorIds.color.signalActionDefault)),
                        it.indexOf("..."),
                        it.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
                binding.subtitle.text = coloredString
            }
        }
    }

    /**
     * Used for both EV_POPULAR_CAR_MODELS and EV_BASED_ON_NEED rows, and in both cases it reports
     * EV_POPULAR_CAR_MODELS as the click type.
     */
    inner class CarModelsViewHolder(
        private val binding: CarModelsItemBinding,
        private val onItemClickListener: (Context, Int, L1PageContentType, L1PageContentItem) -> Unit,
    ) : BaseViewHolder(
        view = binding.root,
        composeView = null,
        type = EV_POPULAR_CAR_MODELS,
        onItemClickListener = onItemClickListener,
    ) {
        override fun <T : L1PageContentItem> onBind(data: T) {
            loadPhoto(binding.imgLogo, data)
            binding.txtTitle.text = data.displayTitle
            binding.subtitle.text = data.displaySubtitle
        }
    }

    /**
     * Compose-based row for RECENT_SEARCHES. Because it passes a null view, BaseViewHolder
     * attaches no click listener, and clicks come only from the onClick given to ContinueSearch.
     */
    inner class L1PageRecentSearchViewHolder(
        val composeView: ComposeView,
        val parentWidthPx: Int,
        val type: L1PageContentType,
        val onItemClickListener: (Context, Int, L1PageContentType, L1PageContentItem) -> Unit,
    ) : BaseViewHolder(
        view = null,
        composeView = composeView,
        type = type,
        onItemClickListener = onItemClickListener,
    ) {
        override fun <T : L1PageContentItem> onBind(data: T) {
            // Each bind replaces the composition content. A null subtitle becomes an empty search
            // text. The click reads the position when it fires and does nothing when
            // getSafeAdapterPosition yields null.
            composeView.setContent {
                ContinueSearch(
                    lastSearchText = data.displaySubtitle ?: "",
                    onClick = {
                        getSafeAdapterPosition()?.let { index ->
                            onItemClickListener.invoke(
                                composeView.context,
                                index,
                                type,
                                items[index],
                            )
                        }
                    },
                    parentWidthPx = parentWidthPx,
                )
            }
        }
    }

    /**
     * Row shared by user favorites, recently viewed and recommendations. The type passed in tells
     * the click callback which of these sections the row belongs to.
     */
    inner class FavoritesViewHolder(
        private val binding: FavoritesItemBinding,
        type: L1PageContentType,
        onItemClickListener: (Context, Int, L1PageContentType, L1PageContentItem) -> Unit,
    ) : BaseViewHolder(
        view = binding.root,
        composeView = null,
        type = type,
        onItemClickListener = onItemClickListener,
    ) {
        override fun <T : L1PageContentItem> onBind(data: T) {
            with(data) {
                loadPhoto(binding.imgLogo, this)
                binding.txtTitle.text = displayTitle
                // Hides the subtitle view when the subtitle is null or blank, and shows it
                // otherwise.
                binding.txtSubTitle.visibility = (!displaySubtitle.isNullOrBlank()).toVisibility()
                binding.txtSubTitle.text = displaySubtitle
                // isPublished holds the negation of published. So the overlay and expired label
                // appear only when published is false, and are hidden when it is true or null.
                val isPublished = published?.not()
                binding.overlay.isVisible = isPublished == true
                binding.labelExpired.isVisible = isPublished == true
            }
        }
    }

    inner class NeedsBasedSearchViewHolder(
        private val binding: NeedsBasedSearchItemBinding,
        type: L1PageContentType,
        onItemClickListener: (Context, Int, L1PageContentType, L1PageContentItem) -> Unit,
    ) : BaseViewHolder(
        view = binding.root,
        composeView = null,
        type = type,
        onItemClickListener = onItemClickListener,
    ) {
        override fun <T : L1PageContentItem> onBind(data: T) {
            loadPhoto(binding.imgLogo, data)
            binding.txtTitle.text = data.displayTitle
            // Same visibility rule as the favorites row: a null or blank subtitle hides the
            // subtitle view.
            binding.txtSubTitle.visibility = (!data.displaySubtitle.isNullOrBlank()).toVisibility()
            binding.txtSubTitle.text = data.displaySubtitle
        }
    }

    // Either [view] or [composeView] is the item root; click handling is only wired up for [view].
    abstract inner class BaseViewHolder(
        view: View?,
        composeView: ComposeView?,
        type: L1PageContentType,
        private val onItemClickListener: ((Context, Int, L1PageContentType, L1PageContentItem) -> Unit)?,
    ) : RecyclerView.ViewHolder(view ?: composeView!!) {

        /**
         * Runs once per holder, not per bind, so the listener looks up the position when the click
         * happens instead of holding a bound item. Nothing is invoked when getSafeAdapterPosition
         * yields null, and a compose-only holder gets no listener at all.
         */
        init {
            if (view != null) {
                view.setOnClickListener {
                    getSafeAdapterPosition()?.let { index ->
                        onItemClickListener?.invoke(view.context, index, type, items[adapterPosition])
                    }
                }
            }
        }

        /**
         * Loads the logo only when logoUrl has text. A null or blank URL loads nothing and instead
         * reports an exception to MpCrashAnalytics with the item serialized by JsonMapperProvider,
         * or an empty string when that returns null.
         */
        fun <T : L1PageContentItem> loadPhoto(view: ImageView, data: T) {
            val logoUrl = data.logoUrl
            if (!logoUrl.isNullOrBlank()) {
                view.loadPhotoUrl(logoUrl)
            } else {
                MpCrashAnalytics.logException(
                    Exception("L1PageCarouselAdapter - NPE"),
                    JsonMapperProvider.string(data) ?: "",
                )
            }
        }

        /**
         * Each row type implements this to fill its views from one item. It is called on every
         * bind, including when a recycled holder is rebound to a different item.
         */
        abstract fun <T : L1PageContentItem> onBind(data: T)
    }

    /**
     * Reads the current section on each access, so it follows the latest addData and is empty
     * while data is null.
     */
    val items: List<L1PageContentItem> get() = data?.items ?: listOf()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder {
        // A view type that no entry carries, such as the -1 of an unknown section type, gets the
        // generic holder as BODY_TYPE.
        val type = L1PageContentType.entries.firstOrNull { it.viewType == viewType } ?: L1PageContentType.BODY_TYPE
        // Several section types share a layout: USER_FAVORITES, RECENT_VIEWED and RECOMMENDATIONS
        // use the favorites row, while EV_POPULAR_CAR_MODELS and EV_BASED_ON_NEED use the car
        // models row.
        return when (viewType) {
            NEEDS_BASED_SEARCH.viewType -> NeedsBasedSearchViewHolder(
                binding = NeedsBasedSearchItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
                type = type,
                onItemClickListener = onItemClickListener,
            )
            USER_FAVORITES.viewType, RECENT_VIEWED.viewType, RECOMMENDATIONS.viewType -> FavoritesViewHolder(
                binding = FavoritesItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
                type = type,
                onItemClickListener = onItemClickListener,
            )
            // The width is read from parent.measuredWidth when the holder is created and is not
            // refreshed on later binds.
            RECENT_SEARCHES.viewType -> L1PageRecentSearchViewHolder(
                composeView = ComposeView(context = parent.context),
                parentWidthPx = parent.measuredWidth,
                type = type,
                onItemClickListener = onItemClickListener,
            )
            EV_POPULAR_CAR_MODELS.viewType, EV_BASED_ON_NEED.viewType ->
                CarModelsViewHolder(
                    binding = CarModelsItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                    onItemClickListener = onItemClickListener,
                )
            EV_FAQ.viewType -> FaqViewHolder(
                binding = FaqItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
                onItemClickListener = onItemClickListener,
            )
            else -> GenericViewHolder(
                binding = PopularBrandsItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
                type = type,
                onItemClickListener = onItemClickListener,
            )
        }
    }

    /**
     * Replaces the whole section and rebinds every row. Because a new section can bring a new
     * type, the view type of all rows may change with it.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addData(data: L1PageContent) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Ignores position: every row gets the viewType of the first entry whose value equals
     * data.type ignoring case, so a value differing only in letter case still matches. With no
     * data or no matching entry the result is -1.
     */
    override fun getItemViewType(position: Int): Int {
        return L1PageContentType.entries
            .firstOrNull { data?.type.equals(it.value, true) }
            ?.viewType ?: -1
    }
}
