/*
 * Builds the bundles widget's view state from the form's bundles, the stored selection and the
 * validation result for the bundle field. GONE supplies a mapper that always yields a hidden,
 * empty state.
 */
package nl.brisabex.android.features.syi.bundles

import nl.brisabex.android.features.syi.BaseUiMapper
import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.features.syi.util.toErrorMessage

class BundlesUiMapper : BaseUiMapper<BundlesWidget.ViewState>() {

    override fun map(data: Syi2Data): BundlesWidget.ViewState {
        // Without a form or a bundle list, the widget is hidden rather than shown empty.
        val bundles = data.form?.bundles ?: return BundlesWidget.ViewState.GONE
        return BundlesWidget.ViewState(
            isVisible = true,
            bundles = bundles,
            selectedBundle = data.values.getString("form_bundle"),
            isAutoExtendTextVisible = data.form?.isPaid ?: false,
            error = validators.validate("form_bundle", data).toErrorMessage(stringProvider, resourcesProvider)
        )
    }

    companion object {
        val GONE = object : BaseUiMapper<BundlesWidget.ViewState>() {
            override fun map(data: Syi2Data) = BundlesWidget.ViewState(
                isVisible = false,
                bundles = emptyList(),
                selectedBundle = null,
                isAutoExtendTextVisible = false,
                error = null
            )
        }
    }
}
