package com.evtetec.android.features.syi

import com.evtetec.android.features.syi.Syi2Activity.OptionsMenuViewState
import com.evtetec.android.features.syi.di.Syi2Di

/**
 * Maps the Syi2 form UI data into the options menu.
 *
 * @param settings used to determine whether to show or not show the barcode scan button (when the data model tells it's available).
 */
open class OptionsMenuUiMapper(private val settings: Syi2Settings) : BaseUiMapper<OptionsMenuViewState>() {

    companion object {
        /**
         * Always hides the barcode button whatever the data. Syi2Di.settings must already be set
         * when the companion first loads, or this throws.
         */
        val GONE = object : OptionsMenuUiMapper(Syi2Di.settings!!) {
            override fun map(data: Syi2Data): OptionsMenuViewState = OptionsMenuViewState(false)
        }
    }

    /**
     * A missing form counts as no barcode support.
     */
    override fun map(data: Syi2Data): OptionsMenuViewState =
        OptionsMenuViewState((data.form?.hasBarcodeSupport ?: false) && !settings.isBarcodesDisabled)
}
