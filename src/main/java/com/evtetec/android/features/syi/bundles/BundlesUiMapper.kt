/*
 * Turns form data into the bundle widget's ViewState. The stored "form_bundle" value becomes the
 * selected key, isPaid sets the auto-extend notice and the validation result becomes the error
 * text.
 */
package com.evtetec.android.features.syi.bundles

import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.util.toErrorMessage

class BundlesUiMapper : BaseUiMapper<BundlesWidget.ViewState>() {

    companion object {
        val GONE: BaseUiMapper<BundlesWidget.ViewState> = object : BaseUiMapper<BundlesWidget.ViewState>() {
            override fun map(data: Syi2Data) = BundlesWidget.ViewState(false, emptyList(), null, false, null)
        }
    }

    override fun map(data: Syi2Data): BundlesWidget.ViewState {
        // A null form or a null bundle list hides the widget.
        val bundles = data.form?.bundles ?: return BundlesWidget.ViewState.GONE
        val validation = validators.validate("form_bundle", data)
        return BundlesWidget.ViewState(
            true,
            bundles,
            data.values.getString("form_bundle"),
            data.form.isPaid == true,
            validation.toErrorMessage(stringProvider, resourcesProvider)
        )
    }
}
