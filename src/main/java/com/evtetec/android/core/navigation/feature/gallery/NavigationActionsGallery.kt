package com.evtetec.android.core.navigation.feature.gallery

import com.evtetec.android.core.navigation.HzActionIntent

import org.koin.core.component.KoinComponent

/**
 * Gallery/image picker navigation Actions
 */
object NavigationActionsGallery : KoinComponent {
    /**
     * Open multiselect gallery image picker
     */
    @JvmStatic
    fun openMultiselectGallery(selectedAlbum: String?, selectionLimit: Int, shouldAutoFinish: Boolean) = HzActionIntent(
        "horizon.action.gallery.multiselect.open",
    )
        .putExtra("album", selectedAlbum)
        .putExtra("selection_limit", selectionLimit)
        .putExtra("auto_finish", shouldAutoFinish)

    /**
     * Open image picker with albums
     * Used in chat
     */
    fun openChatGallery(
        maxImages: Int,
        shouldAutoFinish: Boolean,
        exitWithAnimation: Boolean,
    ) = HzActionIntent(
        "horizon.action.chat.galleryalbums.open",
    )
        .putExtra("selection_limit", maxImages)
        .putExtra("auto_finish", shouldAutoFinish)
        .putExtra("exit_with_animation", exitWithAnimation)

    /**
     * Open image picker for saleability screen
     */
    fun openSaleabilityGallery(
        maxImages: Int,
        shouldAutoFinish: Boolean,
        exitWithAnimation: Boolean,
    ) = HzActionIntent(
        "horizon.action.syi.imgallery.open",
    )
        .putExtra("selection_limit", maxImages)
        .putExtra("auto_finish", shouldAutoFinish)
        .putExtra("exit_with_animation", exitWithAnimation)

    /**
     * Open seller profile edit gallery
     */
    fun openSellerProfileEditeGallery(exitWithAnimation: Boolean) = HzActionIntent(
        "horizon.action.sellerprofileedit.gallery.open",
    )
        .putExtra("exit_with_animation", exitWithAnimation)
}
