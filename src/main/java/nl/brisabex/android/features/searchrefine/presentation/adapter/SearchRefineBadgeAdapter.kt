/*
 * Drives a horizontal row of filter chips for a search results screen, built from a search
 * session's parameters and its available attributes. processSearchData rebuilds the chip list in a
 * fixed order: the refine chip, then category, location and price, then one chip per available
 * attribute, and optionally a language chip last. updateView reruns it and redraws every item.
 * Binding reads each chip's type and display value, and clicks map an adapter position back to a
 * chip type, then either call the optional listener or open the matching refine view or dialog. A
 * separate copy of the refine chip shrinks as the row scrolls, once its widths have been measured.
 */
package nl.brisabex.android.features.searchrefine.presentation.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.base.HzSearchLanguageHelper
import nl.brisabex.android.fragment.MpFragmentActivity
import com.evtetec.android.core.ui.ext.gone
import com.evtetec.android.core.ui.ext.visible
import nl.brisabex.android.fragment.MpFragment
import com.evtetec.android.core.utils.Utils
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.AdSearchResultsActivity
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.activity.search.SearchSession
import nl.brisabex.android.capi.json.JsonSearchResult
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.databinding.SearchFilterChipBinding
import nl.brisabex.android.datamodel.SpecialAttributeTypes
import nl.brisabex.android.features.placing.syi.syi.CategorySelectionHelper
import nl.brisabex.android.fragment.dialog.LanguageSelectionDialogFragment
import nl.brisabex.android.features.searchrefine.presentation.ui.fragment.SearchRefineAdvancedFragment
import nl.brisabex.android.features.searchrefine.SearchRefineSource
import nl.brisabex.android.features.searchrefine.presentation.ui.view.CarRefineAttributeView
import nl.brisabex.android.features.searchrefine.presentation.ui.view.LocationRefineAttributeView
import nl.brisabex.android.features.searchrefine.presentation.ui.view.NormalRefineAttributeView
import nl.brisabex.android.features.searchrefine.presentation.ui.view.PriceRefineAttributeView
import nl.brisabex.android.features.searchrefine.presentation.ui.view.RefineCategoriesView
import nl.brisabex.android.fragment.dialog.CategoryCountDialogFragment
import com.evtetec.android.core.ui.view.MultiScreenHelper
import nl.brisabex.android.utils.SearchAttributeCache

class SearchRefineBadgeAdapter(
    private val activity: MpFragmentActivity,
    searchSession: SearchSession,
    private val listener: Listener? = null,
) : RecyclerView.Adapter<SearchRefineBadgeAdapter.FilterItemViewHolder>() {

    /**
     * Set on each processSearchData call from the session's params and null until then. The click,
     * display and car-attribute helpers read it.
     */
    private var searchParams: SearchParams? = null
    /**
     * Kept in the same order as the attribute chips, so a chip position minus the attribute offset
     * indexes this list.
     */
    private var availableSearchAttributes: List<JsonSearchResult.SearchAttribute>? = null
    /**
     * Its selection is updated before attributes are processed, because the car-attribute check
     * asks it whether an automotive category is selected.
     */
    private val categorySelectionHelper = CategorySelectionHelper()
    /**
     * Position-ordered backing list. Index 0 is always the REFINE chip, which the click fallback
     * relies on.
     */
    private val chipsData: ArrayList<ChipData> = ArrayList()

    /**
     * transient view used during chip scroll animation
     */
    private var allFiltersChipCopyToAnimate: FilterItemViewHolder? = null
    /**
     * Both widths stay 0 until the layout listener measures the copy, and scroll handling is
     * skipped while either one is 0.
     */
    private var animationLayoutMaxWidth: Int = 0
    private var animationLayoutMinWidth: Int = 0

    /**
     * Replaced by processSearchData and exposed read-only, so callers see the session the chips
     * were last built from.
     */
    var searchSession: SearchSession = searchSession
        private set

    /**
     * When a listener is given, it replaces the built-in handling for category, price and
     * attribute clicks. Refine, location and language clicks never reach it.
     */
    interface Listener {
        fun onRefineClickListener(searchSession: SearchSession)
        fun onCategoryClickListener(searchSession: SearchSession)
        fun onItemAttributeClickListener(searchSession: SearchSession, attribute: JsonSearchResult.SearchAttribute?)
        fun onItemNonAttributeClickListener(
            searchSession: SearchSession,
            type: SpecialAttributeTypes,
        )
    }

    /**
     * The indexes from REFINE through ATTRIBUTE match the chip positions built by
     * processSearchData, so ATTRIBUTE's index is where the attribute chips start. The language
     * chip is placed after all attribute chips, so its real position depends on the attribute
     * count.
     */
    enum class FilterChip(val index: Int) {
        REFINE(0),
        CATEGORY(1),
        LOCATION(2),
        PRICE(3),
        ATTRIBUTE(4),
        LANGUAGE(5);

        companion object {
            /**
             * Example: with attributes A and B, their chips sit at positions 4 and 5, and position
             * 5 minus 4 gives index 1, which is attribute B.
             */
            fun attributeChipOffset() = ATTRIBUTE.index
        }
    }

    /**
     * Runs the animation setup, then builds the chip list from the constructor's session so the
     * adapter has items before its first bind.
     */
    init {
        prepareForFilterChipAnimations()
        processSearchData(searchSession)
    }

    /**
     * Does nothing unless the copy holder exists. Otherwise it shows the copy and waits for one
     * layout pass to record its measured width as the maximum and 40dp as the minimum. It then
     * removes the listener, so the widths are captured only once.
     */
    private fun prepareForFilterChipAnimations() {
        if (allFiltersChipCopyToAnimate?.outerLayout != null) {
            val animationLayout: ViewGroup? = allFiltersChipCopyToAnimate?.outerLayout
            animationLayout?.visible()
            animationLayout?.let { view ->
                view.viewTreeObserver?.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            animationLayoutMaxWidth = view.measuredWidth
                            animationLayoutMinWidth = Utils.convertDpToPixelInt(40f)
                            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    },
                )
            }
        }
    }

    /**
     * Narrows the copy by the scroll distance. Example: with a 300px maximum, an offset of 100
     * gives a width of 200. An offset that would push the width below the 40dp minimum, or a
     * negative offset that pushes it above the maximum, leaves the last width unchanged. An offset
     * of 0 hides the copy.
     */
    fun handleScrollOffsetChange(horizontalScrollOffset: Int) {
        if (animationLayoutMaxWidth > 0 && animationLayoutMinWidth > 0) {
            val animationLayout: ViewGroup? = allFiltersChipCopyToAnimate?.outerLayout
            if (horizontalScrollOffset == 0) {
                animationLayout?.visibility = View.GONE
            } else {
                animationLayout?.visibility = View.VISIBLE
                val layoutParams = animationLayout?.layoutParams
                val width = animationLayoutMaxWidth - horizontalScrollOffset
                if (width <= animationLayoutMaxWidth && width >= animationLayoutMinWidth) {
                    layoutParams?.width = width
                    animationLayout?.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Starts at -1 to cancel out the REFINE chip, whose display value is the filters label. A chip
     * counts only with a non-empty display value, and location and price produce an empty string
     * when unset. Example: the refine chip plus a set category and a set price range give 3
     * matches, so 2 is returned.
     */
    fun numFilterSelected(): Int {
        var selectedOptions = -1
        for (chip: ChipData in chipsData) {
            if (chip.displayValue?.isNotEmpty() == true) {
                selectedOptions++
            }
        }
        return selectedOptions
    }

    /**
     * Rebuilds the whole chip list, so every item is invalidated rather than working out per-item
     * changes.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateView(searchSession: SearchSession) {
        processSearchData(searchSession)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return chipsData.size
    }

    /**
     * All chips share one layout, and the chip type is chosen at bind time from chipsData.
     */
    override fun getItemViewType(position: Int): Int {
        return R.id.viewTypeSingleSelectFilter
    }

    private fun getLanguageSelectionValue(): String {
        val searchLanguageHelper = HzSearchLanguageHelper()
        return searchLanguageHelper.displayString(activity, searchParams?.languageSelection)
    }

    /**
     * Order matters here. searchSession and searchParams must be set, and the category helper
     * updated, before processAttributes runs, because the car-attribute check and its display
     * value read them. With null params only the REFINE chip is built.
     */
    private fun processSearchData(searchSession: SearchSession) {
        this.searchSession = searchSession
        this.searchParams = searchSession.searchParams.copy
        this.availableSearchAttributes = searchSession.attributes
        chipsData.clear()

        chipsData.add(ChipData(FilterChip.REFINE, activity.getString(R.string.filters)))

        searchParams?.let { sp ->
            categorySelectionHelper.updateSelection(sp.mostDetailedCategoryId)
            chipsData.add(
                ChipData(
                    FilterChip.CATEGORY,
                    getCategoryDisplayValue(sp),
                ),
            )
            chipsData.add(ChipData(FilterChip.LOCATION, getLocationDisplayValue(sp)))
            chipsData.add(
                ChipData(
                    FilterChip.PRICE,
                    getPriceDisplayValue(sp.fromPriceInCents, sp.toPriceInCents),
                ),
            )
            chipsData.addAll(
                processAttributes(
                    this.availableSearchAttributes,
                    sp.attributes,
                ),
            )

            // The language chip is added only when several search languages are supported and the
            // params don't search in all languages.
            if (FeatureMatrix.instance().supportsMultipleSearchLanguages &&
                !sp.enableSearchInAllLanguages()
            ) {
                chipsData.add(ChipData(FilterChip.LANGUAGE, getLanguageSelectionValue()))
            }
        }
    }

    /**
     * For category id 91 the name gets the browse-all-brands text appended in parentheses, as
     * "Name (text)". Any other id shows the name as it is; that may be null, which renders the
     * chip unselected.
     */
    private fun getCategoryDisplayValue(sp: SearchParams): String? =
        if (sp.mostDetailedCategoryId == 91) {
            "${sp.mostDetailedCategory} (${activity.getString(R.string.browseAllBrandsText)})"
        } else {
            sp.mostDetailedCategory
        }

    /**
     * Maps the price view's no-price text to an empty string, so an unset price neither shows as a
     * value nor counts in numFilterSelected.
     */
    private fun getPriceDisplayValue(
        fromPriceInCent: Int?,
        toPriceInCent: Int?,
    ): String {
        var priceValue = PriceRefineAttributeView.getDisplayPrice(fromPriceInCent, toPriceInCent)
        if (PriceRefineAttributeView.getNoPriceSelectedText() == priceValue) {
            priceValue = ""
        }

        return priceValue
    }

    /**
     * Empty unless the radius is positive. Example: radius 10 with a postcode gives "10", then the
     * km postfix, the from infix and the postcode. A null or empty postcode leaves out the last
     * two parts.
     */
    private fun getLocationDisplayValue(sp: SearchParams): String =
        with(StringBuilder()) {
            if (sp.radius > 0) {
                append(sp.radius)
                append(activity.getString(R.string.locationDistanceKmPostfix))
                sp.postcode?.let {
                    if (!TextUtils.isEmpty(it)) {
                        append(activity.getString(R.string.locationDistanceFromInfix))
                        append(it)
                    }
                }
            }
            toString()
        }

    @Suppress("MagicNumber") // Start index of attribute in chips array
    private fun getAttributeForPosition(position: Int): JsonSearchResult.SearchAttribute? {
        val index = position - FilterChip.attributeChipOffset()

        return availableSearchAttributes?.run {
            if (!isNullOrEmpty() && index >= 0 && index < size) {
                get(index)
            } else {
                null
            }
        }
    }

    @Deprecated(
        "This method will be removed soon due to the search and filter refactoring.",
        ReplaceWith("SearchRefineAttributeUseCase.isCarRangeAttribute(...)"),
    )
    /**
     * True only for mileage or construction year attributes while a cars refine or an automotive
     * category is active. Such attributes get the car-specific display value and click handling.
     */
    private fun isCarsSpecificAttribute(searchAttributeName: JsonSearchResult.SearchAttribute): Boolean =
        (
            (searchParams?.let { SearchRefineAdvancedFragment.isCarsRefine(it) } == true) ||
                categorySelectionHelper.isAutomotiveCategorySelected()
            ) && CarRefineAttributeView.isMileageOrConstructionYearAttribute(searchAttributeName)

    /**
     * Emits exactly one chip per available attribute, selected or not, so chip positions stay
     * aligned with getAttributeForPosition. Selected values are looked up by attribute id in the
     * params' attribute map.
     */
    private fun processAttributes(
        searchAttributes: List<JsonSearchResult.SearchAttribute>?,
        selectedAttributes: Map<String, ArrayList<String>>,
    ): ArrayList<ChipData> {
        val chipData = ArrayList<ChipData>()
        searchAttributes?.forEach { attribute ->
            if (isCarsSpecificAttribute(attribute)) {
                chipData.add(
                    ChipData(
                        FilterChip.ATTRIBUTE,
                        CarRefineAttributeView.getDisplayValue(attribute, searchParams),
                    ),
                )
            } else {
                val attributeValue = selectedAttributes[attribute.id]
                val attributeValueDisplayString =
                    SearchAttributeCache.getAttributeValueDisplayString(attribute, attributeValue)

                chipData.add(ChipData(FilterChip.ATTRIBUTE, attributeValueDisplayString))
            }
        }

        return chipData
    }

    /**
     * The dialog targets the refine fragment found by tag, which may be null, with request code 0.
     */
    private fun showLanguageSelectionDialog(fragment: MpFragment?) {
        val languageSelectionDialog = LanguageSelectionDialogFragment.newInstance()
        languageSelectionDialog.setTargetFragment(fragment, 0)
        languageSelectionDialog.show(
            activity.supportFragmentManager,
            "languageSelectionDialog",
        )
    }

    /**
     * Accepts null so it can be applied to the animation copy before that copy exists.
     */
    private fun updateFilterBadges(view: FilterItemViewHolder?) {
        view?.displayAllFiltersButton(numFilterSelected())
    }

    /**
     * The REFINE chip writes its count to both the bound holder and the animation copy, keeping
     * the two in step. For attribute chips the name comes from the attribute list, and if the
     * lookup yields null the holder is left as it was.
     */
    override fun onBindViewHolder(holder: FilterItemViewHolder, position: Int) {
        val chip: ChipData = chipsData[position]
        val chipType: FilterChip = chip.type
        val chipValue: String? = chip.displayValue

        when (chipType) {
            FilterChip.REFINE -> {
                updateFilterBadges(holder)
                updateFilterBadges(allFiltersChipCopyToAnimate)
            }
            FilterChip.CATEGORY -> {
                holder.displayItem(activity.getString(R.string.refineCategoryTitle), chipValue)
            }
            FilterChip.LOCATION -> {
                holder.displayItem(activity.getString(R.string.refineLocationTitle), chipValue)
            }
            FilterChip.PRICE -> {
                holder.displayItem(activity.getString(R.string.refinePriceTitle), chipValue)
            }
            FilterChip.LANGUAGE -> {
                holder.displayItem(activity.getString(R.string.searchLanguagesFilter), chipValue)
            }
            else -> {
                val attribute: JsonSearchResult.SearchAttribute? = getAttributeForPosition(position)
                attribute?.let {
                    holder.displayItem(attribute.name, chipValue)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterItemViewHolder {
        val filter =
            SearchFilterChipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The copy has its own inflated binding, separate from the returned holder, and is replaced
        // on every call.
        allFiltersChipCopyToAnimate = FilterItemViewHolder(
            SearchFilterChipBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )
        // The returned holder sets its click listener on its own item view.
        return FilterItemViewHolder(filter)
    }

    /**
     * Ids follow positions, so they change whenever the chip list is rebuilt.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The refine fragment is looked up by tag, may be null, and is passed to the fallbacks as it
     * is. For listener calls the elvis fallback runs only when no listener is set, since the
     * callbacks return Unit.
     */
    private fun handleItemClick(position: Int) {
        val fragment = activity.supportFragmentManager.findFragmentByTag("refineSearchFragment") as? MpFragment

        when (chipsData[position].type) {
            // Does nothing unless the hosting activity is the search results screen.
            FilterChip.REFINE -> {
                if (activity is AdSearchResultsActivity) {
                    activity.showRefineView("chips")
                }
            }
            // With no listener and no refine fragment, the category dialog is shown. When the
            // fragment exists, it handles the click instead.
            FilterChip.CATEGORY -> {
                listener?.onCategoryClickListener(searchSession)
                    ?: if (fragment == null) {
                        showCategorySelectionDialog(activity, searchParams)
                    } else {
                        RefineCategoriesView.handleCategoryViewClick(fragment)
                    }
            }
            // Location clicks always use the built-in handler, even when a listener is set.
            FilterChip.LOCATION -> {
                LocationRefineAttributeView.handleLocationViewClick(
                    activity,
                    fragment,
                    searchParams,
                    SearchRefineSource.BADGE,
                )
            }
            FilterChip.PRICE -> {
                listener?.onItemNonAttributeClickListener(
                    searchSession,
                    SpecialAttributeTypes.ATTRIBUTE_KEY_PRICE_TYPE,
                ) ?: PriceRefineAttributeView.handlePriceViewClick(
                    activity,
                    fragment,
                    searchSession,
                    SearchRefineSource.BADGE,
                    null,
                )
            }
            FilterChip.LANGUAGE -> {
                showLanguageSelectionDialog(fragment)
            }
            else -> {
                listener?.onItemAttributeClickListener(
                    searchSession,
                    getAttributeForPosition(position),
                ) ?: getAttributeForPosition(position)?.let { attribute ->
                    handleAttributeClicked(attribute, activity, fragment)
                }
            }
        }
    }

    /**
     * Sends car mileage and construction year attributes to the car view and every other attribute
     * to the normal view. Both calls are tagged with the badge source.
     */
    private fun handleAttributeClicked(
        attribute: JsonSearchResult.SearchAttribute,
        activity: MpFragmentActivity,
        refineSearchFragment: Fragment?,
    ) {
        if (isCarsSpecificAttribute(attribute)) {
            CarRefineAttributeView.handleAttributeClick(
                searchSession,
                attribute,
                activity,
                refineSearchFragment,
                SearchRefineSource.BADGE,
                null,
            )
        } else {
            NormalRefineAttributeView.handleAttributeClick(
                attribute.name,
                searchSession,
                attribute,
                refineSearchFragment,
                activity,
                SearchRefineSource.BADGE,
                null,
            )
        }
    }

    /**
     * Used both for bound chips and for the unbound animation copy of the refine chip.
     */
    inner class FilterItemViewHolder(filterChip: SearchFilterChipBinding) :
        RecyclerView.ViewHolder(filterChip.root) {

        private val filterIcon = filterChip.filterIcon
        private val filterLabel = filterChip.filterValue
        private val filterDropDown = filterChip.filterDropDown
        private val filterBadge = filterChip.filterBadge
        private val filtersActiveBadge = filterChip.filtersActiveBadge

        /**
         * The animation copy is never bound by the RecyclerView, so its position is NO_POSITION. A
         * click on it therefore falls back to position 0, the REFINE chip.
         */
        private val onClickListener = View.OnClickListener {
            val position = adapterPosition

            if (position != RecyclerView.NO_POSITION) {
                handleItemClick(position)
            } else {
                handleItemClick(FilterChip.REFINE.index)
            }
        }

        val outerLayout: ViewGroup
            get() = itemView as ViewGroup

        init {
            itemView.setOnClickListener(onClickListener)
        }

        /**
         * The left margin is always HALF_MD_MARGIN. The label's parent must supply
         * MarginLayoutParams, or the cast fails.
         */
        private fun updateRightMargin(margin: Int) {
            val layoutParams = filterLabel.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                HALF_MD_MARGIN,
                0,
                margin,
                0,
            )
            filterLabel.layoutParams = layoutParams
        }

        /**
         * Example: a count of 3 shows "3" in the active badge, and a count of 12 shows "9+". A
         * count of 0 hides both badges. The plain badge text is recomputed from numFilterSelected
         * rather than taken from count.
         */
        fun displayAllFiltersButton(count: Int) {
            filterLabel.setText(R.string.refine)

            if (count > 0) {
                filtersActiveBadge.visibility = View.VISIBLE
                val badgeText = if (count > 9) "9+" else count.toString()
                filtersActiveBadge.text = badgeText
                filterIcon.visibility = View.VISIBLE
            } else {
                filterIcon.visibility = View.VISIBLE
                filtersActiveBadge.visibility = View.GONE
                filterBadge.visibility = View.GONE
            }
            filterBadge.text = numFilterSelected().toString()
            filterDropDown.visibility = View.GONE

            updateRightMargin(HALF_MD_MARGIN)

            itemView.isSelected = false
        }

        /**
         * A non-blank value replaces the label and marks the chip selected. A blank or null value
         * shows the label, unselected.
         */
        fun displayItem(label: String?, value: String?) {
            val selected = !value.isNullOrBlank()
            MultiScreenHelper.setText(filterLabel, if (selected) value else label)

            updateRightMargin(0)

            filterIcon.gone()
            filterBadge.gone()
            filtersActiveBadge.gone()

            filterDropDown.visible()

            itemView.isSelected = selected
        }
    }

    /**
     * A null or empty display value means the chip is unselected and not counted.
     */
    class ChipData(var type: FilterChip, var displayValue: String?)

    companion object {
        const val MIN_WIDTH_FILTER_ICON_IN_DP = 40
        /**
         * Read from the application context when the companion is first initialised, so that
         * context must exist before any holder lays out.
         */
        val HALF_MD_MARGIN =
            MpApplication.getAppContext().resources.getDimensionPixelOffset(R.dimen.spacingXxs)

        @JvmStatic
        fun showCategorySelectionDialog(activity: MpFragmentActivity, searchParams: SearchParams?) {
            searchParams ?: return
            CategoryCountDialogFragment.showFor(
                activity,
                activity.supportFragmentManager.findFragmentByTag("refineSearchFragment") as MpFragment?,
                searchParams,
                null,
                true,
            )
        }
    }
}
