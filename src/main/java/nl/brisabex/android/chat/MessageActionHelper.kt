/*
 * Decides which chat message actions to show and interprets their uLinks. getValidActions first
 * keeps the indexes whose visibility matches buyer or seller, then maps those indexes back to
 * actions. It then keeps only actions with a known link type, and uLink actions must also carry a
 * supported key. A uLink's key is the path segment right after "action", parsed with
 * android.net.Uri. Apart from that constant prefix, the helper holds no state.
 */
package nl.brisabex.android.chat

import android.net.Uri
import nl.brisabex.android.datamodel.chat.MessageAction

class MessageActionHelper {
    enum class LinkType(val link: String) {
        ULINK("uLink"),
        POST_MESSAGE("postMessage"),
        INTERNAL_BROWSE("internalBrowse"),
        EXTERNAL_BROWSE("externalBrowse"),
        API_CALL("apiCall")
    }

    enum class VisibilityOptions(val user: String) {
        SELLER("seller"),
        BUYER("buyer"),
        BOTH("both")
    }

    enum class PostMessageAction(val action: String) {
        ASK_SELLER_FOR_PAYMENT_REQUEST("askSellerForPaymentRequest"),
        ASK_SELLER_FOR_PAYMENT_REQUEST_WITH_ESCROW("askSellerForPaymentRequestWithEscrow")
    }

    private val ulinkActionPrefix = "action"

    fun areActionsSupportedInApp(actions: List<MessageAction>): Boolean {
        // An empty list counts as supported. Otherwise every action's link must resolve to a
        // supported key, whatever its linkType, and the first failure returns false.
        if (actions.isEmpty()) return true

        actions.forEach { action ->
            if (!isActionSupportedInAppForULink(action.link)) {
                return false
            }
        }

        return true
    }

    fun checkIfPathSegmentExistsInULink(
        uLink: String?,
        pathSegment: String
    ): Boolean {
        uLink ?: return false

        val segments = Uri.parse(uLink).pathSegments

        if (segments.isNullOrEmpty()) return false

        return segments.indexOf(pathSegment) > -1
    }

    fun getActionIndexesForThisUserType(
        isBuyer: Boolean,
        actions: List<MessageAction>
    ) =
        actions.mapIndexedNotNull { index, action ->
            if (isActionVisibilitySetForCurrentUserType(isBuyer, action.visibility)) index
            else null
        }

    /**
     * Expects indexes taken from this same list, as getActionIndexesForThisUserType produces; an
     * index out of range would throw.
     */
    private fun getActionsForThisUserType(
        actionIndexesForThisUserType: List<Int>,
        actions: List<MessageAction>
    ) =
        actionIndexesForThisUserType.mapNotNull { index ->
            actions[index]
        }

    /**
     * Only the first "action" segment counts. For example, [chat, action, review-user] gives
     * action at 1 and returns "review-user", while [chat, action] returns null because nothing
     * follows.
     */
    fun getKeyFromPathSegments(segments: List<String>?): String? {
        if (segments.isNullOrEmpty()) return null

        val actionIndex = segments.indexOf(ulinkActionPrefix)

        return if (actionIndex > -1 && actionIndex + 1 < segments.size) segments[actionIndex + 1]
        else null
    }

    fun getKeyFromULink(uLink: String?): String? = uLink?.let {
        getKeyFromPathSegments(Uri.parse(uLink).pathSegments)
    }

    fun getSupportedActionsInApp(actions: List<MessageAction>) =
        actions.filter { isActionTypeSupportedInApp(it) }

    fun getValidActions(isBuyer: Boolean, actions: List<MessageAction>) =
        run {
//            User type
            getActionIndexesForThisUserType(isBuyer, actions)
        }.run {
            getActionsForThisUserType(this, actions)
//              Supported by app (+ supported ulinks)
        }.run {
            getSupportedActionsInApp(this)
        }

    /**
     * Returns isSupported of the first entry whose action equals the key. A link without a key, or
     * a key with no matching entry, gives false.
     */
    fun isActionSupportedInAppForULink(uLink: String): Boolean {

        val key = getKeyFromULink(uLink) ?: return false

        SupportedMessageActionsToDisplay.values().forEach {
            if (it.action == key) {
                return it.isSupported
            }
        }
        return false
    }

    /**
     * A linkType equal to any LinkType value is accepted, but uLink also needs a supported key. A
     * null or unknown linkType gives false.
     */
    fun isActionTypeSupportedInApp(action: MessageAction): Boolean {
        LinkType.values().forEach { linkType ->
            if (linkType.link == action.linkType) {
                if (action.linkType == LinkType.ULINK.link) {
                    return isActionSupportedInAppForULink(action.link)
                }
                return true
            }
        }
        return false
    }

    /**
     * A null or empty label, link or linkType rejects the action before visibility is checked.
     */
    fun isActionValidAndForCurrentUser(
        isBuyer: Boolean,
        action: MessageAction
    ) = action.label?.isNotEmpty() == true &&
            action.link?.isNotEmpty() == true &&
            action.linkType?.isNotEmpty() == true &&
            isActionVisibilitySetForCurrentUserType(isBuyer, action.visibility)

    /**
     * "both" matches every user, "buyer" matches only when isBuyer is true, and "seller" matches
     * only when it is false. Any other string matches no one.
     */
    fun isActionVisibilitySetForCurrentUserType(
        isBuyer: Boolean,
        userVisibilityType: String
    ) = userVisibilityType == VisibilityOptions.BOTH.user ||
            (userVisibilityType == VisibilityOptions.BUYER.user && isBuyer) ||
            (userVisibilityType == VisibilityOptions.SELLER.user && !isBuyer)

    fun trackClickEvent(action: MessageAction) {
        action.trackEvent("onClick")
    }
}
