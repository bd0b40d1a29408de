package com.evtetec.android.feature.myprofile.view

/**
 * Contains data necessary to display a NDFC declaration widget.
 *
 * @param visible Whether to show the widget or not.
 * @param selection Currently selected option (or none at all).
 */
data class NdfcDeclarationWidgetState(
    val visible: Boolean,
    val selection: Selection,
) {
    /**
     * NoSelection leaves both radio buttons unchecked; any other value checks exactly one.
     */
    enum class Selection { NoSelection, PrivateSeller, BusinessSeller }
}
