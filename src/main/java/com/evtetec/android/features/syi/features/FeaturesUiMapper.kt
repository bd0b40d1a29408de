/*
 * Turns the form data into the view state of the features widget. It reads the selected feature
 * names from the "form_features" value set and drops the advertisement booster. It then picks a
 * text producer by whether any features remain, and that producer supplies the hint, the text and
 * the colour. The tag carries a fee dialog config built from the form's features for sale, the
 * selected feature types, and the current and original fees, with defaults when the form or its
 * features are null. Each selected feature is shown as its translated name followed by its price
 * in brackets.
 */
package com.evtetec.android.features.syi.features

import com.evtetec.android.core.datamodel.AdFeatureType
import nl.brisabex.android.datamodel.FeatureFees
import nl.brisabex.android.datamodel.FeatureFlags
import nl.brisabex.android.utils.PriceUtils
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseTextWidget
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.Syi2Form
import nl.brisabex.android.fragment.dialog.FeatureFeeDialogConfig
import nl.brisabex.android.utils.getPrettyProductStringResource

class FeaturesUiMapper : BaseUiMapper<FeaturesWidget.ViewState>() {

    companion object {
        /**
         * Fixed mapper whose map ignores the data and always returns the GONE base state.
         */
        val GONE: BaseUiMapper<FeaturesWidget.ViewState> = object: BaseUiMapper<FeaturesWidget.ViewState>() {
            override fun map(data: Syi2Data) = FeaturesWidget.ViewState(BaseTextWidget.ViewState.GONE)
        }
    }

    /**
     * Returns "-" when there is no form or no fee table. Otherwise the cents value is passed to
     * PriceUtils.centsToEuroString, so a fee of 495 becomes centsToEuroString(495).
     */
    private fun featurePrice(form: Syi2Form?, feature: AdFeatureType): String {
        val fees = form?.features?.featureFees ?: return "-"
        // The trailing ?: return means that a feature not listed here, or a null fee, also gives
        // "-".
        val fee: Number = when (feature) {
            AdFeatureType.UP_CALL                -> fees.upcallFeeInCents
            AdFeatureType.URGENCY                -> fees.urgencyFeeInCents
            AdFeatureType.ETALAGE                -> fees.etalageFeeInCents
            AdFeatureType.DAG_TOPPER             -> fees.dagtopperFeeInCents
            AdFeatureType.DAG_TOPPER_3DAYS       -> fees.dagTopper3DaysFeeInCents
            AdFeatureType.DAG_TOPPER_7DAYS       -> fees.dagTopper7DaysFeeInCents
            AdFeatureType.EXTRA_IMAGES_SNIPPET   -> fees.extraImagesSnippetFeeInCents
            else                          -> null
        } ?: return "-"
        return PriceUtils.centsToEuroString(fee.toLong())
    }

    // Selected features, without the advertisement booster
    private fun getFeatures(data: Syi2Data): List<String> {
        // A missing set counts as empty, so the mapper falls back to the zero-features producer.
        val featureStrings = data.values.getStringSet("form_features") ?: emptySet()
        return featureStrings.filter { it != AdFeatureType.ADVERTISEMENT_BOOSTER.name }
    }

    /**
     * Names that AdFeatureType.forString cannot resolve give "-". Known names give the translated
     * product name plus " (price)", with the price taken from featurePrice.
     */
    internal fun toFeatureString(data:Syi2Data, feature: String): String =
            AdFeatureType.forString(feature)?.let { feature ->
                val featureString = stringProvider.getTranslatedString(getPrettyProductStringResource(feature))
                featureString + " (" + featurePrice(data.form, feature) + ")"
            } ?:
                    "-"



    /**
     * getFeatures runs twice, once to choose the producer and once for the dialog's selected
     * types. A name that does not resolve to an AdFeatureType still counts when choosing the
     * producer, but mapNotNull drops it from the dialog list.
     */
    override fun map(data: Syi2Data): FeaturesWidget.ViewState {
        val producer: TextProducer =
                if (getFeatures(data).isEmpty()) ZeroFeaturesProducer(data) else NonZeroFeaturesProducer(data)
        return FeaturesWidget.ViewState(
                BaseTextWidget.ViewState(
                        data.form?.isPaid == true,
                        producer.hintText(),
                        producer.text(),
                        producer.textColor(),
                        null,
                        FeaturesWidget.Tag(FeatureFeeDialogConfig(
                                FeatureFeeDialogConfig.AvailableFeatures.create(data.form?.features?.featuresForSale ?:
                                                                                FeatureFlags()),
                                                                       getFeatures(data).mapNotNull { AdFeatureType.forString(it) },
                                                                       null,
                                                                       data.form?.features?.featureFees ?: FeatureFees(),
                                                                       data.form?.features?.originalFeatureFees ?: FeatureFees()),
                                          data.form?.features?.userProfile),
                        true))
    }

    /**
     * Base for the two text strategies. Each subclass reads the shared data and uses the outer
     * mapper's stringProvider.
     */
    internal open abstract inner class TextProducer(protected val data: Syi2Data) {
        abstract fun hintText(): String?
        abstract fun text(): String
        abstract fun textColor(): Int
    }


    /**
     * With nothing selected, the fee label becomes the main text in the meta colour, and there is
     * no hint.
     */
    private inner class ZeroFeaturesProducer(data: Syi2Data) : TextProducer(data) {

        override fun hintText(): String? = null

        override fun text(): String = stringProvider.getTranslatedString(R.string.featureFeesText)

        override fun textColor(): Int = R.color.metaText

    }

    /**
     * With features selected, the fee label moves into the hint. The text lists each feature
     * through toFeatureString, joined by ", ".
     */
    internal inner class NonZeroFeaturesProducer(data: Syi2Data): TextProducer(data){
        override fun hintText(): String = stringProvider.getTranslatedString(R.string.featureFeesText)

        override fun text(): String = getFeatures(data).joinToString(", ") { toFeatureString(data, it) }

        override fun textColor(): Int =  R.color.textAndIcons
    }

}
