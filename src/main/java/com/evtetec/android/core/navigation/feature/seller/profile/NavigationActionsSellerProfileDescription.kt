/*
 * Builds the intent for the seller profile description screen, passing title, header, content and
 * an optional logo as extras; null values are still put under their keys.
 */
package com.evtetec.android.core.navigation.feature.seller.profile

import com.evtetec.android.core.navigation.HzActionIntent

object NavigationActionsSellerProfileDescription {
    fun openDescription(
        title: String?,
        header: String?,
        content: String?,
        logo: Int? = null,
    ) = HzActionIntent(
        action = "horizon.action.seller.profile.description.open",
    )
        .putExtra("extra_title", title)
        .putExtra("extra_header", header)
        .putExtra("extra_content", content)
        .putExtra("extra_logo", logo)
}
