/*
 * A ConstraintLayout that inflates an address selector into itself. It shows a title and a full
 * address, or a fallback string when there is no address, and can tint itself to flag an invalid
 * address. initView sets the title and click handler, while show and showValidationState re-render
 * the text and colours whenever the data changes.
 */
package com.evtetec.android.feature.p2ppayments.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.evtetec.android.core.datamodel.UserAddress

import unnamed.AddressSelectorBinding
import unnamed.ColorIds
import unnamed.ColorResources
import unnamed.FeatureResources
import unnamed.ResourceIds

class AddressSelectorWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Attach is set, so the layout is added as a child during construction; visibility, clicks and
     * background below act on binding.root rather than on this widget itself.
     */
    private val binding = AddressSelectorBinding.inflate(LayoutInflater.from(context), this, true)

    fun initView(viewTitle: String, onClickListener: (() -> Unit)?) {
        binding.titleTextView.text = viewTitle
        // The listener is only read on click, so a null onClickListener leaves the root clickable
        // but doing nothing.
        binding.root.setOnClickListener {
            onClickListener?.invoke()
        }
    }

    var isVisible: Boolean
        get() = binding.root.visibility == View.VISIBLE
        set(value) {
            // GONE rather than INVISIBLE, so a hidden selector takes no layout space.
            binding.root.visibility = if (value) View.VISIBLE else View.GONE
        }

    fun show(senderAddress: UserAddress? = null) {
        // With no sender, as in a plain show() call, the address list title string is shown;
        // otherwise the address lines are joined by newlines.
        binding.fullAddressTextView.text =
            senderAddress?.completeAddressWithNameAndCompany("\n")
                ?: context.getString(FeatureResources.Strings.addressListTitle)
    }

    fun showValidationState(isInvalid: Boolean) {
        // Invalid picks the error text colour and the validation-error background; valid restores
        // the secondary text and default background, so passing false undoes an earlier true.
        val textColor = if (isInvalid) ResourceIds.Colors.error else ColorIds.SemanticColors.textSecondary
        val backgroundColor =
            if (isInvalid) ResourceIds.Colors.validationError else ColorIds.SemanticColors.backgroundDefault
        binding.fullAddressTextView.setTextColor(ColorResources.getColor(context, textColor))
        binding.root.setBackgroundColor(ColorResources.getColor(context, backgroundColor))
    }
}
