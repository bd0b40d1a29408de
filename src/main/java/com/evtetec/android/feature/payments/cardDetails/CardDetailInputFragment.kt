/*
 * Shows a card entry form for the PaymentMethod passed in its arguments and returns the entered
 * card to the host activity. onViewCreated builds a CardComponent from that method and the
 * Koin-injected CardConfiguration, attaches it to the layout's card view, and wires the Done
 * button to cardComponent.submit(). When onSubmit gets a valid state that has a payment method, it
 * packs it into CardDetailInputActivityFinishData, sets it as an RESULT_OK result under
 * EXTRA_CARD_DATA, and finishes the activity. Errors and additional details are only logged.
 */
package com.evtetec.android.feature.payments.cardDetails

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.card.CardType
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.PaymentMethod
import com.evtetec.android.core.designsystem.ButtonsPanel
import com.evtetec.android.feature.payments.databinding.CardDetailInputFragmentBinding
import org.koin.android.ext.android.inject
import unnamed.AdLogger
import unnamed.BaseFragment
import unnamed.CardComponent
import unnamed.CardComponentState
import unnamed.ComponentCallback
import unnamed.ComponentError
import unnamed.ResourceIds
import unnamed.viewLifecycleBinding

class CardDetailInputFragment : BaseFragment() {

    private lateinit var cardComponent: CardComponent
    private var binding by viewLifecycleBinding<CardDetailInputFragmentBinding>()
    /**
     * Comes from Koin, so a CardConfiguration binding must be registered before this fragment's
     * view is created.
     */
    private val cardConfiguration: CardConfiguration by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CardDetailInputFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val paymentMethod = arguments?.getParcelable<PaymentMethod>(CardDetailInputActivity.EXTRA_PAYMENT_METHOD)
        // Throws NullPointerException when the launch intent carried no payment method. It also
        // smart-casts paymentMethod to non-null for the provider call below.
        paymentMethod!!
        cardComponent = CardComponent.PROVIDER.get(
            requireActivity(),
            paymentMethod,
            cardConfiguration,
            object : ComponentCallback<CardComponentState> {
                override fun onStateChanged(state: CardComponentState) {
                    super.onStateChanged(state)
                }

                override fun onSubmit(state: CardComponentState) {
                    // An invalid state, or a state without a payment method, is ignored, so the
                    // activity stays open and sets no result.
                    if (state.isValid && state.data.paymentMethod != null) {
                        activity?.let {
                            val intent = Intent().apply {
                                // The card type comes from looking up the brand's txVariant with
                                // CardType.getByBrandName. A null cardBrand gives a null cardType.
                                putExtra(
                                    CardDetailInputActivity.EXTRA_CARD_DATA,
                                    CardDetailInputActivityFinishData(
                                        state.data,
                                        state.lastFourDigits,
                                        state.cardBrand?.let { CardType.getByBrandName(it.txVariant) },
                                    ),
                                )
                            }
                            it.setResult(RESULT_OK, intent)
                        }
                        // Runs after setResult so the caller receives RESULT_OK with the card
                        // data. If the fragment has no activity, both steps are skipped.
                        activity?.finish()
                    }
                }

                // Only logs the details and takes no further action.
                override fun onAdditionalDetails(actionComponentData: ActionComponentData) {
                    AdLogger.d("Adyen cardComponent onAdditionalDetails: $actionComponentData")
                }

                // Only logs the error. No result is set and the screen stays open.
                override fun onError(componentError: ComponentError) {
                    AdLogger.d("Adyen cardComponent onError: $componentError")
                }
            },
        )
        // Binds the card input view to the component, passing this fragment.
        binding.cardDetailInputView.attach(cardComponent, this)
        // Shows one enabled button labelled with the done string and hides the second slot.
        binding.button.show(
            ButtonsPanel.Config(
                ButtonsPanel.Config.Button(
                    true,
                    getString(ResourceIds.StringIds.done),
                ),
                ButtonsPanel.Config.Button.GONE,
            ),
            ButtonsPanel.ClickListener {
                cardComponent.submit()
            },
        )
    }

    companion object {
        const val TAG = "CardDetailInputFragment"
    }
}
