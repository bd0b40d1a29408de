/*
 * One onboarding page whose illustration, title, body layout and button text come from resource
 * ids that newInstance packs into its arguments. The button and the more-info link both call a
 * view model scoped to the activity, so every page acts on the same flow state. The more-info
 * label is shown only while that model's flag is true.
 */
package nl.brisabex.android.chat.payment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.evtetec.core.designsystem.utils.ColorResClickableSpan
import com.evtetec.core.designsystem.utils.MpTextUtils
import com.evtetec.android.feature.chat.databinding.PaymentOnboardingViewerPageBinding

private const val EXTRA_ILLUSTRATION = "extra_illustration"
private const val EXTRA_TITLE = "extra_title"
private const val EXTRA_BODY = "extra_body"
private const val EXTRA_BUTTON_TEXT = "extra_button_text"

class PaymentOnboardingPage : Fragment() {

    /**
     * Scoped to the activity, so all pages share one instance. Created on first use, which must
     * come after attach because requireActivity throws before then.
     */
    private val viewModel: PaymentOnboardingViewerViewModel by lazy {
        ViewModelProvider(requireActivity(), PaymentOnboardingViewerViewModelFactory())[PaymentOnboardingViewerViewModel::class.java]
    }

    private fun forward() {
        viewModel.forward()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = PaymentOnboardingViewerPageBinding.inflate(layoutInflater, container, false)
        // Throws when the fragment was not built through newInstance.
        val args = requireArguments()

        binding.onboardingIllustration.setImageResource(args.getInt(EXTRA_ILLUSTRATION))
        binding.onboardingTitle.setText(args.getInt(EXTRA_TITLE))
        // The body is a layout resource, inflated and attached directly into the body container
        // rather than set as text.
        inflater.inflate(args.getInt(EXTRA_BODY), binding.onboardingBody, true)
        binding.onboardingButton.setText(args.getInt(EXTRA_BUTTON_TEXT))
        binding.onboardingButton.setOnClickListener { forward() }
        // Turns the annotated label into a clickable span that opens the more-info dialog through
        // the shared model.
        MpTextUtils.processLinkAnnotations(
            binding.onboardingMoreInfo,
            nl.brisabex.android.R.string.paymentOnboardingStep3MoreInfoLabel,
            object : ColorResClickableSpan(nl.brisabex.android.R.color.signalLinkDefault, true) {
                override fun onClick(widget: View) = viewModel.showMoreInfoDialog()
            },
        )

        viewModel.showMoreInfoLabel.observe(viewLifecycleOwner) {
            // A null value hides the label.
            binding.onboardingMoreInfo.isVisible = it ?: false
        }

        return binding.root
    }

    companion object {
        /**
         * Private, so callers can only build pages through newInstance, which always supplies all
         * four ids.
         */
        private fun arguments(
            @DrawableRes illustration: Int,
            @StringRes title: Int,
            @LayoutRes body: Int,
            @StringRes buttonText: Int,
        ): Bundle {
            return Bundle().apply {
                putInt(EXTRA_ILLUSTRATION, illustration)
                putInt(EXTRA_TITLE, title)
                putInt(EXTRA_BODY, body)
                putInt(EXTRA_BUTTON_TEXT, buttonText)
            }
        }

        fun newInstance(
            @DrawableRes illustration: Int,
            @StringRes title: Int,
            @LayoutRes body: Int,
            @StringRes buttonText: Int,
        ): PaymentOnboardingPage = PaymentOnboardingPage().apply { arguments = arguments(illustration, title, body, buttonText) }
    }
}
