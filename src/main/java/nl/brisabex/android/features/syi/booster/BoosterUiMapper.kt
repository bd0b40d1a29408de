/*
 * Builds the booster widget's view state from the form data, but only while the booster test flag
 * is on; otherwise it returns a hidden, unchecked state. GONE supplies a mapper that yields that
 * same hidden state for every input.
 */
package nl.brisabex.android.features.syi.booster

import com.evtetec.android.core.datamodel.AdFeatureType
import nl.brisabex.android.features.syi.BaseUiMapper
import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.service.AbbaTestController

class BoosterUiMapper(private val abbaTestController: AbbaTestController) : BaseUiMapper<BoosterWidget.ViewState>() {

    override fun map(data: Syi2Data): BoosterWidget.ViewState {
        return if (abbaTestController.isBoosterEnabled) {
            val features = data.form?.features
            val available = features?.featuresForSale?.advertisementBooster ?: false
            val views = features?.featureProperties?.advertisementBoosterNumberOfViews ?: 0
            val cents = features?.featureFees?.advertisementBoosterFeeInCents?.toInt() ?: 0
            // The box starts checked only when the stored form_features set holds the booster
            // feature name; a missing set counts as unchecked.
            val checked = data.values.getStringSet("form_features")?.contains(AdFeatureType.ADVERTISEMENT_BOOSTER.name) ?: false

            // Positional order maps availability to visibility and the checked flag to enabled, so
            // a missing form gives a hidden, unchecked widget.
            BoosterWidget.ViewState(available, views, cents, checked)
        } else {
            GONE_VIEW_STATE
        }
    }

    companion object {
        private val GONE_VIEW_STATE = BoosterWidget.ViewState(visibility = false, viewsCount = 0, cents = 0, enabled = false)
        val GONE = object : BaseUiMapper<BoosterWidget.ViewState>() {
            override fun map(data: Syi2Data) = GONE_VIEW_STATE
        }
    }
}
