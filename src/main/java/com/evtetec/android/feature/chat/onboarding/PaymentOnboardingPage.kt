/*
 * Shows one step of the payment onboarding as a fragment whose illustration, title, body layout
 * and button label all come from resource ids that newInstance stores in its arguments. Its view
 * model is obtained with the hosting activity as owner, so every page shares one instance with the
 * activity. The button and the more-info link only call that view model and never move the pager
 * themselves. The more-info label is shown or hidden as the shared showMoreInfoLabel value
 * changes.
 */
package com.evtetec.android.feature.chat.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import unnamed.ColoredClickableSpan
import unnamed.LinkAnnotationHelper
import unnamed.PaymentOnboardingBinding
import unnamed.R
import unnamed.ViewModelFactory

public class PaymentOnboardingPage : Fragment() {

    /**
     * Created on first access, which happens in onCreateView when the observer below is
     * registered, so the fragment is already attached and requireActivity succeeds.
     */
    private val viewModel by lazy {
        ViewModelProvider((requireActivity()), ViewModelFactory())[PaymentOnboardingViewerViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PaymentOnboardingBinding.inflate(layoutInflater, container, false)
        // requireArguments throws when the fragment was built without arguments, so pages must be
        // created through newInstance.
        requireArguments().run {
            binding.onboardingIllustration.setImageResource(getInt(EXTRA_ILLUSTRATION))
            binding.onboardingTitle.setText(getInt(EXTRA_TITLE))
            // The body is a layout resource inflated and attached straight into onboardingBody,
            // which lets each page supply its own body views.
            inflater.inflate(getInt(EXTRA_BODY), binding.onboardingBody, true)
            binding.onboardingButton.setText(getInt(EXTRA_BUTTON_TEXT))
            binding.onboardingButton.setOnClickListener {
                forward()
            }
            // Every page gets the same more-info string and span; a click only asks the view model
            // for the dialog, which the activity opens when it sees showMoreInfoDialog.
            LinkAnnotationHelper.processLinkAnnotations(
                binding.onboardingMoreInfo,
                R.string.paymentOnboardingStep3MoreInfoLabel,
                arrayOf(
                    object : ColoredClickableSpan(R.color.signalLinkDefault, true) {
                        override fun onClick(widget: View) {
                            viewModel.showMoreInfoDialog()
                        }
                    },
                ),
            )

            // Tied to the view lifecycle so the observer goes away with the view; a null or false
            // value hides the label with GONE, which also removes its space.
            viewModel.showMoreInfoLabel.observe(viewLifecycleOwner) { show ->
                binding.onboardingMoreInfo.visibility = if (show == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        return binding.root
    }

    /**
     * The activity moves the pager only in response to view-model actions.
     */
    private fun forward() {
        viewModel.forward()
    }

    public companion object {

        private const val EXTRA_ILLUSTRATION = "extra_illustration"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_BODY = "extra_body"
        private const val EXTRA_BUTTON_TEXT = "extra_button_text"

        @Suppress("LongParameterList")
        public fun newInstance(
            @DrawableRes illustration: Int,
            @StringRes title: Int,
            @LayoutRes body: Int,
            @StringRes buttonText: Int,
        ): PaymentOnboardingPage {
            // Arguments live in a Bundle, so the resource ids survive fragment recreation and are
            // read back in onCreateView.
            val fragment = PaymentOnboardingPage()
            fragment.arguments = arguments(illustration, title, body, buttonText)
            return fragment
        }

        @Suppress("LongParameterList")
        private fun arguments(
            @DrawableRes illustration: Int,
            @StringRes title: Int,
            @LayoutRes body: Int,
            @StringRes buttonText: Int,
        ): Bundle {
            // Keys match the private constants read back in onCreateView.
            val args = Bundle()

            args.putInt(EXTRA_ILLUSTRATION, illustration)
            args.putInt(EXTRA_TITLE, title)
            args.putInt(EXTRA_BODY, body)
            args.putInt(EXTRA_BUTTON_TEXT, buttonText)
            return args
        }
    }
}
