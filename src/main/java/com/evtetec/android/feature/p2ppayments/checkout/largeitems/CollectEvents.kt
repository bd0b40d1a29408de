/*
 * Turns each action from the view model's events flow into a side effect on the checkout activity.
 * Depending on the action, it launches the buyer protection modal, the address list or bank
 * selection, opens a payment link, or closes with an error toast. Replies from the launched
 * screens come back through the activity's result launchers as new view model actions.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import android.content.Intent
import android.widget.Toast
import com.evtetec.android.core.address.AddressSelectionFlow
import nl.brisabex.android.chat.payment.bankselection.BankSelectionActivity
import unnamed.AddressNavigator
import unnamed.AppResources2
import unnamed.BuyerProtectionNavigator
import unnamed.openUrlInBrowser

/**
 * Suspends until the events flow completes or the calling coroutine is cancelled, handling events
 * one at a time in the order they are emitted.
 */
internal suspend fun LargeItemsCheckoutActivity.collectEvents() {
    viewModel.events.collect {
        when (it) {
            is LargeItemsAction.ShowInfoModal -> {
                val infoModalModel = it.infoModalModel
                val isInitiatedBuyer = infoModalModel.isInitiatedByBuyer
                // An OK result from this modal switches buyer protection on.
                openBpInfoModal.launch(
                    BuyerProtectionNavigator.openBpInfoModal(
                        isBpActive = infoModalModel.isBpActive,
                        bpPercentage = infoModalModel.bpPercentage,
                        bpPriceInCent = infoModalModel.bpPriceInCent,
                        isInitiatedBuyer,
                        isOfferedByYouInSyi = infoModalModel.isOfferedByYouInSyi,
                        isExpandable = infoModalModel.isExpanded,
                        isFromSyi = infoModalModel.fromSyi,
                    ),
                )
            }

            LargeItemsAction.Dismiss -> {
                Toast.makeText(this, AppResources2.string.errorTryAgainLater, Toast.LENGTH_SHORT).show()
                finish()
            }

            LargeItemsAction.GoBack -> {
                openAddressScreen.launch(AddressNavigator.openAddressList(AddressSelectionFlow.BUYER))
            }

            is LargeItemsAction.OpenBankSelection -> {
                val intent = Intent(this, BankSelectionActivity::class.java)
                intent.putExtra("pmWithIssuers", it.paymentMethod)
                intent.putExtra("IsObpFlow", true)
                // A chosen issuer returns through openBankSelection as a SetIssuer action.
                openBankSelection.launch(intent)
            }

            is LargeItemsAction.OpenItemSizeScreen -> {
                throw NotImplementedError()
            }

            is LargeItemsAction.GoToPayment -> {
                // Finishes after handing off the link, so the checkout is not left open behind the
                // browser.
                openUrlInBrowser(it.paymentLink)
                finish()
            }
        }
    }
}
