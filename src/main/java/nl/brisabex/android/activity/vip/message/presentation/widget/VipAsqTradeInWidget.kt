/*
 * Adapts TradeInWidget for a message form. Each license plate edit is forwarded to the inherited
 * listener. show first runs the base behaviour and then copies the plate from the view state into
 * the field. setOnError adds the plate error after the base errors.
 */
package nl.brisabex.android.activity.vip.message.presentation.widget

import android.content.Context
import android.util.AttributeSet
import unnamed.FormValidation
import unnamed.toVisibility

class VipAsqTradeInWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TradeInWidget(context, attrs, defStyleAttr) {
    init {
        binding.carDetailsLayout.editLicensePlate.doAfterTextChanged {
            // Edits are dropped while the inherited listener is null.
            listener?.onLicensePlateChanged(it.toString())
            // Keep the cursor at the end of the license plate after each change
            binding.carDetailsLayout.editLicensePlate.setSelection(binding.carDetailsLayout.editLicensePlate.text.toString().length)
        }
    }

    override fun setCarDetails(value: String?, isVisible: Boolean) {
        binding.carDetailsLayout.viewCarDetails.run {
            visibility = isVisible.toVisibility()
            // The description is set even when the view is hidden, so it is already filled in if
            // the view is shown later.
            description = value
        }
    }

    override fun setOnError(error: FormValidation.Error.TradeIn?) {
        super.setOnError(error)
        // A null error, or one without a licensePlate, passes null to the plate field.
        binding.carDetailsLayout.editLicensePlate.setErrorText(error?.licensePlate?.message)
    }

    override fun show(viewState: TradeInWidget.TradeInViewState, listener: TradeInWidget.LicensePlateListener?) {
        super.show(viewState, listener)
        binding.carDetailsLayout.editLicensePlate.updateTextIfDifferent(viewState.data?.licensePlate)
    }
}
