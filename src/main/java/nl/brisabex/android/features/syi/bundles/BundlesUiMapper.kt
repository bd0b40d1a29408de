package nl.brisabex.android.features.syi.bundles

import nl.brisabex.android.features.syi.BaseUiMapper
import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.features.syi.util.toErrorMessage

class BundlesUiMapper : BaseUiMapper<BundlesWidget.ViewState>() {

    override fun map(data: Syi2Data): BundlesWidget.ViewState {
        // Without bundles in the form the section is hidden and validation is skipped.
        val bundles = data.form?.bundles ?: return BundlesWidget.ViewState.GONE
        return BundlesWidget.ViewState(
            visibility = true,
            bundles = bundles,
            selectedId = data.values.getString("form_bundle"),
            paid = data.form?.isPaid ?: false,
            errorMessage = validators.validate("form_bundle", data).toErrorMessage(stringProvider, resourcesProvider)
        )
    }

    companion object {
        /**
         * Ignores its input; always hidden with no bundles, selection or error.
         */
        val GONE = object : BaseUiMapper<BundlesWidget.ViewState>() {
            override fun map(data: Syi2Data) = BundlesWidget.ViewState(
                visibility = false,
                bundles = emptyList(),
                selectedId = null,
                paid = false,
                errorMessage = null
            )
        }
    }
}
