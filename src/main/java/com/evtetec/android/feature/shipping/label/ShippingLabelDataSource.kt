package com.evtetec.android.feature.shipping.label

import android.content.Context
import com.evtetec.android.core.navigation.ShippingLabel
import com.evtetec.android.core.ui.view.BarcodeViewState
import nl.brisabex.android.R

/**
 * The view state of a shipping label: its receiver and package as the label carries them, the carrier's (the
 * label's theme) logo and service point finder, the explanation link the label's message carries.
 */
internal class ShippingLabelDataSource(private val context: Context) {

    operator fun invoke(label: ShippingLabel, barcodeViewState: BarcodeViewState): ShippingLabelViewState =
        ShippingLabelViewState.Content(
            title = context.getString(R.string.shippingLabelTitle),
            company = label.company?.takeIf { it.isNotBlank() },
            fullName = label.name,
            address = label.address.takeIf { it.isNotBlank() },
            packageType = label.packageType,
            barcodeViewState = barcodeViewState,
            footerText = label.footerText,
            themeServicePointLink = when (label.theme) {
                "postnl" -> context.getString(R.string.shippingLabelServicePointsPostnl)
                "bpost" -> context.getString(R.string.shippingLabelServicePointsBpost)
                else -> null
            },
            themeExplanationLink = label.infoLink,
            themeLogoRes = when (label.theme) {
                "postnl" -> R.drawable.logo_postnl
                "bpost" -> R.drawable.logo_bpost
                else -> null
            },
        )
}
