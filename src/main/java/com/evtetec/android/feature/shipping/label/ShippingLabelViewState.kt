package com.evtetec.android.feature.shipping.label

import com.evtetec.android.core.ui.view.BarcodeViewState

internal sealed class ShippingLabelViewState {
    data object Loading : ShippingLabelViewState()

    /** The label as shown: the receiver, the package, the code and the carrier's links and logo. */
    data class Content(
        val title: String,
        val company: String?,
        val fullName: String,
        val address: String?,
        val packageType: String,
        val barcodeViewState: BarcodeViewState,
        val footerText: String?,
        val themeServicePointLink: String?,
        val themeExplanationLink: String?,
        val themeLogoRes: Int?,
    ) : ShippingLabelViewState()
}
