/*
 * Collects the view model's checkout events and turns each one into a single navigation step:
 * starting a launcher, opening a browser, or showing a toast and closing. Each branch ends with
 * return@collect, so one event triggers at most one action, and event types that match no branch
 * are ignored. TryAgainLater and OpenAddress are matched by equality, while the other events are
 * matched by type and carry data.
 */
package com.evtetec.android.feature.p2ppayments.checkout

import android.content.Intent
import android.widget.Toast
import com.evtetec.android.core.address.AddressSelectionFlow
import nl.brisabex.android.chat.payment.bankselection.BankSelectionActivity
import unnamed.AddressNavigator
import unnamed.AppResources
import unnamed.BpInfoNavigator
import unnamed.LargeItemsNavigator
import unnamed.openUrlInBrowser

// region - Collect checkout events
internal suspend fun CheckoutActivity.collectEvents() = viewModel.events.collect { event ->
    // region - Open modal screen to describe buyer protection
    if (event is CheckoutEvent.OpenBpInfo) {
        // Field names change on the way: bpPriceInCent becomes bpTransactionFee, and
        // isOfferedByYouInSyi becomes isInitiatedBySellerInSyi.
        openBpInfoModal.launch(
            BpInfoNavigator.openBpInfoModal(
                isBuyerProtectionActive = event.infoModalModel.isBpActive,
                bpPercentage = event.infoModalModel.bpPercentage,
                bpTransactionFee = event.infoModalModel.bpPriceInCent,
                isInitiatedByBuyer = event.infoModalModel.isInitiatedByBuyer,
                isInitiatedBySellerInSyi = event.infoModalModel.isOfferedByYouInSyi,
                expandInfoByDefault = event.infoModalModel.isExpanded,
                isFromSyi = event.infoModalModel.fromSyi
            )
        )
        return@collect
    }
    // endregion
    // region - Display error message to try again later, and close current screen
    if (event == CheckoutEvent.TryAgainLater) {
        // The toast uses the activity as its context.
        Toast.makeText(
            this@collectEvents,
            AppResources.Strings.errorTryAgainLater,
            Toast.LENGTH_SHORT
        ).show()

        // The toast stays on screen after finish, since a toast is not tied to the activity's
        // window.
        finish()
        return@collect
    }
    // endregion
    // region - Open address selection
    if (event == CheckoutEvent.OpenAddress) {
        // The address list opens in the BUYER flow.
        openAddressScreen.launch(
            AddressNavigator.openAddressList(AddressSelectionFlow.BUYER)
        )
        return@collect
    }
    // endregion
    // region - Open servicepoint selection
    if (event is CheckoutEvent.OpenServicePoint) {
        // The event's carrier id and package type are passed straight to the selection screen.
        openServicePointScreen.launch(
            LargeItemsNavigator.openServicePointSelection(event.carrierId, event.packageType)
        )
        return@collect
    }
    // endregion
    // region - Open bank selection
    if (event is CheckoutEvent.OpenBankSelection) {
        openBankSelection.launch(
            Intent(this@collectEvents, BankSelectionActivity::class.java).apply {
                // Intent extras are looked up by key, so these literal keys must match the ones
                // the receiving activity reads; IsObpFlow is always true from here.
                putExtra("pmWithIssuers", event.paymentMethod)
                putExtra("IsObpFlow", true)
            }
        )
        return@collect
    }
    // endregion
    // region - Open payment URL
    if (event is CheckoutEvent.OpenPaymentLink) {
        // The browser is opened before finish, so checkout closes once it has handed off the
        // payment link.
        openUrlInBrowser(event.paymentLink)
        finish()
        return@collect
    }
    // endregion
}
// endregion
