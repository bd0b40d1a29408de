/*
 * Turns Syi2Data into the options menu state. Barcode ad submission is offered only when the form
 * reports barcode support and settings do not disable barcodes.
 */
package nl.brisabex.android.features.syi

import nl.brisabex.android.features.syi.Syi2Activity.OptionsMenuViewState
import nl.brisabex.android.features.syi.di.Syi2Di

open class OptionsMenuUiMapper(private val settings: Syi2Settings) : BaseUiMapper<OptionsMenuViewState>() {

    override fun map(data: Syi2Data): OptionsMenuViewState =
        OptionsMenuViewState(
            supportsAdSubmitFromBarcode = data.form?.hasBarcodeSupport == true && !settings.isBarcodesDisabled,
        )

    companion object {
        // GONE always hides barcode submission, yet it still reads Syi2Di.settings with !!, so it
        // throws if that is unset when first accessed.
        val GONE: OptionsMenuUiMapper = object : OptionsMenuUiMapper(Syi2Di.settings!!) {
            override fun map(data: Syi2Data) = OptionsMenuViewState(supportsAdSubmitFromBarcode = false)
        }
    }
}
