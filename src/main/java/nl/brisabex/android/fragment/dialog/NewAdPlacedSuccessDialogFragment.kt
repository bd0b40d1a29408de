/*
 * Shows the dialog that follows placing an ad, choosing its content from arguments set by the
 * create factories. onCreateDialog first honours an explicit DialogType, then the backend's
 * BestNextAction dialog type. Otherwise it logs the value and falls back to the social-sharing
 * dialog. Each builder wires its buttons to handlers that dismiss, open another screen, or both,
 * while reportDialogShown and reportButtonClicked record popup analytics. The ad, dialog type and
 * best next action are read lazily from the arguments, so they must be set before first use.
 */
package nl.brisabex.android.fragment.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import com.evtetec.android.core.navigation.feature.settings.NavigationActionsSettings
import com.evtetec.android.core.navigation.feature.smbbundles.NavigationActionsSmbBundles
import com.evtetec.android.core.navigation.feature.syi.NavigationActionsSyi
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.activity.FeatureFeesActivity
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.capi.json.AdWrapper
import nl.brisabex.android.datamodel.FeatureFlags
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.MpSettings
import nl.brisabex.android.fragment.MpDialogFragment
import nl.brisabex.android.fragment.PaymentOrigin
import nl.brisabex.android.utils.MpCrashAnalytics
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

private const val ARG_AD = "ad"
private const val ARG_BEST_NEXT_ACTION = "bestNextAction"

class NewAdPlacedSuccessDialogFragment : MpDialogFragment() {

    /**
     * Deserialised from the arguments on first access; it is null when the fragment was created
     * without an ad.
     */
    private val ad: MpAd? by lazy { arguments?.getSerializable(ARG_AD) as MpAd? }

    private val dialogType: DialogType? by lazy { arguments?.getSerializable(ARG_DIALOG_TYPE) as DialogType? }

    private val bestNextAction: AdWrapper.BestNextAction? by lazy {
        arguments?.getSerializable(
            ARG_BEST_NEXT_ACTION
        ) as AdWrapper.BestNextAction?
    }

    private fun createAttributeTipDialog(): Dialog {
        return MpAlertDialog.Builder(activity)
            .setView(R.layout.ad_placed_attribute_tip_dialog)
            .setNegativeButton(R.string.seeAdTextShort, this::onCloseButtonClick)
            .setPositiveButton(R.string.moreAttritubetsTipEditAdText, this::onEditAdAttributesButtonClick)
            .create()
    }

    @SuppressLint("InflateParams")
    private fun createBuyFeaturesDialog(): Dialog {
        // Inflated without a parent because the alert dialog attaches it through setView. The link
        // inside is wired by hand because it is not a dialog button.
        val contentView = LayoutInflater.from(context).inflate(R.layout.ad_placed_buy_features_dialog, null)

        contentView.findViewById<View>(R.id.buyFeaturesLinkText).setOnClickListener { onBuyFeaturesLinkClick(it) }

        return MpAlertDialog.Builder(activity)
            .setView(contentView)
            .setPositiveButton(R.string.seeAdText, this::onCloseButtonClick)
            .create()
    }

    private fun createSmbBundleDialog(): Dialog {
        return MpAlertDialog.Builder(activity)
            .setMessage(R.string.adPlacedSmbBundleText)
            .setPositiveButton(R.string.adPlacedSmbBundleButtonText, this::onBuySmbBundleButtonClick)
            .setNegativeButton(R.string.seeAdTextShort, this::onCloseButtonClick)
            .create()
    }

    /**
     * Dismisses before opening the SMB bundles screen, then records the click.
     */
    private fun onBuySmbBundleButtonClick(dialog: DialogInterface, which: Int) {
        dismiss()
        activity?.startActivity(NavigationActionsSmbBundles.openSmbBundles())
        reportButtonClicked("SmbBundleBegin")
    }

    private fun createDagtopperDialog(): Dialog {
        return MpAlertDialog.Builder(activity)
            .setView(R.layout.ad_placed_dagtopper_dialog)
            .setPositiveButton(R.string.adPlacedFeaturesButtonText, this::onBuyDagtopperButtonClick)
            .setNegativeButton(R.string.seeAdTextShort, this::onCloseButtonClick)
            .create()
    }

    private fun createDefaultDialog(): Dialog {
        return createSocialSharingDialog()
    }

    private fun createLocationSettingsDialog(): Dialog {
        // This runs while the dialog is built, before the user taps anything. The show-on-map
        // setting is therefore turned on locally and on the server as soon as this dialog is
        // created.
        enableShowOnMapAgain()

        return MpAlertDialog.Builder(activity)
            .setView(R.layout.ad_placed_enable_show_on_map_dialog)
            .setNegativeButton(R.string.navigationSettings, this::onSettingsButtonClick)
            .setPositiveButton(R.string.locationInfoDialogNegativeButton, this::onCloseButtonClick)
            .create()
    }

    @SuppressLint("InflateParams")
    private fun createSocialSharingDialog(): Dialog {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.ad_placed_social_sharing_dialog, null)

        contentView.findViewById<View>(R.id.badgeDialogShareButton).setOnClickListener { onShareButtonClick(it) }

        return MpAlertDialog.Builder(activity)
            .setView(contentView)
            .setPositiveButton(R.string.seeAdText, this::onCloseButtonClick)
            .create()
    }

    private fun enableShowOnMapAgain() {
        // set ShowOnMap flag in local settings to true
        MpSettings.setShowMapOnVipEnabled(true)

        // set ShowOnMap flag on server to true
        val api = ApiProvider.getInstance()
        api.mergedApi.updateUserLocationSetting(true)
    }

    private fun onBuyDagtopperButtonClick(dialog: DialogInterface, which: Int) {
        dismiss()
        // Passes FeatureFlags with dagTopper set to true and origin AFTER_PLACEMENT, whereas the
        // features link passes null flags and origin SYI.
        activity?.also {
            it.startActivity(
                FeatureFeesActivity.launchForExistingAd(
                    activity, ad, PaymentOrigin.AFTER_PLACEMENT, "PostAdSuccessScreen",
                    FeatureFlags().apply { dagTopper = true }
                )
            )
        }
    }

    private fun onBuyFeaturesLinkClick(view: View) {
        dismiss()
        activity?.also {
            it.startActivity(
                FeatureFeesActivity.launchForExistingAd(
                    activity, ad, PaymentOrigin.SYI, "PostAdSuccessScreen", null
                )
            )
        }
        reportButtonClicked("FeatureAdBegin")
    }

    /**
     * Every builder wires one of its buttons here.
     */
    private fun onCloseButtonClick(dialog: DialogInterface, which: Int) {
        dismiss()
    }

    private fun onEditAdAttributesButtonClick(dialog: DialogInterface, which: Int) {
        // Does nothing without an ad. Otherwise it opens the ad at its attributes, passing the
        // negation of isReserved and a moreAttributesTip extra.
        ad?.also {
            val intent = NavigationActionsSyi.openRyi(it.urn, !it.isReserved, openAttributes = true)

            intent.putExtra("moreAttributesTip", true)

            startActivity(intent)
        }
    }

    private fun onSettingsButtonClick(dialog: DialogInterface, which: Int) {
        MpAnalyticsTracker.trackEvent(GAEventCategory.POSTAD, "Settings", "clicked")
        startActivity(NavigationActionsSettings.openSettings())
    }

    private fun onShareButtonClick(view: View) {
        ad?.also {
            // The A/B flag picks the share title and decides whether a promotional line is
            // prefixed to the text. For an ad titled "Bike" priced "50", the text ends with
            // "Bike", "50" and the short URL on separate lines.
            val saleabilityXIVActive = MpApplication.getAbbaTestController().isSaleabilityXIVEnabled
            ShareIntentBuilder.shareVip(
                resources.getString(
                    if (saleabilityXIVActive) R.string.saleabilitySocialShareTitle else R.string.shouldNotMissEmailText
                ),
                "${if (saleabilityXIVActive) resources.getString(R.string.saleabilitySocialShareText) + "\n" else ""}" +
                        "${it.title}\n${it.priceString}\n${it.shortUrl}",
                GAEventCategory.POSTAD,
                activity
            )
            reportButtonClicked("ShareAdBegin")
        }
    }

    private fun reportButtonClicked(action: String) {
        // Without an ad, the AD_ID dimension falls back to an empty string before the click is
        // tracked under the popup category.
        MpAnalyticsTracker.setCustomDimension(CustomDimension.AD_ID, ad?.urn ?: "")
        MpAnalyticsTracker.trackEvent(GAEventCategory.AD_PLACEMENT_MODEL_POPUP, action, "")
    }

    private fun reportDialogShown(label: String) {
        MpAnalyticsTracker.trackEvent(GAEventCategory.AD_PLACEMENT_MODEL_POPUP, "AdPlacementModelPopupDisplayed", label)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // An explicit DialogType wins over any best next action. Each create factory stores only
        // one of the two, so this check picks the matching source.
        if (dialogType == DialogType.BUY_SMB_BUNDLE) {
            reportDialogShown("SmbBundleUpsell")
            return createSmbBundleDialog()
        }
        // A return inside this inline lambda leaves onCreateDialog directly; only the else branch
        // falls through to the logging below. A null action or null type skips the block.
        // BUY_FEATURES and ADD_MORE_ATTRIBUTES return without a shown event.
        bestNextAction?.dialogType?.also {
            when (it) {
                AdWrapper.BestNextAction.DialogType.SHARE_ON_SOCIAL_MEDIA -> {
                    reportDialogShown("SocialShare")
                    return createSocialSharingDialog()
                }
                AdWrapper.BestNextAction.DialogType.BUY_DAGTOPPER -> {
                    reportDialogShown("FeatureUpsell")
                    return createDagtopperDialog()
                }
                AdWrapper.BestNextAction.DialogType.BUY_FEATURES -> return createBuyFeaturesDialog()
                AdWrapper.BestNextAction.DialogType.ADD_MORE_ATTRIBUTES -> {
                    return createAttributeTipDialog()
                }
                AdWrapper.BestNextAction.DialogType.ASK_USER_SHOW_MAP_ON_VIP_PERMISSION -> {
                    reportDialogShown("AskShowOnMapPermission")
                    return createLocationSettingsDialog()
                }
                else -> {
                }
            }
        }
        // unknown or missing dialog type: log it and fall back to the default dialog
        MpCrashAnalytics.logException(IllegalArgumentException("Unsupported or missing bestNextAction: ${bestNextAction?.dialogType}"))

        // Reached for a missing or unhandled dialog type; the fallback is the social-sharing
        // dialog.
        return createDefaultDialog()
    }

    fun show(fragmentManager: FragmentManager) {
        // Uses the class name as the fragment tag.
        show(fragmentManager, NewAdPlacedSuccessDialogFragment::class.java.name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A dialog asked for by the screen itself rather than by the backend's best next action.
     */
    enum class DialogType {
        BUY_SMB_BUNDLE,
    }

    companion object {
        private const val ARG_AD = "ad"
        private const val ARG_BEST_NEXT_ACTION = "bestNextAction"
        private const val ARG_DIALOG_TYPE = "dialogType"

        @JvmStatic
        fun create(ad: MpAd?, dialogType: DialogType): NewAdPlacedSuccessDialogFragment {
            val fragment = NewAdPlacedSuccessDialogFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(ARG_AD, ad)
                putSerializable(ARG_DIALOG_TYPE, dialogType)
            }
            return fragment
        }

        @JvmStatic
        fun create(ad: MpAd?, bestNextAction: AdWrapper.BestNextAction?): NewAdPlacedSuccessDialogFragment {
            val fragment = NewAdPlacedSuccessDialogFragment()
            val arguments = Bundle()
            arguments.putSerializable(ARG_AD, ad)
            arguments.putSerializable(ARG_BEST_NEXT_ACTION, bestNextAction)
            fragment.arguments = arguments
            return fragment
        }
    }
}
