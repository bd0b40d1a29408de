package nl.brisabex.android.activity.search

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import nl.brisabex.android.R

enum class ItemsVisualisation(
    @DrawableRes val drawableResourceId: Int,
    val flipperIndex: Int,
    val analytics: Analytics,
) {
    LIST(
        R.drawable.view_list,
        0,
        Analytics(
            "/LR/%sSEARCH/LIST?q=%s",
            "/LR/%sBROWSE/LIST",
            "/LR/%sZERO/LIST",
            "list",
        ),
    ),

    GALLERY(
        R.drawable.view_gallery,
        0,
        Analytics(
            "/LR/%sSEARCH/PHOTO?q=%s",
            "/LR/%sBROWSE/PHOTO",
            "/LR/%sZERO/PHOTO",
            "gallery",
        ),
    ),

    MAP(
        R.drawable.view_map,
        1,
        Analytics(
            "/LR/%sSEARCH/MAP?q=%s",
            "/LR/%sBROWSE/MAP",
            "/LR/%sZERO/MAP",
            "map",
        ),
    ),
    ;

    /**
     * Analytics page names and custom dimension for a visualisation.
     */
    data class Analytics(
        val searchName: String,
        val browseName: String,
        val zsrpName: String,
        val customDimension: String,
    )

    /**
     * The position of this mode in the display-mode drop-down (list, gallery, map).
     */
    val dropdownIndex: Int
        get() = ordinal

    /**
     * The name of this mode in the display-mode drop-down.
     */
    @get:StringRes
    val displayNameId: Int
        get() = when (this) {
            LIST -> R.string.displayModeList
            GALLERY -> R.string.displayModeGallery
            MAP -> R.string.displayModeMap
        }

    companion object {
        /**
         * The mode the user picked last on the result screen; null until one is picked. It is kept
         * while the app runs.
         */
        @JvmStatic
        var lastSelectedSearchVisualisation: ItemsVisualisation? = null

        /**
         * The modes offered; [includeBigPhoto] is accepted for the callers that pass it, there is
         * no separate big-photo mode.
         */
        @JvmStatic
        fun getItemsFor(keepScrolling: Boolean, includeBigPhoto: Boolean): List<ItemsVisualisation> =
            getItemsFor(keepScrolling)

        @JvmStatic
        fun getItemsFor(keepScrolling: Boolean): List<ItemsVisualisation> {
            // Without keepScrolling, takeIf yields null and listOfNotNull drops MAP, leaving LIST
            // and GALLERY in that order.
            return listOfNotNull(
                LIST,
                GALLERY,
                MAP.takeIf { keepScrolling },
            )
        }
    }
}
