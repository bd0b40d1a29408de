package nl.brisabex.android.chat.payment.bankselection

import android.os.Bundle
import nl.brisabex.android.fragment.MpFragmentActivity
import unnamed.ColorResources
import unnamed.DrawableResourceIds
import unnamed.FragmentFactory
import unnamed.ResourceIds
import unnamed.ThemeResourceIds

class BankSelectionActivity : MpFragmentActivity() {
    /**
     * Lazy because the intent can only be read once the activity is running, not when it is
     * constructed.
     */
    private val isObpFlow by lazy { intent.getBooleanExtra(IS_OBP_FLOW, false) }
    private val fragmentCreator = FragmentFactory {
        BankSelectionFragment().apply {
            // The fragment gets all of the activity's extras, which is how the OBP flag and the
            // payment method reach it.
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
                setTitleTextColor(ColorResources.getColor(this@BankSelectionActivity, ResourceIds.color.textAndIcons))
                setNavigationIcon(DrawableResourceIds.drawable.close_black)
                setNavigationOnClickListener { closeSelf() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The OBP theme has to be set before super.onCreate and setContentView, because a theme
        // set after the views are inflated does not restyle them.
        if (isObpFlow) {
            setObpTheme()
        }

        super.onCreate(savedInstanceState)
        setContentView(savedInstanceState, fragmentCreator, BankSelectionFragment.TAG)

        // Runs after setContentView so the toolbar already exists.
        setToolbar()
    }

    companion object {
        const val IS_OBP_FLOW = "IsObpFlow"
        const val EXTRA_PAYMENT_METHOD_WITH_ISSUERS = "pmWithIssuers"
    }
}
