/*
 * Renders a company-details block. The layout is inflated into this ConstraintLayout when the view
 * is constructed. Show then applies a ViewState, switching each label and the terms link on its
 * own flag and passing each value to its text view through textOrGone.
 */
package nl.brisabex.android.activity.seller.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import nl.brisabex.android.R
import nl.brisabex.android.uielements.textOrGone

class CompanyInfoWidget : ConstraintLayout {

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        View.inflate(context, R.layout.company_information_widget, this)
    }

    fun show(viewState: ViewState, termsAndConditionsClicked: (() -> Unit)?)
    {
        visibility = if (viewState.visible) View.VISIBLE else View.GONE
        // The labels follow only their show flags, apart from the values, so a label's visibility
        // can differ from what textOrGone does to its value view.
        findViewById<TextView>(R.id.companyInfoNameLabel).visibility = if (viewState.showCompanyName) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.companyInfoNumberLabel).visibility = if (viewState.showCompanyNumber) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.companyInfoTaxNumberLabel).visibility = if (viewState.showTaxNumber) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.companyInfoTnCLink).visibility = if (viewState.showTermsAndConditionsLink) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.companyInfoName).textOrGone(viewState.companyName)
        findViewById<TextView>(R.id.companyInfoNumber).textOrGone(viewState.companyNumber)
        findViewById<TextView>(R.id.companyInfoTaxNumber).textOrGone(viewState.taxNumber)
        // The link's visibility comes from its flag above, but the listener is attached on every
        // call; a null callback makes a tap do nothing.
        findViewById<TextView>(R.id.companyInfoTnCLink).setOnClickListener { termsAndConditionsClicked?.invoke() }
    }

    /**
     * Each show flag pairs with the value after it, except visible, which covers the whole widget,
     * and showTermsAndConditionsLink, which has no value.
     */
    data class ViewState(
        val visible: Boolean,
        val showCompanyName: Boolean,
        val companyName: String?,
        val showCompanyNumber: Boolean,
        val companyNumber: String?,
        val showTaxNumber: Boolean,
        val taxNumber: String?,
        val showTermsAndConditionsLink: Boolean
    )

}
