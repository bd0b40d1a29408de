/*
 * Builds an AdSense custom channel string for one ad slot from its position, category, layout,
 * search query and experiment data. build() starts from an underscore-joined base of fixed
 * placeholders plus the page type and L1 category id, then appends "+"-prefixed suffixes for feed
 * query age, ad index and experiment values. Experiment values come from an app-config channel
 * override matching the position name if there is one, else from the labs values cached in the
 * companion by processLabsConfig, else from the LabsController resolved through Koin. Example:
 * FEED_HP with adsenseIndex 2 and no experiments gives "0_a_hpf_x_x_x_x_x_x+ad2".
 */
package nl.brisabex.android.uielements.advertising

import nl.brisabex.android.MpApplication
import com.evtetec.android.core.advertising.adsense.AdsensePosition
import nl.brisabex.android.datamodel.MpCategory
import com.evtetec.android.core.datamodel.app.Config
import nl.brisabex.android.activity.search.ItemsVisualisation
import com.evtetec.android.core.labs.LabsController
import nl.brisabex.android.datamodel.abbatesting.LabsConfig

import org.koin.core.component.get
import org.koin.core.component.KoinComponent

class AdsenseChannelBuilder @JvmOverloads constructor(
    private val position: AdsensePosition,
    private val category: MpCategory? = null,
    private val itemsVisualisation: ItemsVisualisation? = null,
    private val searchQuery: String? = null,
    private val dominantCategoryL1Id: Int? = null,
    private val adsenseIndex: Int? = null,
    private val searchTermQueryLimitInHours: Int? = null,
    private val appConfig: Config? = MpApplication.getAppConfig(),
) : KoinComponent {
    /**
     * Suffixes always follow the order query age, ad index, experiment values, and a null input
     * adds nothing; e.g. searchTermQueryLimitInHours 24 adds "+feed_queryage_hours_upto_24".
     */
    fun build(): String =
        getCustomChannel()
            .plus(
                searchTermQueryLimitInHours?.let { "+feed_queryage_hours_upto_$it" }
                    ?: "",
            ).plus(
                adsenseIndex?.let { "+ad$it" } ?: "",
            ).plus(
                getExperimentValues()?.let { "+$it" } ?: "",
            )

    // Segments are joined with underscores; unused slots keep their "x" placeholder.
    private fun getCustomChannel(): String =
        CONST_EXPLND
            .plus("_")
            .plus(CONST_OS)
            .plusPage()
            .plusCategoryId()
            .plusCategoryL2Id()
            .plusGeoId()
            .plusAds()
            .plusExpName()
            .plusExpGroup()
            .plusPageConst()

    /**
     * The companion cache wins while it is non-null, even when it is an empty list; the
     * Koin-provided LabsController is asked only while nothing has been cached.
     */
    fun getExperimentValuesList() =
        labsExperimentValues
            ?: get<LabsController>()
                .getLabsConfig()
                .getExperimentValuesFor(ADSENSE_EXPERIMENT_GROUPS_KEY)

    /**
     * A null or any other visualisation adds no suffix, so a search results page then gets plain
     * "srl".
     */
    private fun getLayoutType() =
        when (itemsVisualisation) {
            ItemsVisualisation.LIST -> "lv"
            ItemsVisualisation.GALLERY -> "gv"
            else -> ""
        }

    private fun getExperimentValuesString() = getExperimentValuesList().joinToString("+")

    /**
     * Checks run in this order; a position matching none gives an empty page segment, which leaves
     * two adjacent underscores in the channel.
     */
    private fun getPageType() =
        when {
            this.isVip() -> "vip"
            this.isSrp() -> "srl".plus(getLayoutType())
            this.isLrpBrowsing() -> "brl".plus(getLayoutType())
            this.isZsrp() -> "zrp".plus(getLayoutType())
            this.isHomeFeed() -> "hpf"
            else -> ""
        }

    /**
     * The home feed adds no category segment, so its channel has one segment fewer than other
     * pages; a category with a positive id adds its L1 id, and a missing or non-positive one falls
     * back to the level-0 segment.
     */
    private fun String.plusCategoryId() =
        if (this@AdsenseChannelBuilder.isHomeFeed()) {
            this
        } else {
            this@AdsenseChannelBuilder.category
                ?.let {
                    if (it.categoryId > 0) {
                        this.plus("_").plus(getL1CategoryId(it))
                    } else {
                        this.plusLevel0PlusDominantCategoryId()
                    }
                } ?: this.plusLevel0PlusDominantCategoryId()
        }

    /**
     * Adds "_0", extended with ".<id>" when a dominant L1 id is known, e.g. dominantCategoryL1Id 5
     * gives "_0.5".
     */
    private fun String.plusLevel0PlusDominantCategoryId() =
        if (this@AdsenseChannelBuilder.dominantCategoryL1Id != null) {
            this.plus("_$CONST_EXPLND")
                .plus(".")
                .plus(this@AdsenseChannelBuilder.dominantCategoryL1Id.toString())
        } else {
            this.plus("_$CONST_EXPLND")
        }

    private fun isHomeFeed() = this@AdsenseChannelBuilder.position == AdsensePosition.FEED_HP

    /**
     * An override whose position equals this position's positionName replaces the labs values
     * entirely; a null config acts as no overrides, and an empty labs list yields null so build()
     * appends nothing.
     */
    private fun getExperimentValues() =
        appConfig
            ?.adsenseChannelOverrides
            .orEmpty()
            .firstOrNull { it.position == this@AdsenseChannelBuilder.position.positionName }
            ?.channel
            ?: if (getExperimentValuesList().isNotEmpty()) getExperimentValuesString() else null

    private fun String.plusPage() = this.plus("_").plus(getPageType())

    private fun String.plusCategoryL2Id() = this.plus("_").plus(CONST_L2_CAT_ID)

    private fun String.plusGeoId() = this.plus("_").plus(CONST_GEO_ID)

    private fun String.plusAds() = this.plus("_").plus(CONST_ADS)

    private fun String.plusExpName() = this.plus("_").plus(CONST_EXP_NAME)

    private fun String.plusExpGroup() = this.plus("_").plus(CONST_EXP_GROUP)

    private fun String.plusPageConst() = this.plus("_").plus(CONST_PAGE)

    /**
     * Browsing and search results share the LRP positions and differ only by whether searchQuery
     * is null or empty.
     */
    private fun isLrpBrowsing() = isLrp() && searchQuery.isNullOrEmpty()

    private fun isSrp() = isLrp() && !searchQuery.isNullOrEmpty()

    private fun isLrp() =
        listOf(
            AdsensePosition.LRP_LIST,
            AdsensePosition.LRP_GRID,
            AdsensePosition.LRP_BIG_GRID,
        ).contains(this@AdsenseChannelBuilder.position)

    private fun isVip() =
        listOf(
            AdsensePosition.PHONE_VIP_BOTTOM,
            AdsensePosition.TABLET_VIP_BOTTOM,
        ).contains(this@AdsenseChannelBuilder.position)

    private fun isZsrp() = AdsensePosition.ZSRP == this@AdsenseChannelBuilder.position

    /**
     * A category that is not L1 is reported by its parent's id.
     */
    private fun getL1CategoryId(category: MpCategory) =
        if (category.isL1()) {
            category.categoryId
        } else {
            category.getParentCategory().getCategoryId()
        }

    companion object {
        const val CONST_EXP_GROUP = "x"
        const val CONST_EXP_NAME = "x"
        const val CONST_ADS = "x"
        const val CONST_GEO_ID = "x"
        const val CONST_L2_CAT_ID = "x"
        const val CONST_PAGE = "x"
        const val CONST_EXPLND = "0"
        const val CONST_OS = "a"
        /**
         * Used both for the cached labs values and for the LabsController lookup.
         */
        const val ADSENSE_EXPERIMENT_GROUPS_KEY = "adsense"

        /**
         * The adsense experiment values of the last labs config processed; null until one is.
         */
        private var labsExperimentValues: List<String>? = null

        /**
         * Takes the adsense experiment values of a new labs config, so the channels built from
         * now on carry them.
         */
        @JvmStatic
        fun processLabsConfig(config: LabsConfig?) {
            // Shared by every builder instance; a null config resets the cache to null, so later
            // lookups go back to the LabsController.
            labsExperimentValues = config?.getExperimentValuesFor(ADSENSE_EXPERIMENT_GROUPS_KEY)
        }
    }
}
