/*
 * Runs the dialog that confirms deleting, or removing, a user's ads, drafts, favourites or bids.
 * It asks for a delete reason or a plain confirmation, and it sends the delete through
 * DeleteMyAdsViewModel. onCreateDialog loads the arguments into the view model and builds one of
 * two AlertDialogs. Their button listeners are set once the dialog is shown. A positive tap first
 * registers an observer for the matching LiveData and then starts the request in the view model.
 * When a response arrives, the result bundle goes to the target fragment and to the host activity,
 * and the dialog dismisses itself.
 */
package com.evtetec.android.feature.mympvertical.deletedialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.evtetec.android.core.base.settings.HzSettings
import com.evtetec.android.core.base.settings.HzUserSettings
import com.evtetec.android.core.datamodel.mymp.MyAdType
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.ui.dialog.BrandedAlertDialog.BrandedAlertDialogBuilder
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment
import com.evtetec.android.feature.mympvertical.R
import com.evtetec.android.feature.mympvertical.config.ModuleConfig
import com.evtetec.android.feature.mympvertical.reviewpicker.BuyerReviewPickerActivity

import de.greenrobot.event.EventBus
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

import unnamed.AnalyticsTracker
import unnamed.CesIntentFactory
import unnamed.DeleteMyAdsViewModelFactory
import unnamed.PositiveClickListener
import unnamed.R as SharedR
import unnamed.RefreshMyAdsEvent

class DeleteMyAdsDialogFragment : DialogFragment() {

    private val hzSettings: HzSettings by inject()
    private val hzUserSettings: HzUserSettings by inject()
    private val moduleConfig: ModuleConfig by inject()
    /**
     * Created lazily with this fragment as owner, so the same view model is kept across
     * configuration changes; the two get() calls resolve the factory's other dependencies from
     * Koin.
     */
    private val deleteMyAdsViewModel: DeleteMyAdsViewModel by lazy {
        ViewModelProvider(
            this,
            DeleteMyAdsViewModelFactory(
                hzUserSettings,
                get(),
                get(),
            ),
        ).get(DeleteMyAdsViewModel::class.java)
    }
    private val analyticsTracker: AnalyticsTracker by inject()

    /**
     * Reading this also consumes it: when it returns true, the current time is stored, so the next
     * call returns false for 7,776,000,000 ms (90 × 24 × 3600 × 1000). With no stored value, the
     * 0L default makes the first call return true.
     */
    private fun canShowCesDialog(): Boolean {
        val lastCesShownTime = hzSettings.settingsPrefs().getLong("AD_SOLD_SURVEY", 0L)
        // The CES dialog is shown at most once every 90 days
        val canShow = (System.currentTimeMillis() - lastCesShownTime) >= 7_776_000_000L

        // Update the last shown time if we're going to show the CES dialog
        if (canShow) {
            hzSettings.settingsPrefs()
                .edit()
                .putLong("AD_SOLD_SURVEY", System.currentTimeMillis())
                .apply()
        }

        return canShow
    }

    /**
     * FAVORITE and BID removals share this observer. It waits through LOADING and finishes on
     * SUCCESS or ERROR; any other status is ignored.
     */
    private fun observeAdsFavoriteRemove(bundle: Bundle) {
        activity?.let {
            deleteMyAdsViewModel.adsFavoriteRemoveLiveData.observe(this) { adsFavoriteRemoveResponse ->
                when (adsFavoriteRemoveResponse.status) {
                    ResourceStatus.LOADING -> WaitingDialogFragment.showWaitingDialog(activity)
                    ResourceStatus.SUCCESS -> {
                        WaitingDialogFragment.hideWaitingDialog(activity)
                        returnResultAndDismiss(bundle)
                    }
                    ResourceStatus.ERROR -> {
                        WaitingDialogFragment.hideWaitingDialog(activity)
                        // The result is still delivered as RESULT_OK, so receivers have to check
                        // this key to tell that the removal failed.
                        bundle.putString("bundleDeleteAdFavoriteError", adsFavoriteRemoveResponse.message)
                        returnResultAndDismiss(bundle)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Must run before onPositiveButtonClicked so the observer is in place when the view model
     * posts the response. Ad types not listed here finish at once without waiting for a response.
     */
    private fun observeDeletion(
        adType: MyAdType,
        bundle: Bundle,
        trackingCategory: GAEventCategory?,
        trackingLabel: String,
    ) {
        when (adType) {
            MyAdType.MINE, MyAdType.MINE_AND_DRAFT -> observeMyAdDeletion(bundle, trackingCategory, trackingLabel)
            MyAdType.DRAFT -> observeDraftDeletion(bundle)
            MyAdType.FAVORITE -> observeAdsFavoriteRemove(bundle)
            MyAdType.BID -> observeAdsFavoriteRemove(bundle)
            else -> returnResultAndDismiss(bundle)
        }
    }

    /**
     * Any emission counts as done; the response content is not inspected for drafts.
     */
    private fun observeDraftDeletion(bundle: Bundle) {
        activity?.let { act ->
            deleteMyAdsViewModel.adDeleteResponseLiveData
                .observe(this) {
                    WaitingDialogFragment.hideWaitingDialog(act)
                    returnResultAndDismiss(bundle)
                }
        }
    }

    /**
     * On success, tracking and the refresh event happen first, then the sold-via-app follow-ups.
     * On failure, an error dialog is shown over the activity. In both cases the result is returned
     * unless the sold-via-app experiment branch returns early.
     */
    private fun observeMyAdDeletion(
        bundle: Bundle,
        trackingCategory: GAEventCategory?,
        trackingLabel: String,
    ) {
        activity?.let { act ->
            deleteMyAdsViewModel.adDeleteResponseLiveData
                .observe(this) { adDeleteResponse ->
                    WaitingDialogFragment.hideWaitingDialog(activity)
                    if (adDeleteResponse.successful) {
                        trackingCategory?.let { category ->
                            analyticsTracker.sendEvent(category, "DeleteAdSuccess", trackingLabel)
                        }
                        refreshMyActiveAds()
                        if (deleteMyAdsViewModel.reasonId == DeleteReason.SOLD_VIA_THE_APP.reasonId) {
                            analyticsTracker.sendEvent(GAEventCategory.MY_ADS, "SoldviaMPClick", "")
                            // The buyer review picker opens only when the caller passed buyer
                            // details; otherwise the sold-via-app path only sends the analytics
                            // event.
                            if (bundle.containsKey("EXTRA_BUYER_REVIEW_DETAILS")) {
                                requireActivity().startActivity(
                                    bundle.getParcelableArrayList<Parcelable>(
                                        "EXTRA_BUYER_REVIEW_DETAILS",
                                    )?.let { BuyerReviewPickerActivity.getBuyerReviewPickerScreen(it.toList()) }
                                )
                            }
                        }
                        if ((deleteMyAdsViewModel.reasonId == DeleteReason.SOLD_VIA_THE_APP.reasonId) &&
                            showCesDialogIfInExperiment(act)
                        ) {
                            (activity as? PositiveClickListener)?.doPositiveClick(bundle)
                            this@DeleteMyAdsDialogFragment.dismiss()
                            return@observe
                        }
                    } else {
                        InfoDialogFragment.showWithMessage(
                            SharedR.string.myMpErrorDeletingMyAdsTitle,
                            adDeleteResponse.errorMessage,
                            act,
                        )
                    }
                    returnResultAndDismiss(bundle)
                }
        }
    }

    private fun refreshMyActiveAds() {
        // Posted as sticky so a subscriber that registers after the delete, such as a list screen
        // resumed later, still receives it.
        EventBus.getDefault().postSticky(RefreshMyAdsEvent)
    }

    /**
     * Both receivers may get the same bundle: the target fragment through onActivityResult, and
     * the host activity when it implements PositiveClickListener.
     */
    private fun returnResultAndDismiss(bundle: Bundle) {
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().putExtras(bundle))
        (activity as? PositiveClickListener)?.doPositiveClick(bundle)
        dismiss()
    }

    private fun setupAdDeletionConfirmationDialog(): AlertDialog {
        val alertDialogBuilder =
            object : BrandedAlertDialogBuilder(requireActivity()) {
                override fun additionalOnShowSetup(alertDialog: AlertDialog?) {
                    super.additionalOnShowSetup(alertDialog)
                    alertDialog?.let {
                        setupDialogButtons(it)
                    }
                }
            }

        alertDialogBuilder.setTitle(SharedR.string.eraseMyAdSelectYourReasonTitle)
            .setPositiveButton(SharedR.string.eraseYes, null)
            .setNegativeButton(SharedR.string.cancel, null)
            .create()

        // A single delete of an own ad preselects the sold-via-app reason and enables OK. The
        // reasons layout is still inflated, but its message and radio group are hidden.
        if (deleteMyAdsViewModel.isSingleDeleteForMyAd) {
            alertDialogBuilder.setMessage(getString(SharedR.string.titleDeleteAdConfirmation))
            deleteMyAdsViewModel.positiveButtonIsEnabled.value = true
            deleteMyAdsViewModel.selectedDeleteReason = DeleteReason.SOLD_VIA_THE_APP

            @SuppressLint("InflateParams")
            val view = layoutInflater.inflate(R.layout.delete_my_ad_reasons_dialog, null)
            val deleteAdReasonsMessage: TextView = view.findViewById(R.id.deleteAdReasonMessage)
            deleteAdReasonsMessage.visibility = View.GONE
            val radioGroup: RadioGroup = view.findViewById(R.id.deleteReasonsGroup)
            radioGroup.visibility = View.GONE
            alertDialogBuilder.setView(view)
        } else {
            alertDialogBuilder.setMessage(deleteMyAdsViewModel.message)
        }

        return alertDialogBuilder.create()
    }

    private fun setupDialog(): AlertDialog {
        val alertDialogBuilder =
            object : BrandedAlertDialogBuilder(requireActivity()) {
                override fun additionalOnShowSetup(alertDialog: AlertDialog?) {
                    super.additionalOnShowSetup(alertDialog)
                    alertDialog?.let {
                        setupDialogButtons(it)
                    }
                }
            }

        if (deleteMyAdsViewModel.isSingleDeleteForMyAd) {
            @SuppressLint("InflateParams")
            val view = layoutInflater.inflate(R.layout.delete_my_ad_reasons_dialog, null)
            // OK stays in step with the view model, which is also the radio group's listener, so
            // choosing a reason can enable the button.
            deleteMyAdsViewModel.positiveButtonIsEnabled.observe(this) { isEnabled -> toggleOkButton(isEnabled!!) }
            val deleteAdReasonsMessage: TextView = view.findViewById(R.id.deleteAdReasonMessage)
            deleteAdReasonsMessage.text = resources.getString(SharedR.string.eraseMyAdSelectYourReasonMessageFormat, deleteMyAdsViewModel.adTitle)
            val radioGroup: RadioGroup = view.findViewById(R.id.deleteReasonsGroup)
            radioGroup.setOnCheckedChangeListener(deleteMyAdsViewModel)
            alertDialogBuilder.setTitle(SharedR.string.eraseMyAdSelectYourReasonTitle).setView(view)
        } else {
            alertDialogBuilder.setMessage(deleteMyAdsViewModel.message)
        }

        return alertDialogBuilder
            .setPositiveButton(SharedR.string.eraseYes, null)
            .setNegativeButton(SharedR.string.cancel, null)
            .create()
    }

    private fun setupDialogButtons(alertDialog: AlertDialog): AlertDialog {
        // The nested bundle is both the source of tracking values and the payload returned to
        // callers. An absent tracking category skips the success and cancel events.
        val bundle = arguments?.getBundle("bundle") ?: Bundle()
        val trackingCategory = bundle.getSerializable("delete_ad_tracking_category_bundle_key") as? GAEventCategory
        val trackingLabel = bundle.getString("delete_ad_tracking_label_bundle_key", "")

        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            // Disabled right away so a second tap cannot register another observer and start a
            // second delete.
            it.isEnabled = false
            if (hzUserSettings.isUserLoggedIn()) {
                // The waiting dialog is shown only for logged-in users; the observers hide it
                // again when the response arrives.
                WaitingDialogFragment.showWaitingDialog(activity)
            }
            observeDeletion(deleteMyAdsViewModel.adType, bundle, trackingCategory, trackingLabel)
            deleteMyAdsViewModel.onPositiveButtonClicked()
        }

        // Cancel dismisses without calling returnResultAndDismiss, so neither the target fragment
        // nor the activity gets a result.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener {
            WaitingDialogFragment.hideWaitingDialog(activity)
            if (deleteMyAdsViewModel.isMyAd() && trackingCategory != null) {
                analyticsTracker.sendEvent(trackingCategory, "DeleteAdCancel", trackingLabel)
            }
            dismiss()
        }

        return alertDialog
    }

    /**
     * canShowCesDialog is evaluated only for users in the experiment, because of the short-circuit
     * &&, so the stored timestamp changes only for them. The control group gets an analytics event
     * and no survey.
     */
    private fun showCesDialogIfInExperiment(activity: FragmentActivity): Boolean {
        if (moduleConfig.isInCesAdSoldExp() && canShowCesDialog()) {
            startActivity(CesIntentFactory.openCes("AD_SOLD_SURVEY", SharedR.string.cesDescriptionAdSold))
        }
        if (moduleConfig.isInControlGroupCesAdSoldExp()) {
            analyticsTracker.sendEvent(GAEventCategory.CES, "ControlGroupTrigger", "AdRemoved")
        }
        return false
    }

    private fun toggleOkButton(isEnabled: Boolean) {
        // dialog is null until onCreateDialog has returned, so an emission before then is ignored.
        if (dialog != null) {
            val alertBtn = (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
            alertBtn.isEnabled = isEnabled
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Missing argument keys arrive as null, and an adType of any other class becomes null
        // through the safe cast.
        deleteMyAdsViewModel.initialiseData(
            arguments?.getStringArrayList("adUrns"),
            arguments?.getLongArray("draftAdIds")?.toList(),
            arguments?.getString("adTitle"),
            arguments?.getSerializable("adType") as? MyAdType,
        )
        val bundle = arguments?.getBundle("bundle") ?: Bundle()
        // Action type 3 only asks to confirm the deletion
        return if (3 == bundle.getInt("actionType")) {
            setupAdDeletionConfirmationDialog()
        } else {
            setupDialog()
        }
    }
}
