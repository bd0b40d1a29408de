/*
 * Drives the amount section of a payment form: it splits an initial price into a whole-euro field
 * and a cents field, forwards every text change in either field to an AmountChangeListener, and
 * shows validation feedback under the fields. The controller does no parsing itself. The caller
 * gets raw edits through the listener and pushes results back through setEurosText, setCentsText,
 * the focus methods and updateInvalidAmountView. Every view is looked up in container on each call
 * rather than cached. isSeller only switches the title and explanation strings between the request
 * and proposal variants.
 */
package nl.brisabex.android.chat.payment.view

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.evtetec.android.core.utils.SimpleTextWatcher

import nl.brisabex.android.R
import com.evtetec.android.feature.p2ppayments.validator.AmountValidationResult
import nl.brisabex.android.datamodel.chat.payment.PaymentProperties
import nl.brisabex.android.utils.PriceUtils

/**
 * initItemCost is split by 100 into the two fields. A value of zero or below leaves both fields
 * empty and moves no focus.
 */
class PaymentRequestAmountController(private val container: View,
                                     private val activity: FragmentActivity,
                                     private val isSeller: Boolean,
                                     initItemCost: Long,
                                     private val amountChangeListener: AmountChangeListener) {

    /**
     * The watchers are attached before the prefill below, so the setText calls there already reach
     * amountChangeListener, once per field, during construction.
     */
    init {
        setEurosAmountTextChangeListener()
        setCentsAmountTextChangeListener()
        container.findViewById<TextView>(R.id.paymentAmountTitleView).text = activity.getString(if (isSeller) R.string.paymentRequestAmountHeader else R.string.paymentProposalAmountHeader)
        container.findViewById<TextView>(R.id.paymentAmountExplanationView).text = activity.getString(if (isSeller) R.string.paymentRequestAmountExplanation else R.string.paymentProposalAmountDescription)

        if (initItemCost > 0) {
            // Example: 1250 gives euros "12" and cents "50". 1200 gives "12" and "0", which the
            // next step shows as "00". 1205 gives "12" and "5", which is shown as is.
            val eurosProposedCost = (initItemCost / 100).toString()
            val centsProposedCost = (initItemCost % 100).toString()

            container.findViewById<EditText>(R.id.eurosAmountEditText).setText(eurosProposedCost)
            container.findViewById<EditText>(R.id.centsAmountEditText).setText(if (centsProposedCost.equals("0")) "00" else centsProposedCost)
            // Focus goes to the cents field with the cursor after its text, so further typing
            // appends to the cents.
            requestFocusForCentsView()
        }
    }


    /**
     * Paints the whole amount block with the error colour when highlighted and the light
     * background otherwise. ContextCompat turns the colour resource id into a colour value.
     */
    private fun highlightAmount(shouldHighlight: Boolean) {
        val backgroundColor = if (shouldHighlight) {
            R.color.validationError
        } else {
            R.color.backgroundLight
        }

        container.findViewById<LinearLayout>(R.id.paymentAmountBlock).setBackgroundColor(ContextCompat.getColor(activity, backgroundColor))
    }

    private fun setCentsAmountTextChangeListener() {
        container.findViewById<EditText>(R.id.centsAmountEditText).addTextChangedListener(object : SimpleTextWatcher() {
            // Passes the TextWatcher arguments on unchanged, so the listener sees every change,
            // including those made by setCentsText and by the constructor's prefill.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                amountChangeListener.onCentsComponentChange(s, start, before, count)
            }
        })
    }

    private fun setEurosAmountTextChangeListener() {
        container.findViewById<EditText>(R.id.eurosAmountEditText).addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                amountChangeListener.onEuroComponentChange(s, start, before, count)
            }
        })
    }

    /**
     * TOO_HIGH shows the over-threshold message built from thresholdValue, and ABSENT shows the
     * under-threshold message formatted with zero. Any other result clears the text, so an earlier
     * message does not linger.
     */
    private fun setInvalidRequestAmountText(amountValidationResult: AmountValidationResult, thresholdValue: Long) {
        when (amountValidationResult) {
            AmountValidationResult.TOO_HIGH -> setInvalidRequestAmountText(thresholdValue)
            AmountValidationResult.ABSENT -> container.findViewById<TextView>(R.id.invalidRequestAmountTextView).text =
                    activity.getString(R.string.paymentAmountLessThanThreshold, PriceUtils.centsToEuroString(0L))
            else -> container.findViewById<TextView>(R.id.invalidRequestAmountTextView).text = ""
        }
    }

    private fun showInvalidRequestAmountTextView(show: Boolean) {
        container.findViewById<TextView>(R.id.invalidRequestAmountTextView).visibility = if (show) View.VISIBLE else View.GONE
    }

    fun addHintToEurosEditText(hint: String) {
        container.findViewById<EditText>(R.id.eurosAmountEditText).hint = hint
    }

    /**
     * Enabling clears both hints and disabling sets both to "00". The two expressions are written
     * differently but give the same value for each field.
     */
    fun enableCostOfItemLayout(enable: Boolean) {
        container.findViewById<EditText>(R.id.eurosAmountEditText).hint = if (enable) "" else "00"
        container.findViewById<EditText>(R.id.centsAmountEditText).hint = if (enable.not()) "00" else ""

    }

    /**
     * The selection is set to the text length so the cursor sits after the last character, not
     * wherever focus placed it.
     */
    fun requestFocusForCentsView() {
        container.findViewById<EditText>(R.id.centsAmountEditText).requestFocus()
        container.findViewById<EditText>(R.id.centsAmountEditText).setSelection(container.findViewById<EditText>(R.id.centsAmountEditText).text.length)
    }

    fun requestFocusForEurosView() {
        container.findViewById<EditText>(R.id.eurosAmountEditText).requestFocus()
        container.findViewById<EditText>(R.id.eurosAmountEditText).setSelection(container.findViewById<EditText>(R.id.eurosAmountEditText).text.length)
    }

    /**
     * setText fires the cents watcher, which calls onCentsComponentChange. A listener that calls
     * this method from that callback is re-entered with the new text, so it must stop the loop
     * itself.
     */
    fun setCentsText(centsStr: String) {
        container.findViewById<EditText>(R.id.centsAmountEditText).setText(centsStr)
        container.findViewById<EditText>(R.id.centsAmountEditText).setSelection(container.findViewById<EditText>(R.id.centsAmountEditText).text.length)
    }

    fun setEurosText(euroStr: String) {
        container.findViewById<EditText>(R.id.eurosAmountEditText).setText(euroStr)
        container.findViewById<EditText>(R.id.eurosAmountEditText).setSelection(container.findViewById<EditText>(R.id.eurosAmountEditText).text.length)
    }

    /**
     * This boolean overload toggles the message's visibility and, only when the amount is invalid,
     * writes the over-maximum text from maxPaymentAmount. Unlike the other overload, it leaves the
     * highlight alone and keeps any existing text when valid.
     */
    fun updateInvalidAmountView(isInvalidAmount: Boolean, paymentProperties: PaymentProperties) {
        showInvalidRequestAmountTextView(isInvalidAmount)
        if (isInvalidAmount) {
            setInvalidRequestAmountText(paymentProperties.maxPaymentAmount)
        }
    }

    /**
     * This result overload sets highlight and visibility from isInvalid and always rewrites the
     * text, so results other than TOO_HIGH and ABSENT leave it empty.
     */
    fun updateInvalidAmountView(amountValidationResult: AmountValidationResult, paymentProperties: PaymentProperties) {
        highlightAmount(amountValidationResult.isInvalid)
        showInvalidRequestAmountTextView(amountValidationResult.isInvalid)
        setInvalidRequestAmountText(amountValidationResult, paymentProperties.maxPaymentAmount)
    }

    /**
     * Formats paymentAmountMoreThanThreshold with the threshold after it passes through
     * PriceUtils.centsToEuroString. Both updateInvalidAmountView overloads reach this method.
     */
    private fun setInvalidRequestAmountText(thresholdValue: Long) {
        container.findViewById<TextView>(R.id.invalidRequestAmountTextView).text = activity.getString(R.string.paymentAmountMoreThanThreshold, PriceUtils.centsToEuroString(thresholdValue))
    }

    /**
     * Receives raw text-change events from the cents and euros fields, with the same arguments as
     * TextWatcher.onTextChanged.
     */
    interface AmountChangeListener {
        fun onCentsComponentChange(s: CharSequence, start: Int, before: Int, count: Int)
        fun onEuroComponentChange(s: CharSequence, start: Int, before: Int, count: Int)
    }
}
