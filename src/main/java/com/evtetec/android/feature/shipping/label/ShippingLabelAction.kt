package com.evtetec.android.feature.shipping.label

import com.evtetec.android.core.navigation.ShippingLabel

/** What the shipping label screen asks of its view model. */
internal sealed class ShippingLabelAction {
    /** Draw the label, its code as wide as the barcode view is. */
    data class Initialize(val shippingLabel: ShippingLabel, val barcodeWidth: Int) : ShippingLabelAction()
    data object MissingLabel : ShippingLabelAction()
    data object BarcodeClicked : ShippingLabelAction()
    data object ServicePointsClicked : ShippingLabelAction()
}
