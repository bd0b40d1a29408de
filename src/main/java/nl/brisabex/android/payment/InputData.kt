/*
 * Holds a payment screen's order, price, available methods and the user's chosen method and
 * issuer, and turns them into view states for the button panel and the method list. Instances come
 * from fromParams, which preselects a method, or from empty. As an immutable data class, any
 * change of selection means a new copy. The companion is also the Parcelable creator, so
 * createFromParcel must read fields in exactly the order writeToParcel writes them.
 */
package nl.brisabex.android.payment

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.evtetec.android.core.labs.AbbaTestController
import nl.brisabex.android.R
import nl.brisabex.android.capi.json.Order
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.features.placing.core.adfeatures.PaymentItemType
import nl.brisabex.android.fragment.PaymentOrigin
import nl.brisabex.android.payment.ui.PaymentButtonPanel
import nl.brisabex.android.payment.ui.PaymentMethodsWidget

@StabilityInferred(parameters = 0)
data class InputData(
    val order: Order,
    val totalPriceInCents: Int,
    val ocpBlocked: Boolean,
    val paymentMethods: List<PaymentMethod>,
    val selectedPaymentMethod: String?,
    val selectedIssuer: String?,
    val paymentType: PaymentItemType,
    val adUrn: String?,
    val isFeatureInvolved: Boolean,
    val paymentOrigin: PaymentOrigin,
    val userProfile: String?
) : Parcelable {

    /**
     * The button is enabled only when selectedPaymentMethod matches the name of a method in the
     * list, so a null or stale selection disables it. Post-ad visibility is false for SMB_BUNDLE
     * and otherwise follows the cart test flag.
     */
    fun toPaymentButtonPanelState(abbaTestController: AbbaTestController): PaymentButtonPanel.State {
        val selectedMethod = paymentMethods.find { paymentMethod -> paymentMethod.name == selectedPaymentMethod }
        return PaymentButtonPanel.State(
            enabled = selectedMethod != null,
            total = totalPriceInCents.toLong(),
            postAdVisibility = paymentType != PaymentItemType.SMB_BUNDLE && abbaTestController.isPaymentCartEnabled(),
            isOcp = selectedMethod.isOcp(),
            ocpPaymentMethod = selectedMethod?.extraInfo
        )
    }

    fun toPaymentMethodsState() = PaymentMethodsWidget.PaymentMethodState(
        paymentMethods.map { paymentMethod ->
            val layoutId =
                if (paymentMethod.isOcp()) R.layout.payment_method_ocp_widget else R.layout.syi_payment_order_item
            // Prefers the method's own non-empty extraInfo, otherwise the name of the issuer whose
            // id equals selectedIssuer, or null when nothing matches.
            val extraInfo = when {
                !paymentMethod.extraInfo.isNullOrEmpty() -> paymentMethod.extraInfo
                else -> paymentMethod.issuers?.find { issuerItem -> issuerItem.id == selectedIssuer }?.name
            }
            // The last two flags are true only for OCP methods: one when extra info is present,
            // the other when ocpBlocked is set.
            PaymentMethodsWidget.PaymentMethodState.Item(
                layoutId,
                paymentMethod.name!!,
                paymentMethod.name == selectedPaymentMethod,
                paymentMethod.toListFriendlyName(),
                extraInfo,
                paymentMethod.toIconRes(),
                !paymentMethod.issuers.isNullOrEmpty(),
                paymentMethod.isOcp() && !extraInfo.isNullOrEmpty(),
                paymentMethod.isOcp() && ocpBlocked
            )
        },
        ocpBlocked
    )

    companion object CREATOR : Parcelable.Creator<InputData> {

        // Zero total and no methods; its button state is disabled because a null selection matches
        // nothing.
        fun empty() = InputData(
            order = Order(),
            totalPriceInCents = 0,
            ocpBlocked = false,
            paymentMethods = emptyList(),
            selectedPaymentMethod = null,
            selectedIssuer = null,
            paymentType = PaymentItemType.NONE,
            adUrn = null,
            isFeatureInvolved = false,
            paymentOrigin = PaymentOrigin.NONE,
            userProfile = null
        )

        // Preselects the first method that is not OCP, or any method when OCP is not blocked: with
        // [ocp, card] and ocpBlocked true this picks card, and with ocpBlocked false it picks ocp.
        fun fromParams(params: PaymentActivityParams) = InputData(
            order = params.order,
            totalPriceInCents = params.order.totalPriceInCents,
            ocpBlocked = params.ocpBlocked,
            paymentMethods = params.paymentMethods ?: emptyList(),
            selectedPaymentMethod = params.paymentMethods
                ?.firstOrNull { paymentMethod -> !paymentMethod.isOcp() || (paymentMethod.isOcp() && !params.ocpBlocked) }
                ?.name,
            selectedIssuer = null,
            paymentType = params.paymentItemType,
            adUrn = params.adUrn,
            isFeatureInvolved = params.featureInvolved,
            paymentOrigin = params.paymentOrigin,
            userProfile = params.userProfile
        )

        // Enums are read back by ordinal index, so both sides need the same constant order; a
        // boolean byte counts as true when it is non-zero.
        override fun createFromParcel(parcel: Parcel): InputData {
            return InputData(
                order = parcel.readSerializable() as Order,
                totalPriceInCents = parcel.readInt(),
                ocpBlocked = parcel.readByte() != 0.toByte(),
                paymentMethods = parcel.createTypedArrayList(PaymentMethod.CREATOR)!!, // Not expecting null
                selectedPaymentMethod = parcel.readString(),
                selectedIssuer = parcel.readString(),
                paymentType = PaymentItemType.values()[parcel.readInt()],
                adUrn = parcel.readString(),
                isFeatureInvolved = parcel.readByte() != 0.toByte(),
                paymentOrigin = PaymentOrigin.values()[parcel.readInt()],
                userProfile = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InputData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(order)
        parcel.writeInt(totalPriceInCents)
        parcel.writeByte(if (ocpBlocked) 1 else 0)
        parcel.writeTypedList(paymentMethods)
        parcel.writeString(selectedPaymentMethod)
        parcel.writeString(selectedIssuer)
        parcel.writeInt(paymentType.ordinal)
        parcel.writeString(adUrn)
        parcel.writeByte(if (isFeatureInvolved) 1 else 0)
        parcel.writeInt(paymentOrigin.ordinal)
        parcel.writeString(userProfile)
    }
}
