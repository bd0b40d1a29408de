/*
 * Shows the consent request dialog and sends the user to the web consent editor. showInstance puts
 * the button labels, a StoreUserConsentRequestEvent and the current consent data into the
 * arguments. launchConsentLink reads that data back when the user taps a message link or the
 * manage-settings button. The message is set as HTML in setMessage, and its links are made
 * clickable in onResume. onCreateDialog keeps the AlertDialog so onStart can replace the negative
 * button's action once the buttons exist.
 */
package nl.brisabex.android.gdpr

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.core.datamodel.gdpr.UserConsentData
import com.evtetec.android.core.eventbus.gdpr.StoreUserConsentRequestEvent
import nl.brisabex.android.utils.BrowserUtils
import com.evtetec.android.core.networking.CurrentApiConfig
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.core.designsystem.utils.MpTextUtils
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.fragment.dialog.GenericDialogFragment
import org.koin.android.ext.android.inject

/**
 * Dialog fragment that shows a dialog with the GDPR message.
 *
 */
class RequestUserConsentDialogFragment : GenericDialogFragment() {

    private val tracker: AnalyticsTracker by inject()

    private val gdprMessageResource = R.string.gdprMessageV2
    /**
     * The two spans are handed to MpTextUtils.processLinkAnnotations in this order. The first
     * opens the consent editor with its settings expanded, and the second opens the cookie policy
     * page.
     */
    private val gdprClickListeners: Array<ClickableSpan> = arrayOf(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    launchConsentLink(true)
                }
            },
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    BrowserUtils.openUrlInChromeTab(MpApplication.getAppContext().getString(R.string.cookiePolicyUrl))
                }
            }
    )

    /**
     * Set in onCreateDialog and first read in onStart, which runs later, so it is always set
     * before it is used.
     */
    private lateinit var alertDialog: AlertDialog

    private fun launchConsentLink(editConsentSettings: Boolean) {
        with(this@RequestUserConsentDialogFragment) {
            // Yields null when showInstance got no consent data, because the key is then never
            // written into the arguments.
            val userConsentData = arguments?.getSerializable(CURRENT_USER_CONSENT_DATA) as UserConsentData?
            launchUserConsentEditor(requireActivity(),
                    userConsentData,
                    GAEventCategory.HP,
                    editConsentSettings)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A saved state exists only when the dialog is rebuilt, for example after a rotation, so
        // "displayed" is tracked once per showing.
        if (savedInstanceState == null) {
            tracker.sendEvent(GAEventCategory.HP, "gdpr-bottom-banner", "displayed")
        }
        // The cast needs the parent class to build an AlertDialog; any other dialog type throws
        // ClassCastException here.
        return (super.onCreateDialog(savedInstanceState) as AlertDialog).also {
            alertDialog = it
        }
    }

    override fun onResume() {
        super.onResume()
        val dialog: Dialog? = dialog
        if (dialog != null) {
            val message: TextView = dialog.findViewById<View>(android.R.id.message) as TextView
            // Runs on every resume, so the link spans are applied again to the TextView that shows
            // the message.
            MpTextUtils.processLinkAnnotations(message, gdprMessageResource, *gdprClickListeners)
        }
    }

    override fun onStart() {
        super.onStart()
        // The buttons only exist after super.onStart has shown the dialog. BUTTON2 is the negative
        // (manage settings) button. A listener set directly on it replaces the default one, so the
        // dialog stays open and the editor opens with its settings collapsed.
        alertDialog.getButton(DialogInterface.BUTTON2)?.apply {
            setOnClickListener { launchConsentLink(false) }
        }
    }

    override fun setMessage(builder: AlertDialog.Builder) {
        // From API 24, the flags turn paragraph and blockquote breaks into single line breaks
        // rather than blank lines.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMessage(Html.fromHtml(getString(gdprMessageResource),
                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH or Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE))
        } else {
            @Suppress("DEPRECATION")
            builder.setMessage(Html.fromHtml(getString(gdprMessageResource)))
        }
    }

    companion object {
        private const val CURRENT_USER_CONSENT_DATA = "userConsentData"
        private val TAG = RequestUserConsentDialogFragment::class.java.simpleName

        @JvmStatic
        fun showInstance(activity: FragmentActivity, currentConsentData: UserConsentData?) {
            activity.supportFragmentManager.apply {
                // This return leaves showInstance itself, so a second call does not stack another
                // dialog while one with this tag exists.
                if (findFragmentByTag(TAG) != null) return

                val dialogFragment = RequestUserConsentDialogFragment()
                val args = Bundle()
                GenericDialogFragment.setDialogFragmentBundle(args,
                        null,
                        null,
                        R.string.gdprPositiveButtonV2,
                        R.string.manageSettings,
                        null,
                        StoreUserConsentRequestEvent())

                args.putBoolean("ShowCancelButton", true)
                // When the data is null nothing is stored, and the editor is then opened with an
                // empty consent string and an empty purpose list.
                currentConsentData?.let {
                    args.putSerializable(CURRENT_USER_CONSENT_DATA, currentConsentData)
                }

                dialogFragment.apply {
                    isCancelable = true
                    arguments = args
                }

                dialogFragment.show(activity.supportFragmentManager, TAG)
            }
        }

        @JvmStatic
        fun hide(activity: FragmentActivity?) {
            // dismissAllowingStateLoss lets this run after the activity has saved its state, where
            // a plain dismiss would throw. A null activity or a missing fragment does nothing.
            activity?.supportFragmentManager
                    ?.findFragmentByTag(TAG)
                    ?.let {
                        (it as DialogFragment).dismissAllowingStateLoss()
                    }
        }

        /**
         * Launches Google Chrome Custom Tab with Horizon's consent editor showing.
         * @param activity Calling activity requiring open consent picker
         * @param consentData Current state "approved" consent
         * @param eventCategory Source of the call for tracking data
         * @param expandSettings Indicator what part of picker to show
         */
        @JvmStatic
        fun launchUserConsentEditor(activity: FragmentActivity,
                                    consentData: UserConsentData?,
                                    eventCategory: GAEventCategory,
                                    expandSettings: Boolean) {
            val baseURL = CurrentApiConfig.apiConfig.mpBaseUrl
            // Example: purposes 1 (given), 2 (not given) and 3 (given) become "1,3". Purposes
            // whose consentGiven is not true are dropped, and null data gives "".
            val consentList = consentData?.purposes?.filter {
                it.consentGiven == true
            }?.joinToString(",") {
                "${it.id}"
            }.orEmpty()

            val path = if (expandSettings) {
                R.string.gdprConsentExpandConfigurationPath
            } else {
                R.string.gdprConsentConfigurationPath
            }

            // The consent string, the purpose list and true fill the placeholders of the chosen
            // path resource, in that order.
            val targetPath = activity.getString(
                    path,
                    consentData?.consentString ?: "",
                    consentList,
                    true)

            // The editor URL is the API base URL and the formatted path joined by a single slash.
            // The analytics event is sent after the tab is opened.
            BrowserUtils.openUrlInChromeTab("$baseURL/$targetPath")
                    .also {
                        AnalyticsTracker.tracker.sendEvent(eventCategory,
                                "gdpr-bottom-banner",
                                "consent-page-link")
                    }
        }
    }
}
