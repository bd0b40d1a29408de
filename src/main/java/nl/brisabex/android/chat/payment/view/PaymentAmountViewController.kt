/*
 * Drives the two-field amount input, whole euros and cents, on a payment request or proposal
 * screen. The init block first attaches watchers that forward every edit of either field to the
 * AmountChangeListener. It then picks the title and explanation strings by role, prefills the
 * fields from a cent amount, and, when non-editable, disables and restyles them. Callers move
 * focus or replace text through the public methods. After validating, they push the result into
 * updateInvalidAmountView, which recolours the block and shows or clears the error text. The two
 * EditTexts are the only store of the amount.
 */
package nl.brisabex.android.chat.payment.view

import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import nl.brisabex.android.utils.PriceUtils
import com.evtetec.android.core.utils.SimpleTextWatcher
import nl.brisabex.android.R
import com.evtetec.android.feature.p2ppayments.validator.AmountValidationResult
import nl.brisabex.android.databinding.PaymentRequestAmountBinding
import nl.brisabex.android.datamodel.chat.payment.PaymentProperties

/**
 * Utility class for the Amount component of Payment Request screen.
 * Sets up the Amount component and handles the validation state via #updateInvalidAmountView.
 * It delegates the amount changed events to the [AmountChangeListener].
 */
class PaymentAmountViewController(
    private val binding: PaymentRequestAmountBinding,
    private val activity: FragmentActivity,
    private val isSeller: Boolean,
    initItemCost: Long,
    private val amountChangeListener: AmountChangeListener,
    private val isNonEditable: Boolean = false
    ) {

    /**
     * Receives the raw onTextChanged arguments of each field unchanged, one method per field.
     */
    interface AmountChangeListener {
        fun onCentsComponentChange(s: CharSequence, start: Int, before: Int, count: Int)

        fun onEuroComponentChange(s: CharSequence, start: Int, before: Int, count: Int)
    }

    /**
     * Watchers are attached before the prefill below, so those setText calls also reach the
     * listener.
     */
    init {
        setEurosAmountTextChangeListener()
        setCentsAmountTextChangeListener()

        binding.paymentAmountTitleView.text = activity.getString(
            if (isSeller) R.string.paymentRequestAmountHeader else R.string.paymentProposalAmountHeader
        )

        binding.paymentAmountExplanationView.text = activity.getString(
            if (isSeller) R.string.paymentRequestAmountExplanation else R.string.paymentProposalAmountDescription
        )

        // Zero or negative costs leave both fields empty.
        if (initItemCost > 0) {
            // initItemCost is in cents, so the quotient is whole euros and the remainder is cents.
            // For example, 1250 gives "12" and "50".
            val amountInCents =  initItemCost / 100
            val amountInEuros = (initItemCost % 100).toString()

            binding.eurosAmountEditText.setText(amountInCents.toString())
            // A zero remainder is shown as "00", so 1200 gives "12" and "00".
            binding.centsAmountEditText.setText(if (amountInEuros == "0") "00" else amountInEuros)

            // Focus lands on the cents field with the caret at its end, and only when the fields
            // can be edited.
            if (!isNonEditable) requestFocusForCentsView()
        }

        // Disabling, dropping the background and using the primary text colour makes the amount
        // read as plain text. The separator and euro sign get the same colour so all parts match.
        if (isNonEditable) {
            binding.eurosAmountEditText.apply {
                isEnabled = false
                background =  null
                setTextColor(activity.getColor(R.color.textPrimary))
            }

            binding.centsAmountEditText.apply {
                isEnabled = false
                background =  null
                setTextColor(activity.getColor(R.color.textPrimary))
            }

            binding.amountSeparator.setTextColor(activity.getColor(R.color.textPrimary))
            binding.euroSign.setTextColor(activity.getColor(R.color.textPrimary))
        }
    }

    /**
     * Returns the result of View.requestFocus on the euros field.
     */
    fun requestFocus(): Boolean = binding.eurosAmountEditText.requestFocus()

    /**
     * Moving the caret to the end makes further typing append to the existing digits.
     */
    fun requestFocusForCentsView() {
        binding.centsAmountEditText.apply {
            requestFocus()
            setSelection(text.length)
        }
    }

    fun requestFocusForEurosView() {
        binding.eurosAmountEditText.apply {
            requestFocus()
            setSelection(text.length)
        }
    }

    fun addHintToEurosEditText(hint: String) {
        binding.eurosAmountEditText.hint = hint
    }

    /**
     * When enabled, both hints are cleared. When disabled, both fields show "00" as a placeholder.
     */
    fun enableCostOfItemLayout(enable: Boolean) {
        binding.apply {
            eurosAmountEditText.hint = if (enable) "" else "00"
            centsAmountEditText.hint = if (enable) "" else "00".takeIf { !enable }
        }
    }

    /**
     * setText fires the euros watcher, so the listener is notified of this change as well.
     */
    fun setEurosText(euroStr: String) {
        binding.eurosAmountEditText.apply {
            setText(euroStr)
            setSelection(text.length)
        }
    }

    /**
     * setText fires the cents watcher, so the listener is notified of this change as well.
     */
    fun setCentsText(centsStr: String) {
        binding.centsAmountEditText.apply {
            setText(centsStr)
            setSelection(text.length)
        }
    }

    /**
     * All three steps run on every call, so a valid result also resets the background, hides the
     * message and clears its text.
     */
    fun updateInvalidAmountView(
        amountValidationResult: AmountValidationResult,
        paymentProperties: PaymentProperties
    ) {
        highlightAmount(amountValidationResult.isInvalid)
        showInvalidRequestAmountTextView(amountValidationResult.isInvalid)
        // maxPaymentAmount is used only when the result is TOO_HIGH.
        setInvalidRequestAmountText(amountValidationResult, paymentProperties.maxPaymentAmount)
    }

    /**
     * An invalid amount turns the whole block the error colour. Otherwise it returns to the light
     * background.
     */
    private fun highlightAmount(shouldHighlight: Boolean) {
        val color: Int = ContextCompat.getColor(
            activity,
            (if (shouldHighlight) R.color.validationError else R.color.backgroundLight)
        )
        binding.paymentAmountBlock.setBackgroundColor(color)
    }

    private fun setEurosAmountTextChangeListener() {
        binding.eurosAmountEditText.addTextChangedListener(
            object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    amountChangeListener.onEuroComponentChange(s, start, before, count)
                }
            }
        )
    }

    private fun setCentsAmountTextChangeListener() {
        binding.centsAmountEditText.addTextChangedListener(
            object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    amountChangeListener.onCentsComponentChange(s, start, before, count)
                }
            }
        )
    }

    private fun setInvalidRequestAmountText(
        amountValidationResult: AmountValidationResult,
        thresholdValue: Long
    ) {
        // ABSENT shows the "less than" message with zero formatted as euros. TOO_HIGH shows the
        // maximum. Any other result empties the text.
        when (amountValidationResult) {
            AmountValidationResult.TOO_HIGH -> {
                setInvalidRequestAmountText(thresholdValue)
            }

            AmountValidationResult.ABSENT -> binding.invalidRequestAmountTextView.text = activity.getString(
                R.string.paymentAmountLessThanThreshold,
                PriceUtils.centsToEuroString(0L)
            )
            else -> binding.invalidRequestAmountTextView.text = ""
        }
    }

    /**
     * The threshold is in cents and is formatted to a euro string for the message.
     */
    private fun setInvalidRequestAmountText(thresholdValue: Long) {
        binding.invalidRequestAmountTextView.text = activity.getString(
            R.string.paymentAmountMoreThanThreshold,
            PriceUtils.centsToEuroString(thresholdValue)
        )
    }

    /**
     * GONE also removes the message's space from the layout.
     */
    private fun showInvalidRequestAmountTextView(show: Boolean) {
        binding.invalidRequestAmountTextView.visibility = if (show) View.VISIBLE else View.GONE
    }
}
