/*
 * Shows an escrow explanation screen whose texts and help link depend on a seller flag passed in
 * the launch intent. getLaunchIntent writes the two boolean extras. onCreate inflates the binding,
 * reads the seller flag and fills the views. The OK button, the toolbar close icon and the back
 * key all go through close(), which can resume payment onboarding before the screen finishes.
 */
package nl.brisabex.android.chat.payment.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.evtetec.android.core.ui.activity.MpAppCompatActivity
import nl.brisabex.android.utils.BrowserUtils
import nl.brisabex.android.R
import nl.brisabex.android.databinding.EscrowOnboardingBinding

class EscrowOnBoardingActivity : MpAppCompatActivity() {

    /**
     * Read lazily, so the extra is only looked up when close() first runs; a missing extra counts
     * as false.
     */
    private val continueKyc by lazy { intent.getBooleanExtra(CONTINUE_KYC, false) }

    internal companion object {
        private const val IS_SELLER = "isSeller"
        private const val CONTINUE_KYC = "continueKyc"

        /**
         * continueKyc defaults to false, so callers that omit it get a screen that just finishes
         * without resuming onboarding.
         */
        @JvmStatic
        fun getLaunchIntent(context: Context, isSeller: Boolean, continueKyc: Boolean = false): Intent {
            return Intent(context, EscrowOnBoardingActivity::class.java)
                .putExtra(IS_SELLER, isSeller)
                .putExtra(CONTINUE_KYC, continueKyc)
        }
    }

    private fun EscrowOnboardingBinding.setViews(isSeller: Boolean) {
        if (isSeller) {
            // Only the seller branch makes the extra explanation visible; for buyers it keeps
            // whatever visibility the layout gives it.
            escrowOnBoardingExtraExplanation.visibility = View.VISIBLE
            escrowOnBoardingTitleView.text = getString(R.string.escrowOnBoardingTitleForSeller)
            escrowOnBoardingPoint1View.text = getString(R.string.escrowOnBoardingPoint1ForSeller)
            escrowOnBoardingPoint2View.text = getString(R.string.escrowOnBoardingPoint2ForSeller)
            escrowOnBoardingPoint3View.text = getString(R.string.escrowOnBoardingPoint3ForSeller)
        } else {
            escrowOnBoardingTitleView.text = getString(R.string.escrowOnBoardingTitleForBuyer)
            escrowOnBoardingPoint1View.text = getString(R.string.escrowOnBoardingPoint1ForBuyer)
            escrowOnBoardingPoint2View.text = getString(R.string.escrowOnBoardingPoint2ForBuyer)
            escrowOnBoardingPoint3View.text = getString(R.string.escrowOnBoardingPoint3ForBuyer)
        }

        escrowHelpLink.setOnClickListener {
            // The link resource is chosen at tap time from the isSeller value captured by this
            // listener.
            val escrowLink = if (isSeller) R.string.escrowShippingGuaranteeLinkSeller else R.string.escrowShippingGuaranteeLinkBuyer
            BrowserUtils.openUrlInChromeTab(getString(escrowLink))
        }

        okUnderstoodView.setOnClickListener {
            close()
        }

        setToolbar(toolbar)
    }

    private fun close() {
        if (continueKyc) {
            // Runs before finish(), so onboarding is relaunched from this screen's context while
            // it closes.
            PaymentOnboardingContextActivity.continueOnboarding(this)
        }
        finish()
    }

    private fun setToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.close_navy)
        toolbar.setNavigationOnClickListener {
            close()
        }
        supportActionBar?.let {
            // Clears the default activity title.
            it.title = ""
            it.setHomeButtonEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = EscrowOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without the extra, the buyer texts and buyer help link are used.
        val isSeller = intent.getBooleanExtra(IS_SELLER, false)
        binding.setViews(isSeller)
    }

    /**
     * Back behaves like the close button, so it also resumes onboarding when continueKyc is set.
     */
    override fun onBackPressed() {
        close()
    }
}
