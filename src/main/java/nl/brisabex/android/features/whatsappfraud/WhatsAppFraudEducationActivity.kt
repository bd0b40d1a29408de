/*
 * Hosts the WhatsApp fraud education fragments in an overlay activity and turns the way the flow
 * ends into a result code for the caller. Fragments write resultCode, and both back press and
 * toolbar navigation send it back through setResultWithAnalytics, which first sends a cancel
 * analytics event for the two cancel codes.
 */
package nl.brisabex.android.features.whatsappfraud

import android.os.Bundle
import androidx.core.content.ContextCompat
import nl.brisabex.android.fragment.MpFragmentOverlayActivity
import nl.brisabex.android.R
import nl.brisabex.android.databinding.ActivityWhatsappFraudEducationBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class WhatsAppFraudEducationActivity : MpFragmentOverlayActivity() {

    /**
     * the [RESULT_CODE_ONBOARDING_CANCELLED_WHATSAPP_FRAUD] indicates the result code of the onboarding process
     */
    internal var resultCode: Int = 0

    /**
     * we use koins default to populate the view model since we don't have any dependencies to pass
     */
    private val whatsAppFraudEducationViewModel: WhatsAppFraudEducationViewModel by viewModel()

    companion object {

        const val RESULT_CODE_ONBOARDING_CANCELLED_WHATSAPP_FRAUD = 1001

        const val RESULT_CODE_ONBOARDING_CANCELLED_PHONE_NUMBER_CONSENT_PENDING = 1002

        const val RESULT_CODE_SHOW_PHONE_NUMBER_ENABLED = 1003

        const val RESULT_CODE_SHOW_PHONE_NUMBER_DISABLED = 1004

        const val RESULT_CODE_TIPS_VIEWED = 1005
    }

    /**
     * Only 1001 and 1002 send an event. The codes 1003 to 1005 and the default 0, which Android
     * treats as RESULT_CANCELED, go back with no event.
     */
    private fun setResultWithAnalytics() {
        when (resultCode) {
            RESULT_CODE_ONBOARDING_CANCELLED_WHATSAPP_FRAUD -> whatsAppFraudEducationViewModel.dispatchEducateOptInFlowCancelTips()
            RESULT_CODE_ONBOARDING_CANCELLED_PHONE_NUMBER_CONSENT_PENDING -> whatsAppFraudEducationViewModel.dispatchEducateOptInFlowCancelOptIn()
        }
        setResult(resultCode, intent)
        closeSelf()
    }
    private fun setupToolbar() {
        toolbar.apply {
            navigationIcon?.setTint(ContextCompat.getColor(this@WhatsAppFraudEducationActivity, R.color.signalActionDefault))
            setTitleTextColor(ContextCompat.getColor(this@WhatsAppFraudEducationActivity, R.color.black))
            setNavigationOnClickListener {
                setResultWithAnalytics()
            }
        }
    }

    /**
     * super is not called, so system back ends the whole flow with the current resultCode instead
     * of popping the fragment back stack.
     */
    override fun onBackPressed() {
        setResultWithAnalytics()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWhatsappFraudEducationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        // This runs on every onCreate, so a recreated activity sends the begin event again.
        whatsAppFraudEducationViewModel.dispatchBeginOnboardingEvent()
    }
}
