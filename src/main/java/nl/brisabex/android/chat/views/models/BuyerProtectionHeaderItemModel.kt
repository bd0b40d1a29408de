/*
 * Header item model holding string resource ids for a buyer-protection title and description.
 */
package nl.brisabex.android.chat.views.models

data class BuyerProtectionHeaderItemModel(
    val titleResId: Int,
    val descriptionResId: Int,
) : HeaderItemModel()
