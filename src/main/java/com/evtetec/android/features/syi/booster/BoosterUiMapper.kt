/*
 * Builds the booster widget's view state from the form data, but only when both the A/B test check
 * and the feature-matrix flag allow the booster; otherwise it returns one fixed hidden state. The
 * visibility, view count and fee come from the form's feature sections, and the checked state
 * comes from the selected feature types.
 */
package com.evtetec.android.features.syi.booster

import com.evtetec.android.core.datamodel.AdFeatureType
import com.evtetec.android.core.labs.AbbaTestController
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import nl.brisabex.android.config.FeatureMatrix

/**
 * Mapper for booster [BoosterWidget.ViewState].
 */
public class BoosterUiMapper(private val abbaTestController: AbbaTestController) : BaseUiMapper<BoosterWidget.ViewState>() {
    override fun map(data: Syi2Data): BoosterWidget.ViewState {
        return if (abbaTestController.isBoosterEnabled() && FeatureMatrix.instance().isSyiBoosterEnabled) {
            val features = data.form?.features
            // A missing form or missing feature section gives a hidden widget with 0 views and 0
            // cents.
            val visibility = features?.featuresForSale?.advertisementBooster ?: false
            val viewsCount = features?.featureProperties?.advertisementBoosterNumberOfViews ?: 0
            val cents = features?.featureFees?.advertisementBoosterFeeInCents?.toInt() ?: 0
            val selectedFeaturesTypes = data.values.getStringSet("form_features")
            // Checked only if the "form_features" set holds the enum's name; a missing set counts
            // as unchecked.
            val enabled =
                selectedFeaturesTypes?.contains(AdFeatureType.ADVERTISEMENT_BOOSTER.name) ?: false

            BoosterWidget.ViewState(visibility, viewsCount, cents, enabled)
        } else {
            GONE_VIEW_STATE
        }
    }

    public companion object {
        /**
         * Mapper that ignores its input and always yields the hidden state.
         */
        public val GONE: BaseUiMapper<BoosterWidget.ViewState> = object : BaseUiMapper<BoosterWidget.ViewState>() {
            override fun map(data: Syi2Data): BoosterWidget.ViewState {
                return GONE_VIEW_STATE
            }
        }

        /**
         * The hidden state shared by both mappers: not visible, no views, no price, unchecked.
         */
        private val GONE_VIEW_STATE = BoosterWidget.ViewState(false, 0, 0, false)
    }
}
