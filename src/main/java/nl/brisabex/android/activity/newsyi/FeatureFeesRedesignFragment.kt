/*
 * Builds the feature-selection screen and links each feature row to the presenter's selection. One
 * of two layouts is chosen by an experiment flag. Every row gets a checkbox that edits
 * presenter.currentSelection, a price line filled from dialogConfig.featureFees, and a visibility
 * taken from dialogConfig.availableFeatures. The submit and cancel bar appears only when an ad URN
 * is present, and the back button follows the same split: without an ad it submits the selection,
 * with one it cancels and is tracked.
 */
package nl.brisabex.android.activity.newsyi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import com.evtetec.android.core.datamodel.AdFeatureType
import nl.brisabex.android.fragment.dialog.FeatureFeeDialogConfig
import nl.brisabex.android.utils.PriceUtils

class FeatureFeesRedesignFragment : FeatureFeesBaseFragment() {

    override fun onBackPressed() {
        // Without an ad there is no explicit submit button, so going back is how the selection
        // gets delivered.
        if (adUrn.isNullOrBlank()) {
            presenter.submitPage()
        } else {
            presenter.cancelPage()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val abbaTestController = MpApplication.getAbbaTestController()
        // Both layouts must contain the same view ids, since onViewCreated looks them up
        // regardless of which layout was inflated.
        return if (abbaTestController.isInFeatureReorderingExp) {
            inflater.inflate(R.layout.feature_fees_reordering_exp_layout, container, false)
        } else {
            inflater.inflate(R.layout.feature_fees_redesign_layout, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With the flag off the snippet container is always hidden, whatever availableFeatures
        // says; with it on, availability decides.
        if (MpApplication.getAbbaTestController().isExtraImagesSnippetFeatureEnabled) {
            requireView().findViewById<LinearLayout>(R.id.extraImagesSnippet).apply {
                setupFeatureCheckbox(this, AdFeatureType.EXTRA_IMAGES_SNIPPET)
                setFeatureCostText(this, dialogConfig.featureFees.extraImagesSnippetFeeInCents)
            }

            requireView().findViewById<RelativeLayout>(R.id.extraImagesSnippetContainer).let {
                setVisibility(it, dialogConfig.availableFeatures.showExtraImagesSnippet())
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.extraImagesSnippetContainer).let {
                setVisibility(it, false)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.dagtopper).apply {
            setupFeatureCheckbox(this, AdFeatureType.DAG_TOPPER)
            setFeatureCostText(this, dialogConfig.featureFees.dagtopperFeeInCents)
            // Each of the three topper rows hides itself; their shared container is handled
            // separately below.
            setVisibility(this, dialogConfig.availableFeatures.showDagTopper())
        }

        requireView().findViewById<LinearLayout>(R.id.dagtopper3days).apply {
            setupFeatureCheckbox(this, AdFeatureType.DAG_TOPPER_3DAYS)
            setFeatureCostText(this, dialogConfig.featureFees.dagTopper3DaysFeeInCents)
            setVisibility(this, dialogConfig.availableFeatures.showThreeDaysDagTopper())
        }

        requireView().findViewById<LinearLayout>(R.id.topad).apply {
            setupFeatureCheckbox(this, AdFeatureType.DAG_TOPPER_7DAYS)
            setFeatureCostText(this, dialogConfig.featureFees.topAdFeeInCents)
            setVisibility(this, dialogConfig.availableFeatures.showSevenDaysDagTopper())
        }

        requireView().findViewById<RelativeLayout>(R.id.topAdsContainer).let {
            // The group stays visible if at least one of the three topper rows is available.
            setVisibility(it, showTopAdGroup(dialogConfig.availableFeatures))
        }

        requireView().findViewById<LinearLayout>(R.id.bumpup).apply {
            setupFeatureCheckbox(this, AdFeatureType.BUMP_UP)
            setFeatureCostText(this, dialogConfig.featureFees.bumpUpFeeInCents)
        }

        requireView().findViewById<RelativeLayout>(R.id.bumpupContainer).let {
            // For bump-up, urgency and blikvanger the surrounding container is hidden rather than
            // the row.
            setVisibility(it, dialogConfig.availableFeatures.showBumpUp())
        }

        requireView().findViewById<LinearLayout>(R.id.urgent_ad).apply {
            setupFeatureCheckbox(this, AdFeatureType.URGENCY)
            setFeatureCostText(this, dialogConfig.featureFees.urgencyFeeInCents)
        }

        requireView().findViewById<RelativeLayout>(R.id.urgentAdContainer).let {
            setVisibility(it, dialogConfig.availableFeatures.showUrgentAd())
        }

        requireView().findViewById<LinearLayout>(R.id.blikvanger).apply {
            setupFeatureCheckbox(this, AdFeatureType.BLIKVANGER)
            setFeatureCostText(this, dialogConfig.featureFees.blikvangerFeeInCents)
        }

        requireView().findViewById<RelativeLayout>(R.id.blikvangerContainer).let {
            setVisibility(it, dialogConfig.availableFeatures.showBlikvanger())
        }

        requireView().findViewById<LinearLayout>(R.id.buttonBar).apply {
            // The button bar is only shown when editing an existing ad
            setVisibility(this, !adUrn.isNullOrBlank())
            // The label is set in code, overriding whatever text the layout defines.
            findViewById<TextView>(R.id.submitButton).setText(R.string.featureOfferingSubmitText)
            findViewById<TextView>(R.id.submitButton).setOnClickListener {
                presenter.submitPage()
            }
            findViewById<View>(R.id.cancelButton).setOnClickListener {
                presenter.cancelPage()
            }
        }
    }

    private fun setFeatureCostText(
        viewGroup: ViewGroup,
        priceInCents: Int?,
    ) {
        val feeViewWrapper = viewGroup.findViewById<TextView>(R.id.featureCost)
        // A null price hides the cost line; otherwise the cents value is widened to Long and
        // formatted by PriceUtils.
        priceInCents?.let {
            feeViewWrapper.text = PriceUtils.centsToEuroString(it.toLong())
        } ?: run { feeViewWrapper.visibility = View.GONE }
    }

    private fun setVisibility(viewGroup: ViewGroup, show: Boolean) {
        viewGroup.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun setupFeatureCheckbox(viewGroup: ViewGroup, feature: AdFeatureType) {
        val checkbox = viewGroup.findViewById<CheckBox>(R.id.featureChecked)
        // The initial state is set before the listener is attached, so restoring a checked box
        // does not fire an update.
        checkbox.isChecked = presenter.currentSelection.contains(feature)
        checkbox.setOnCheckedChangeListener { _, isChecked ->
            presenter.currentSelection = presenter.currentSelection.update(feature, isChecked)
        }
    }

    private fun showTopAdGroup(availableFeatures: FeatureFeeDialogConfig.AvailableFeatures): Boolean {
        return availableFeatures.showDagTopper()
            || availableFeatures.showThreeDaysDagTopper()
            || availableFeatures.showSevenDaysDagTopper()
    }

    companion object {
        /**
         * The given bundle becomes the fragment arguments unchanged.
         */
        @JvmStatic fun create(
            args: Bundle,
        ): FeatureFeesRedesignFragment = FeatureFeesRedesignFragment().apply {
            arguments = args
        }
    }
}
