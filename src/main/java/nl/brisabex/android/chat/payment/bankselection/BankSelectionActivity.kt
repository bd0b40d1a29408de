/*
 * Hosts BankSelectionFragment as an overlay screen and hands its own intent extras to the fragment
 * as arguments. The IS_OBP_FLOW extra chooses the theme and the toolbar title. In that flow it
 * also adds a close icon to the toolbar. Callers build the launch intent with withIssuers.
 */
package nl.brisabex.android.chat.payment.bankselection

import android.os.Bundle
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.fragment.FragmentCreator
import nl.brisabex.android.fragment.MpFragmentOverlayActivity
import unnamed.DrawableResourceIds
import unnamed.ResourceIds
import unnamed.ThemeResourceIds

class BankSelectionActivity : MpFragmentOverlayActivity() {
    /**
     * This is read lazily from the launching intent, and a missing extra counts as false. That is
     * the case for intents from withIssuers, which set only the payment method.
     */
    private val isObpFlow by lazy { intent.getBooleanExtra(IS_OBP_FLOW, false) }
    private val fragmentCreator = FragmentCreator {
        BankSelectionFragment().apply {
            // All intent extras are forwarded, so the fragment reads the payment method and the
            // OBP flag from its arguments under the same keys.
            arguments = intent.extras
        }
    }

    private fun setObpTheme() {
        setTheme(ThemeResourceIds.style.Theme_obpActionBarTheme)
    }

    override fun shouldUseTenantFontForToolbar() = false

    private fun setToolbar() {
        supportActionBar?.setTitle(
            if (isObpFlow) getString(ResourceIds.string.selectYourBankTitle) else getString(ResourceIds.string.chooseYourBank)
        )

        if (isObpFlow) {
            toolbar?.apply {
                setTitleTextColor(ContextCompat.getColor(this@BankSelectionActivity, ResourceIds.color.textAndIcons))
                // In the OBP flow the close icon and its listener replace the default navigation
                // and are wired to closeSelf.
                setNavigationIcon(DrawableResourceIds.drawable.close_black)
                setNavigationOnClickListener { closeSelf() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place before any view is inflated.
        if (isObpFlow) {
            setObpTheme()
        }

        super.onCreate(savedInstanceState)
        setContentView(savedInstanceState, fragmentCreator, BankSelectionFragment.TAG)

        // This runs after the content view is set. The title call is null-safe, so it is skipped
        // when there is no action bar.
        setToolbar()
    }

    companion object {
        const val IS_OBP_FLOW = "IsObpFlow"
        const val EXTRA_PAYMENT_METHOD_WITH_ISSUERS = "pmWithIssuers"

        /**
         * Opens the bank choice for the issuers of [paymentMethod].
         */
        @JvmStatic
        fun withIssuers(context: Context, paymentMethod: PaymentMethod): Intent =
            Intent(context, BankSelectionActivity::class.java)
                .putExtra(EXTRA_PAYMENT_METHOD_WITH_ISSUERS, paymentMethod)
    }
}
