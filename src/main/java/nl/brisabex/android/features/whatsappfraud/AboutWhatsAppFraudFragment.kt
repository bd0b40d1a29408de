/*
 * Shows the WhatsApp fraud tips and a page indicator inside WhatsAppFraudEducationActivity. It
 * sets that activity's toolbar title and result code, then observes two LiveData streams from the
 * view model. Calling load() fills the shared state that feeds both streams. The page indicator's
 * action opens the ad phone number consent screen on the activity's fragment manager. Every cast
 * of requireActivity() assumes this fragment is hosted only by WhatsAppFraudEducationActivity, and
 * any other host throws ClassCastException.
 */
package nl.brisabex.android.features.whatsappfraud

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.R
import nl.brisabex.android.databinding.FragmentAboutWhatsappFraudBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment that displays the WhatsApp fraud tool tips
 */
class AboutWhatsAppFraudFragment : MpFragment() {
    private val aboutWhatsAppFraudViewModel: AboutWhatsAppFraudViewModel by viewModel()

    /**
     * Assigned in onCreateView and read only from observers bound to viewLifecycleOwner, so it is
     * never read before it is set.
     */
    private lateinit var binding: FragmentAboutWhatsappFraudBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAboutWhatsappFraudBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as WhatsAppFraudEducationActivity).toolbar.title = getString(R.string.whatsAppEduScreenTitle)
        (requireActivity() as WhatsAppFraudEducationActivity).resultCode = 1001
        // Observers are registered before load(), so the state set by load() reaches both widgets.
        setupToolTipObserver()
        setupPageIndicatorObserver()
        aboutWhatsAppFraudViewModel.load()
    }

    private fun setupToolTipObserver() {
        aboutWhatsAppFraudViewModel.toolTipContent.observe(viewLifecycleOwner) {
            binding.aboutWhatsAppFraudToolTipContent.show(it)
        }
    }

    private fun setupPageIndicatorObserver() {
        aboutWhatsAppFraudViewModel.pageIndicator.observe(viewLifecycleOwner) {
            // When the indicator is hidden, the result code changes from the 1001 set in
            // onViewCreated to 1005.
            if (!it.isVisible) {
                (requireActivity() as WhatsAppFraudEducationActivity).resultCode = 1005
            }
            binding.aboutWhatsAppFraudPageIndicator.show(it) {
                AdPhoneNumberSettingConsentFragment.showAdPhoneNumberSettingConsentFragment(
                    requireActivity().supportFragmentManager,
                    BACKSTACK_TAG
                )
            }
        }
    }

    companion object {
        /**
         * The back stack name passed with the consent fragment transaction.
         */
        private const val BACKSTACK_TAG = "WHATS_APP_FRAUD_BACK_STACK"
    }
}
