/*
 * Shows a dialog that confirms deleting the user's ads, drafts, favorites or bids, and passes the
 * outcome back to whoever opened it. onCreateDialog loads the fragment arguments into the view
 * model, then builds either a plain confirmation dialog (actionType 3) or a dialog that may offer
 * delete reasons. Both dialogs wire their buttons through setupDialogButtons when shown. A
 * positive click first registers an observer on the view model LiveData that matches the ad type,
 * then starts the deletion. When that observer fires, the caller's nested bundle goes to the
 * target fragment and to a hosting activity that implements PositiveClickListener, and the dialog
 * closes.
 */
package nl.brisabex.android.features.placing.mymp.deletedialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.base.settings.HzUserSettings
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.ui.dialog.DialogHelper
import com.evtetec.android.core.ui.dialog.HorizonDialog.HorizonDialogBuilder
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.ces.CesDialogFragment
import nl.brisabex.android.ces.CesDialogHelper
import nl.brisabex.android.config.MonolithConfig
import nl.brisabex.android.features.placing.mymp.deletedialog.reviews.BuyerReviewPickerActivity
import nl.brisabex.android.features.placing.mymp.myads4.MyAds4Fragment
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import unnamed.AnalyticsTracker
import unnamed.PositiveClickListener

class DeleteMyAdsDialogFragment : DialogFragment() {

    val analyticsTracker by inject<AnalyticsTracker>()
    val hzUserSettings by inject<HzUserSettings>()
    private val monolithConfig by inject<MonolithConfig>()

    /**
     * Created on first use with this fragment as the ViewModelStoreOwner, so the same instance
     * survives configuration changes of the fragment. The factory gets hzUserSettings plus a
     * persistence and a repository resolved from Koin.
     */
    private val deleteMyAdsViewModel by lazy {
        val factory = DeleteMyAdsViewModelFactory(
            hzUserSettings,
            adPersistence = get(),
            adRepository = get()
        )
        ViewModelProvider(this@DeleteMyAdsDialogFragment, factory)[DeleteMyAdsViewModel::class.java]
    }

    /**
     * The observer is tied to this fragment's lifecycle.
     */
    private fun observeAdsFavoriteRemove(bundle: Bundle) {
        // When the fragment is not attached to an activity, no observer is registered and no
        // result is ever returned for this click.
        activity?.let { nnActivity ->
            deleteMyAdsViewModel.adsFavoriteRemoveLiveData.observe(this) { resourceUrns ->
                when (resourceUrns.status) {
                    // LOADING shows the waiting dialog. SUCCESS and ERROR hide it again, and any
                    // other status is ignored.
                    ResourceStatus.LOADING -> WaitingDialogFragment.showWaitingDialog(activity)
                    ResourceStatus.SUCCESS -> {
                        WaitingDialogFragment.hideWaitingDialog(activity)
                        returnResultAndDismiss(bundle)
                    }
                    ResourceStatus.ERROR -> {
                        WaitingDialogFragment.hideWaitingDialog(activity)
                        // On failure the message is stored in the result bundle and the result is
                        // still delivered, so callers tell success from error by the presence of
                        // this key.
                        bundle.putString(BUNDLE_DELETE_AD_FAVORITE_AND_BID_ERROR, resourceUrns.message)
                        returnResultAndDismiss(bundle)
                    }
                    else -> {}
                }
            }
        }
    }

    private fun observeDeletion(
        adType: AdType,
        bundle: Bundle,
        categoryForTracking: GAEventCategory?,
        labelForTracking: String?
    ) {
        // Chooses which LiveData to watch. MINE and MINE_AND_DRAFT share the my-ad flow, and
        // FAVORITE and BID share the remove flow.
        when (adType) {
            AdType.MINE, AdType.MINE_AND_DRAFT -> observeMyAdDeletion(bundle, categoryForTracking, labelForTracking)
            AdType.DRAFT -> observeDraftDeletion(bundle)
            AdType.FAVORITE -> observeAdsFavoriteRemove(bundle)
            AdType.BID -> observeAdsFavoriteRemove(bundle)
            else -> {
                // Any other type returns the result and dismisses at once, which happens before
                // onPositiveButtonClicked runs in the click listener.
                returnResultAndDismiss(bundle)
            }
        }
    }

    /**
     * Every draft response, successful or not, hides the waiting dialog and returns the bundle
     * without adding any keys.
     */
    private fun observeDraftDeletion(bundle: Bundle) {
        activity?.let { nnActivity ->
            deleteMyAdsViewModel.adDeleteResponseLiveData.observe(this) { adDeleteResponse ->
                WaitingDialogFragment.hideWaitingDialog(nnActivity)

                returnResultAndDismiss(bundle)
            }
        }
    }

    private fun observeMyAdDeletion(
        bundle: Bundle,
        categoryForTracking: GAEventCategory?,
        labelForTracking: String?
    ) {
        activity?.let { nnActivity ->
            deleteMyAdsViewModel.adDeleteResponseLiveData.observe(this) { adDeleteResponse ->
                WaitingDialogFragment.hideWaitingDialog(activity)

                // The reason id and URNs are added whether or not the deletion succeeded.
                bundle.putInt(BUNDLE_DELETE_REASON_KEY, deleteMyAdsViewModel.reasonId)
                bundle.putStringArrayList(BUNDLE_DELETE_AD_URNS, deleteMyAdsViewModel.adUrns)
                if (adDeleteResponse.successful) {
                    if (categoryForTracking != null) {
                        analyticsTracker.sendEvent(categoryForTracking, "DeleteAdSuccess", labelForTracking)
                    }
                    // Asks the my-ads list to refresh only after a successful deletion.
                    MyAds4Fragment.requestRefresh()
                    if (deleteMyAdsViewModel.reasonId == DeleteReason.SOLD_VIA_THE_APP.reasonId) {
                        analyticsTracker.sendEvent(GAEventCategory.MY_ADS, "SoldviaMPClick", "")
                        // When the caller supplied buyer review details, the buyer review picker
                        // is opened for those entries after a sale through the app.
                        if (bundle.containsKey("EXTRA_BUYER_REVIEW_DETAILS")) {
                            requireActivity().startActivity(
                                bundle.getParcelableArrayList<Parcelable>("EXTRA_BUYER_REVIEW_DETAILS")
                                    ?.let { BuyerReviewPickerActivity.getBuyerReviewPickerScreen(it.toList()) }
                            )
                        }
                    }

                    if (deleteMyAdsViewModel.reasonId == DeleteReason.SOLD_VIA_THE_APP.reasonId) {
                        // If the CES survey is shown, only the hosting activity is notified and
                        // the dialog is dismissed. returnResultAndDismiss is skipped, so the
                        // target fragment gets no onActivityResult in that case.
                        if (showCesDialogIfInExperiment(nnActivity)) {
                            (activity as? PositiveClickListener)?.doPositiveClick(bundle)
                            dismiss()
                            return@observe
                        }
                    }
                } else {
                    // On failure an error dialog is shown, and the result is still returned below
                    // with the reason and URNs set.
                    DialogHelper.showWithMessage(
                        R.string.myMpErrorDeletingMyAdsTitle,
                        adDeleteResponse.errorMessage,
                        nnActivity
                    )
                }

                returnResultAndDismiss(bundle)
            }
        }
    }

    /**
     * Always reports RESULT_OK, including after an error, so receivers must inspect the bundle
     * contents. Both receivers get the same bundle before the dialog closes.
     */
    private fun returnResultAndDismiss(bundle: Bundle) {
        // Provide result to the target fragment
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().putExtras(bundle))

        // Provide result to the hosting activity
        (activity as? PositiveClickListener)?.doPositiveClick(bundle)
        dismiss()
    }

    /**
     * Asks only to confirm, without offering a reason choice.
     */
    private fun setupAdDeletionConfirmationDialog(): AlertDialog {
        val confirmTitleID = R.string.eraseMyAdSelectYourReasonTitle

        val builder = object : HorizonDialogBuilder(requireActivity()) {
            override fun additionalOnShowSetup(dialog: AlertDialog?) {
                super.additionalOnShowSetup(dialog)
                dialog?.also {
                    setupDialogButtons(dialog)
                }
            }
        }
        // The create() result here is discarded. The chain only configures the builder, which is
        // created again at the end. The null button listeners are replaced in setupDialogButtons.
        builder.setTitle(confirmTitleID)
            .setPositiveButton(R.string.eraseYes, null)
            .setNegativeButton(R.string.cancel, null)
            .create()

        // For a single ad of the user's own, the reason is fixed to SOLD_VIA_THE_APP and both
        // reason views are hidden. For other cases only the view model's message is shown.
        if (deleteMyAdsViewModel.isSingleDeleteForMyAd) {
            builder.setMessage(getString(R.string.titleDeleteAdConfirmation))
            deleteMyAdsViewModel.positiveButtonIsEnabled.value = true // Since user cant select a reason
            deleteMyAdsViewModel.selectedDeleteReason = DeleteReason.SOLD_VIA_THE_APP
            val contentView = layoutInflater.inflate(R.layout.delete_my_ad_reasons_dialog, null)
            contentView.findViewById<View>(R.id.deleteAdReasonMessage).visibility = View.GONE
            contentView.findViewById<View>(R.id.deleteReasonsGroup).visibility = View.GONE
            builder.setView(contentView)
        } else {
            builder.setMessage(deleteMyAdsViewModel.message)
        }

        return builder.create()
    }

    private fun setupDialog(): AlertDialog {
        val builder = object : HorizonDialogBuilder(requireActivity()) {
            override fun additionalOnShowSetup(dialog: AlertDialog?) {
                super.additionalOnShowSetup(dialog)
                dialog?.also {
                    setupDialogButtons(dialog)
                }
            }
        }

        // For a single ad of the user's own, the reasons layout is shown with the quoted ad title.
        // The positive button follows the view model's enabled flag.
        if (deleteMyAdsViewModel.isSingleDeleteForMyAd) {
            val dialogView = LayoutInflater.from(requireActivity())
                .inflate(R.layout.delete_my_ad_reasons_dialog, null)
            deleteMyAdsViewModel.positiveButtonIsEnabled.observe(this) {
                toggleOkButton(it)
            }
            with(dialogView.findViewById<TextView>(R.id.deleteAdReasonMessage)) {
                text = resources.getString(R.string.eraseMyAdSelectYourReasonMessageFormat, deleteMyAdsViewModel.adTitle)
            }

            // The view model itself receives the radio selection changes.
            dialogView.findViewById<RadioGroup>(R.id.deleteReasonsGroup)
                .setOnCheckedChangeListener(deleteMyAdsViewModel)
            builder.setTitle(R.string.eraseMyAdSelectYourReasonTitle).setView(dialogView)
        } else {
            builder.setMessage(deleteMyAdsViewModel.message)
        }

        // The buttons get null listeners so that setupDialogButtons can attach its own listeners
        // once the dialog is shown. Clicks then leave the dialog open until the code dismisses it.
        return builder.setPositiveButton(R.string.eraseYes, null)
            .setNegativeButton(R.string.cancel, null).create()
    }

    private fun setupDialogButtons(alertDialog: AlertDialog): AlertDialog {
        // A missing nested bundle falls back to an empty one, so there is no tracking category and
        // nothing to pass on.
        val bundle = arguments?.getBundle(BUNDLE_KEY) ?: Bundle()
        // When no category is stored this is null, and the success and cancel events are then not
        // sent.
        val categoryForTracking = bundle.getSerializable(DELETE_AD_TRACKING_CATEGORY_BUNDLE_KEY) as? GAEventCategory
        val labelForTracking = bundle.getString(DELETE_AD_TRACKING_LABEL_BUNDLE_KEY, "")

        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            // Disabling the button keeps a second click from starting the deletion again and
            // stacking more observers.
            it.isEnabled = false
            if (hzUserSettings.isUserLoggedIn) {
                // The waiting dialog is shown only for logged-in users. Observers still hide it on
                // completion either way.
                WaitingDialogFragment.showWaitingDialog(activity)
            }
            // The observer is registered before the deletion is started, so the outcome is not
            // missed.
            observeDeletion(deleteMyAdsViewModel.adType, bundle, categoryForTracking, labelForTracking)
            deleteMyAdsViewModel.onPositiveButtonClicked()
        }

        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener {
            WaitingDialogFragment.hideWaitingDialog(activity)
            // A cancel event is tracked only for the user's own ads that have a tracking category.
            if (deleteMyAdsViewModel.isMyAd && categoryForTracking != null) {
                analyticsTracker.sendEvent(categoryForTracking, "DeleteAdCancel", labelForTracking)
            }
            this@DeleteMyAdsDialogFragment.dismiss()
        }
        return alertDialog
    }

    /**
     * Returns true only for users in the experiment when the helper reports that it showed the
     * survey. The control group logs a trigger event and returns false, as does everyone else.
     */
    private fun showCesDialogIfInExperiment(activity: FragmentActivity): Boolean {
        val source = CesDialogFragment.Source.AFTER_AD_REMOVED
        return if (monolithConfig.isInCesAdSoldExp) {
            val cesDialogHelper = CesDialogHelper(source)
            cesDialogHelper.showCesDialogIfRequired(activity, activity.getString(R.string.cesDescriptionAdSold), targetFragment, 95)
        } else if (monolithConfig.isInControlGroupCesAdSoldExp) {
            analyticsTracker.sendEvent(GAEventCategory.CES, "ControlGroupTrigger", source.toString())
            false
        } else {
            false
        }
    }

    /**
     * Before the dialog exists, the safe cast yields null and nothing changes.
     */
    private fun toggleOkButton(enabled: Boolean) {
        (dialog as AlertDialog?)?.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = enabled
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Missing arguments arrive as null. A type that is not an AdType also becomes null through
        // the safe cast.
        deleteMyAdsViewModel.initialiseData(
            adUrns = arguments?.getStringArrayList(AD_URNS_KEY),
            adDraftIds = arguments?.getLongArray(AD_DRAFT_IDS_KEY)?.toList(),
            adTitle = arguments?.getString(AD_TITLE_KEY),
            adType = arguments?.getSerializable(AD_TYPE_KEY) as? AdType
        )
        val bundle = arguments?.getBundle(BUNDLE_KEY) ?: Bundle()
        // Action type 3 only asks to confirm the deletion, without choosing a reason
        return if (3 == bundle.getInt("actionType")) {
            setupAdDeletionConfirmationDialog()
        } else {
            setupDialog()
        }
    }

    companion object {
        const val DIALOG_TAG = "delete_ads_fragment"
        const val BUNDLE_KEY = "bundle"
        const val BUNDLE_DELETE_REASON_KEY = "bundleDeleteReason"
        const val BUNDLE_DELETE_AD_URNS = "bundleDeleteAdUrns"
        const val BUNDLE_DELETE_AD_FAVORITE_AND_BID_ERROR = "bundleDeleteAdFavoriteError"
        const val DELETE_AD_TRACKING_CATEGORY_BUNDLE_KEY = "delete_ad_tracking_category_bundle_key"
        const val DELETE_AD_TRACKING_LABEL_BUNDLE_KEY = "delete_ad_tracking_label_bundle_key"

        const val AD_TITLE_KEY = "adTitle"
        const val AD_URNS_KEY = "adUrns"
        const val AD_DRAFT_IDS_KEY = "draftAdIds"
        const val AD_TYPE_KEY = "adType"

        /**
         * Resolved once from the application context when the companion is first loaded. Later
         * locale changes do not update it.
         */
        val AD_TITLE_IF_UNSPECIFIED: String =
            MpApplication.getAppContext().resources.getString(R.string.eraseProductTitle)

        @JvmStatic
        fun newInstance(adUrns: ArrayList<String>, adType: AdType, args: Bundle): DeleteMyAdsDialogFragment {
            // Passes a null title, so the default title is used.
            return newInstance(adUrns, adType, adTitle = null, args)
        }

        @JvmStatic
        fun newInstance(
            adUrns: ArrayList<String>,
            adType: AdType,
            adTitle: String?,
            args: Bundle
        ): DeleteMyAdsDialogFragment {
            // No draft ids are passed. Only URNs identify the ads.
            return newInstance(listOf(), adUrns, adType, adTitle, args)
        }

        fun newInstance(
            adDraftIds: List<Long>,
            adUrns: List<String>,
            adType: AdType,
            adTitle: String?,
            args: Bundle
        ): DeleteMyAdsDialogFragment {
            val deleteMyAdsFragment = DeleteMyAdsDialogFragment()
            val title = AD_TITLE_IF_UNSPECIFIED
            val bundle = Bundle()
            bundle.putLongArray(AD_DRAFT_IDS_KEY, adDraftIds.toLongArray())
            bundle.putStringArrayList(AD_URNS_KEY, ArrayList(adUrns))
            bundle.putSerializable(AD_TYPE_KEY, adType)
            // A non-empty title is wrapped in double quotes, so Bike becomes "Bike". A null or
            // empty title uses AD_TITLE_IF_UNSPECIFIED unquoted.
            bundle.putString(AD_TITLE_KEY, if (adTitle.isNullOrEmpty()) title else "\"$adTitle\"")
            // The caller's args are nested under BUNDLE_KEY. setupDialogButtons reads this nested
            // bundle back, adds result keys to it, and hands it to the receivers.
            bundle.putBundle(BUNDLE_KEY, args)
            deleteMyAdsFragment.arguments = bundle
            return deleteMyAdsFragment
        }
    }
}
