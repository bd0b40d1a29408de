/*
 * Shows a confirmation dialog for deleting ads. newInstance packs the URNs, type, display title
 * and a caller bundle into the fragment arguments. onCreateDialog passes those arguments to the
 * view model and then builds either a reason picker or a plain message. A button press reports
 * back to the target fragment through onActivityResult if one is set. Otherwise it reports to the
 * host activity as a DialogButtonListener, carrying the caller's bundle and, on confirm, the
 * chosen reason id.
 */
package nl.brisabex.android.fragment.dialog

import android.app.Activity
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import java.util.ArrayList

import com.evtetec.android.core.ui.dialog.MpAlertDialog
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.MpDataModel

class DeleteMyAdsDialogFragment : DialogFragment() {

    /**
     * Scoped to this fragment, so the view model and its selected reason outlive configuration
     * changes; first accessed in onCreateDialog.
     */
    private val deleteMyAdsViewModel: DeleteMyAdsViewModel by lazy {
        ViewModelProviders.of(this).get(DeleteMyAdsViewModel::class.java)
    }

    /**
     * @return an [AlertDialog.Builder] that can be used to create a dialog
     */
    private fun setupBuilder(): AlertDialog.Builder {
        val builder = MpAlertDialog.Builder(activity)
        // The reason picker is only used when the view model reports a single delete of the user's
        // own ad; every other case shows a plain message.
        if (deleteMyAdsViewModel.isSingleDeleteForMyAd()) {
            val dialogView = LayoutInflater.from(activity).inflate(R.layout.delete_my_ad_reasons_dialog, null)
            // Each value posted on positiveButtonIsEnabled enables or disables the OK button
            // through toggleOkButton.
            deleteMyAdsViewModel.positiveButtonIsEnabled.observe(this, Observer<Boolean> { isEnabled -> toggleOkButton(isEnabled!!) })
            val reasonText: TextView = dialogView.findViewById(R.id.deleteAdReasonMessage)
            // adTitle is either the quoted title or the fallback text chosen in newInstance.
            reasonText.text = resources.getString(R.string.eraseMyAdSelectYourReasonMessageFormat, deleteMyAdsViewModel.adTitle)
            val group: RadioGroup = dialogView.findViewById(R.id.deleteReasonsGroup)
            // The view model itself listens to the radio group, so the selected reason lives there
            // and not in this fragment.
            group.setOnCheckedChangeListener(deleteMyAdsViewModel)
            builder.setTitle(R.string.eraseMyAdSelectYourReasonTitle)
            builder.setView(dialogView)
        } else {
            builder.setMessage(deleteMyAdsViewModel.getMessage())
        }
        return setupDialogButtons(builder)
    }

    /**
     * Setup the positive and negative button for the given AlertDialog.Builder
     *
     * @param builder The [AlertDialog.Builder] that will construct the dialog, once we build the dialog
     * it will contain the positive and negative button
     * @return The given [AlertDialog.Builder] with positive and negative buttons. The builder
     * can be used to construct a [android.app.Dialog]
     */
    private fun setupDialogButtons(builder: AlertDialog.Builder): AlertDialog.Builder {
        // Uses the caller's nested bundle, or an empty one when it is absent; both button handlers
        // share this one instance.
        val bundle = arguments?.getBundle(BUNDLE_KEY) ?: Bundle()
        builder.setPositiveButton(R.string.eraseYes) { _, _ ->
            if (MpDataModel.getInstance().isUserLoggedIn) {
                WaitingDialogFragment.showWaitingDialog(activity)
            }
            deleteMyAdsViewModel.onPositiveButtonClicked()
            // The reason id is read only after the view model has handled the click, then stored
            // with the caller's extras.
            bundle.putInt(BUNDLE_DELETE_REASON_KEY, deleteMyAdsViewModel.getReasonId())
            // A target fragment takes precedence; without one the host activity must implement
            // DialogButtonListener, or the cast throws.
            if (targetFragment != null) {
                targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().putExtras(bundle))
            } else {
                (activity as DialogButtonListener).doPositiveClick(bundle)
            }
        }.setNegativeButton(R.string.cancel) { _, _ ->
            if (targetFragment != null) {
                // Cancelling passes the caller's bundle without any reason id.
                targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, Intent().putExtras(bundle))
            } else {
                (activity as DialogButtonListener).doNegativeClick(bundle)
            }
        }
        return builder
    }

    /**
     * Toggle the OK button based on if the user has selected a delete reason
     *
     * @param enabled Whether or not the user has checked an option
     */
    private fun toggleOkButton(enabled: Boolean) {
        // Nothing happens while no dialog exists yet.
        if (dialog != null) {
            val okButton = (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
            okButton.isEnabled = enabled
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must run before setupBuilder, which reads the single-delete flag, title and message from
        // the view model.
        deleteMyAdsViewModel.initialiseData(arguments)
        return setupBuilder().create()
    }

    @Suppress("PropertyName")
    companion object {
        /**
         * Resolved once, when the companion object is first used, with the application's resources
         * at that moment.
         */
        val AD_TITLE_IF_UNSPECIFIED = MpApplication.getAppContext().resources.getString(R.string.eraseProductTitle)

        const val AD_URNS_KEY = "adUrns"
        const val AD_TYPE_KEY = "adType"
        const val AD_TITLE_KEY = "adTitle"
        const val BUNDLE_KEY = "bundle"
        const val DIALOG_TAG = "delete_ads_fragment"
        const val BUNDLE_DELETE_REASON_KEY = "bundleDeleteReason"

        @JvmStatic
        fun newInstance(adUrns: ArrayList<String>, adType: AdType, possibleAdTitle: String?, bundle: Bundle): DeleteMyAdsDialogFragment {
            val fragment = DeleteMyAdsDialogFragment()
            val args = Bundle().also {
                it.putStringArrayList(AD_URNS_KEY, adUrns)
                it.putInt(AD_TYPE_KEY, adType.typeInt)
                // A null or empty title becomes the fallback; any other is wrapped in double
                // quotes, so Bike is stored as "Bike" with the quotes.
                it.putString(AD_TITLE_KEY, if (possibleAdTitle == null || possibleAdTitle.isEmpty()) AD_TITLE_IF_UNSPECIFIED else "\"$possibleAdTitle\"")
                it.putBundle(BUNDLE_KEY, bundle)
            }
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(adUrns: ArrayList<String>, adType: AdType, bundle: Bundle): DeleteMyAdsDialogFragment {
            // With no title given, the dialog shows the fallback text.
            return newInstance(adUrns, adType, null, bundle)
        }
    }

}
