/*
 * Adds an addressId to IssuerPaymentRequest. The six shared values go up to the parent constructor
 * and are also overridden here as this class's own properties. The result stays Serializable, so
 * an address can travel with the issuer payment data.
 */
package nl.brisabex.android.datamodel.chat.payment

import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable

/**
 * The string parameters default to empty but still accept null, and addressId defaults to 0.
 */
@StabilityInferred(parameters = 0)
class IssuerPaymentRequestWithAddress(
    override val brandCode: String? = "",
    override val issuer: String? = "",
    override val returnUrl: String? = "",
    override val verifyAsMerchant: Boolean = false,
    override val issuerName: String? = "",
    override val withBuyerProtection: Boolean = false,
    val addressId: Int = 0
) : IssuerPaymentRequest(
    brandCode = brandCode,
    issuer = issuer,
    returnUrl = returnUrl,
    verifyAsMerchant = verifyAsMerchant,
    issuerName = issuerName,
    withBuyerProtection = withBuyerProtection
), Serializable
