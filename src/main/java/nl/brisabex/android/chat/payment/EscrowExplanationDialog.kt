/*
 * Shows an alert explaining escrow. Its first-step text is filled from the minimum service cost
 * and escrow percentage in the PaymentProperties held in the fragment arguments. Callers build it
 * through newInstance or showWithMessage, which put the properties and an MpEvent into one bundle.
 * onCreateDialog reads them back, inflates a custom title and body, and wires the positive button
 * to post the event on the default EventBus before dismissing. showWithMessage makes the dialog
 * non-cancelable, so the button is the way out.
 */
package nl.brisabex.android.chat.payment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.core.eventbus.MpEvent
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import nl.brisabex.android.utils.PriceUtils
import de.greenrobot.event.EventBus
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.chat.payment.PaymentProperties
import nl.brisabex.android.fragment.dialog.GenericDialogFragment

class EscrowExplanationDialog : GenericDialogFragment() {

    /**
     * This is read lazily from the arguments on first use, so it depends on the bundle built by
     * newInstance.
     */
    private val paymentProperties: PaymentProperties by lazy {
        arguments?.getSerializable(PAYMENT_PROPERTIES) as PaymentProperties
    }

    /**
     * The minimum service cost is converted from cents to a euro string, and the percentage is
     * inserted as plain text into the resource template.
     */
    private val stepOneExplanationText: String by lazy {
        getString(
            R.string.escrowStepOneExplanation,
            PriceUtils.centsToEuroString(paymentProperties.minServiceCost),
            paymentProperties.escrowPercentage.toString()
        )
    }

    /**
     * The layout is inflated with no parent. The result is null when the fragment has no activity.
     */
    private fun getEscrowExplanationView(resource: Int): View? {
        return activity?.layoutInflater?.inflate(resource, null)
    }

    private fun setStepOneDescriptionView(stepOneView: TextView) {
        stepOneView.text = stepOneExplanationText
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = getDialogBuilder()
        setTitle(dialogBuilder)

        val escrowExplanationView = getEscrowExplanationView(R.layout.escrow_explanation_dialog)
        val positiveButtonText = getPositiveButtonText()

        // The step text is only filled when the body view was inflated.
        escrowExplanationView?.let {
            val stepOneDescriptionView: TextView = it.findViewById(R.id.stepOneDescriptionView)
            setStepOneDescriptionView(stepOneDescriptionView)
        }

        with(dialogBuilder) {
            // The event is read under the "mpEvent" key; newInstance hands it to
            // setDialogFragmentBundle together with this same bundle.
            val mpEvent = arguments?.getSerializable("mpEvent") as MpEvent
            // The event is posted before dismiss, so subscribers receive it on the click itself.
            setPositiveButton(positiveButtonText) { _: DialogInterface, _: Int ->
                EventBus.getDefault().post(mpEvent)
                dismiss()
            }
            setView(escrowExplanationView)
        }

        return dialogBuilder.create()
    }

    @SuppressLint("InflateParams")
    override fun setTitle(builder: AlertDialog.Builder) {
        // Without an attached activity, no custom title is set.
        activity?.let {
            val titleView = it.layoutInflater?.inflate(R.layout.obp_dialog_header, null)
            builder.setCustomTitle(titleView)
        }
    }

    override fun getDialogBuilder(): MpAlertDialog.ObpBuilder {
        return MpAlertDialog.ObpBuilder(activity)
    }

    companion object {

        const val PAYMENT_PROPERTIES = "PaymentProperties"

        fun newInstance(
            paymentProperties: PaymentProperties,
            positiveButtonText: Int,
            mpEvent: MpEvent
        ): GenericDialogFragment {
            val dialogFragment = EscrowExplanationDialog()
            val bundle = Bundle()

            bundle.apply {
                putSerializable(PAYMENT_PROPERTIES, paymentProperties)
            }

            // This adds the button text and event to the same bundle, with the remaining fields
            // passed as empty strings, 0 or null.
            GenericDialogFragment.setDialogFragmentBundle(bundle, "", "", positiveButtonText, 0, null, mpEvent)

            dialogFragment.arguments = bundle

            return dialogFragment
        }

        fun showWithMessage(
            paymentProperties: PaymentProperties,
            positiveButtonText: Int,
            activity: FragmentActivity,
            event: MpEvent
        ) {
            val dialogFragment = newInstance(paymentProperties, positiveButtonText, event)
            // This blocks back-press and outside-touch dismissal, leaving the positive button as
            // the way to close the dialog.
            dialogFragment.isCancelable = false
            dialogFragment.show(
                activity.supportFragmentManager,
                "GenericDialog"
            )
        }
    }
}
