/*
 * Holds the extra keys that shipping intents use, grouped by destination screen, so the builders
 * in NavigationActionsShipping and the screens that read the extras share one spelling.
 */
package com.evtetec.android.core.navigation.feature.shipping

object ExtrasShipping {

    const val SHIPPING_LABEL = "horizon.shipping.shippingLabel"

    object LargeItems {
        const val LARGE_ITEMS_FLOW = "horizon.shipping.largeItemsFlow"
        /**
         * These two lack the horizon.shipping prefix that the key constants around them carry.
         */
        const val FLOW_BANNER = "ChatBanner"
        const val FLOW_BUTTON = "TruckButton"
    }

    object Explanation {
        const val IS_BUYER = "horizon.shipping.explanation.isBuyer"
    }

    object Selection {
        const val SHIPPING_SERVICE = "horizon.shipping.shippingService"
        const val AD_ID = "horizon.shipping.adId"
        const val OPENED_BY_BUYER = "horizon.shipping.openedByBuyer"
        const val SHIPPING_BY_DEFAULT = "horizon.shipping.shippingByDefault"
        const val CONVERSATION_ID = "horizon.shipping.conversationId"
    }

    object ServicePointSelection {

        /**
         * Keys written by openServicePointSelection; the Out keys below name the address and code
         * entries.
         */
        object In {
            const val CARRIER_ID = "horizon.shipping.servicePoint.carrierId"
            const val PACKAGE = "horizon.shipping.servicePoint.packageType"
        }

        object Out {
            const val SERVICE_POINT_ADDRESS = "horizon.shipping.servicePoint.address"
            const val SERVICE_POINT_CODE = "horizon.shipping.servicePoint.code"
        }
    }
}
