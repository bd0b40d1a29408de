/*
 * Two escrow update actions, each carrying its action string; Jackson's OBJECT shape writes each
 * constant as a JSON object of its properties, not its name.
 */
package nl.brisabex.android.datamodel.chat.payment

import com.fasterxml.jackson.annotation.JsonFormat

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
enum class EscrowPaymentRequestUpdate(val action: String) {
    MARK_AS_SHIPPED("markAsShipped"),
    RELEASE_MONEY("releaseMoney")
}
