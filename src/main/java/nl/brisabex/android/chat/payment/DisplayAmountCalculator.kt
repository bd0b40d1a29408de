package nl.brisabex.android.chat.payment

import nl.brisabex.android.datamodel.chat.Message

/**
 * Works out the amounts a payment message shows: what the buyer pays and what the seller receives.
 */
interface DisplayAmountCalculator {

    fun getBuyerAmountToDisplay(message: Message): Long

    fun getSellerAmountToDisplayToSeller(message: Message): Long

    /** The amount this side of the conversation sees. */
    fun getDisplayAmount(message: Message, isBuyer: Boolean): Long =
        if (isBuyer) getBuyerAmountToDisplay(message) else getSellerAmountToDisplayToSeller(message)

    /** The amount the other side of the conversation sees. */
    fun getDisplayAmountForOtherParticipant(message: Message, isBuyer: Boolean): Long =
        getDisplayAmount(message, !isBuyer)

    fun getDisplayAmountOther(message: Message, isBuyer: Boolean): Long =
        getDisplayAmountForOtherParticipant(message, isBuyer)
}
