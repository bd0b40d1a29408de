/*
 * Shows the screen where the user chooses whether their phone number is shown with adverts, inside
 * WhatsAppFraudEducationActivity. When the view is created it marks the host's result as consent
 * pending, observes the ViewModel's state and wires the buttons to ViewModel actions. A choice
 * persists the setting and emits ContentChanged, which sets the host's result and finishes it. The
 * next button emits Exit, which pops this fragment off the back stack entry added by the companion
 * helper.
 */
package nl.brisabex.android.features.whatsappfraud

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.R
import nl.brisabex.android.databinding.FragmentPhoneNumberShareDecisionBinding
import nl.brisabex.android.features.whatsappfraud.WhatsAppFraudEducationActivity.Companion.RESULT_CODE_ONBOARDING_CANCELLED_PHONE_NUMBER_CONSENT_PENDING
import nl.brisabex.android.features.whatsappfraud.WhatsAppFraudEducationActivity.Companion.RESULT_CODE_SHOW_PHONE_NUMBER_DISABLED
import nl.brisabex.android.features.whatsappfraud.WhatsAppFraudEducationActivity.Companion.RESULT_CODE_SHOW_PHONE_NUMBER_ENABLED
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A fragment through with the user can decide to allow their phone number to be imported into advert creation screen.
 */
class AdPhoneNumberSettingConsentFragment : MpFragment() {

    private lateinit var binding: FragmentPhoneNumberShareDecisionBinding

    /**
     * using koin as there's no param required
     */
    private val adPhoneNumberSettingViewModel : AdPhoneNumberSettingViewModel by viewModel()

    /**
     * The lazy ViewModel is first created here, and its init sends the continue analytics event.
     * The LiveData comes from a StateFlow, so the current value arrives when observation starts.
     * The starting value is Init, which is ignored.
     */
    private fun setupUpPhoneSettingObserver() {
        adPhoneNumberSettingViewModel
            .phoneSettingChange
            .observe(viewLifecycleOwner) { state ->
                when (state) {
                    is State.Exit -> requireActivity().supportFragmentManager.popBackStack()
                    is State.Init -> Unit
                    is State.ContentChanged -> {
                        // For example, show phone number gives ContentChanged(true) and result
                        // 1003, and the other button gives 1004. The host's own intent is returned
                        // as the result data.
                        val resultCode : Int = if(state.enabled) RESULT_CODE_SHOW_PHONE_NUMBER_ENABLED else RESULT_CODE_SHOW_PHONE_NUMBER_DISABLED
                        requireActivity().setResult(
                            resultCode,
                            requireActivity().intent
                        )
                        requireActivity().finish()
                    }
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPhoneNumberShareDecisionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the host to be WhatsAppFraudEducationActivity. With 1002 set, leaving
        // through back or toolbar navigation before choosing reports consent pending and sends the
        // cancel opt-in event.
        with(requireActivity() as WhatsAppFraudEducationActivity) {
            toolbar.title = getString(R.string.sharePhoneNumberScreenTitle)
            resultCode = RESULT_CODE_ONBOARDING_CANCELLED_PHONE_NUMBER_CONSENT_PENDING
        }
        setupUpPhoneSettingObserver()
        with(binding) {
            ctaWhatsAppFraudNext.setOnClickListener { adPhoneNumberSettingViewModel.perform(Action.BackPress) }
            ctaShowPhoneNumber.setOnClickListener {
                adPhoneNumberSettingViewModel.perform(Action.PhoneNumberSettingChanged(true))
            }
            ctaDoNotShowPhoneNumber.setOnClickListener {
                adPhoneNumberSettingViewModel.perform(Action.PhoneNumberSettingChanged(false))
            }
        }
    }

    companion object {

        /**
         * addToBackStack lets the popBackStack on Exit return to the previous screen. The commit
         * runs asynchronously.
         */
        fun showAdPhoneNumberSettingConsentFragment(fragmentManager: FragmentManager, backStackTag: String) {
            fragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, 0, 0, R.anim.slide_out_right)
                .replace(
                    R.id.whatsappFraudEducationFragmentContainer,
                    AdPhoneNumberSettingConsentFragment(),
                    AdPhoneNumberSettingConsentFragment::class.java.simpleName,
                )
                .addToBackStack(backStackTag)
                .commit()
        }
    }
}
