/*
 * Turns a ShippingSelectionState into the flat list of rows for the shipping service picker.
 * invoke drops services without a label and sorts the rest by delivery method, then by cost. For
 * each method it emits a header row and then that method's service rows. Services that
 * BrengerUtils.isDiy matches get no row of their own; they only set a flag. Together with
 * hideDiyOptions, that flag decides whether a self-shipping row follows the fixed pick-up row at
 * the end. mapBrengerPriceResponse builds the same kind of price and blue block texts that
 * createServiceItem makes for BrengerUtils.isBrenger services, but from a separate price response.
 */
package com.evtetec.android.feature.shipping.selection.multi

import com.evtetec.android.core.datamodel.shipping.DeliveryMethod
import com.evtetec.android.core.datamodel.shipping.ShippingService
import kotlin.comparisons.compareBy
import unnamed.BrengerPriceResponse
import unnamed.BrengerUtils
import unnamed.ColorIds
import unnamed.GetCarrierIcon
import unnamed.GetDeliveryMethodIcon
import unnamed.PriceFormatter
import unnamed.ResourceIds
import unnamed.ShippingLabelResources
import unnamed.ShippingSelectionState
import unnamed.StringProvider

class ShippingServiceListUiMapper(
    private val getCarrierIcon: GetCarrierIcon,
    private val getDeliveryMethodIcon: GetDeliveryMethodIcon,
    private val stringProvider: StringProvider,
    private val priceUtils: PriceFormatter,
) {
    operator fun invoke(viewState: ShippingSelectionState): List<ShippingListItem> {
        // An empty service list yields no rows at all, not even the fixed pick-up row that
        // getFixedServiceItems would otherwise add.
        if (viewState.shippingServices.isEmpty()) return emptyList()
        val items = mutableListOf<ShippingListItem>()
        // Stays false when no service is DIY, which keeps the self-shipping row out of the list.
        var isDiySupported = false

        // The label filter is what createServiceItem's non-null assertion relies on. compareBy
        // puts null delivery methods first and orders the others by enum declaration. groupBy
        // keeps the first-seen key order, so groups come out in sorted method order and each group
        // stays sorted by cost: costs 495 and 395 under one method come out as 395, then 495.
        val sortedShippingServices = viewState.shippingServices
            .filter { !it.label.isNullOrEmpty() }
            // sort by delivery method, then by cost
            .sortedWith(compareBy({ it.deliveryMethod }, { it.cost }))
            .groupBy { it.deliveryMethod }

        sortedShippingServices.forEach { (deliveryMethod, services) ->
            if (deliveryMethod != null && deliveryMethod != DeliveryMethod.UNKNOWN_BECAUSE_DIY) {
                items.add(createDeliveryMethodItem(deliveryMethod, services))
            }

            services
                .forEach { shippingService ->
                    if (BrengerUtils.isDiy(shippingService)) isDiySupported = true
                    else items.add(createServiceItem(viewState, shippingService))
                }
        }

        // Fixed rows always go last, after every delivery method group.
        items.addAll(getFixedServiceItems(viewState, isDiySupported))

        return items
    }

    private fun createDeliveryMethodItem(
        deliveryMethod: DeliveryMethod,
        services: List<ShippingService>,
    ): ShippingListItem.DeliveryMethodItem {
        return ShippingListItem.DeliveryMethodItem(
            drawableId = getDeliveryMethodIcon(deliveryMethod),
            header = getDeliveryMethodHeader(deliveryMethod),
            headerInfoText =
                if (deliveryMethod == DeliveryMethod.PICK_UP &&
                    services.any { it.discountDetails != null }
                ) {
                    stringProvider.getTranslatedString(ResourceIds.StringIds.dhlNLPromotionLabel)
                } else {
                    null
                },
            headerInfoIconId =
                if (deliveryMethod == DeliveryMethod.COLLECTION_AND_DELIVERY) {
                    ColorIds.Icons.info
                } else {
                    null
                },
        )
    }

    private fun createServiceItem(viewState: ShippingSelectionState, shippingService: ShippingService) =
        ShippingListItem.ServiceItem(
            drawableId = getCarrierIcon(shippingService.carrierId)
                ?: ResourceIds.DrawableIds.empty_square,
            title = shippingService.label!!,
            infoText = shippingService.description ?: "",
            courierCostString =
                (shippingService.cost).let {
                    priceUtils.centsToEuroStringOnInstance(
                        it,
                    )
                }.let { courierCost ->
                    when {
                        // For services that BrengerUtils.isBrenger matches, the formatted price
                        // gets the "va. " prefix and a trailing asterisk, and a cost of 0 yields
                        // an empty string. Other services show the formatted price as is,
                        // including a zero cost.
                        BrengerUtils.isBrenger(shippingService) ->
                            when {
                                shippingService.cost != 0 -> "va. $courierCost*"
                                else -> ""
                            }

                        else -> courierCost
                    }
                },
            originalCostString =
                shippingService.discountDetails?.originalCost?.let {
                    priceUtils.centsToEuroStringOnInstance(it)
                },
            shippingService = shippingService,
            disclaimerText = if (BrengerUtils.isBrenger(shippingService)) {
                stringProvider.getTranslatedString(ShippingLabelResources.Labels.brengerShippingServiceDisclaimer)
            } else null,
            blueBlockIcon = ColorIds.Icons.directions,
            blueBlockText = when {
                BrengerUtils.isBrenger(shippingService) -> {
                    // Buyers see both the pick-up and delivery places, sellers only the pick-up
                    // place. Any value other than true takes the seller text.
                    when (viewState.buyer) {
                        true -> stringProvider.getTranslatedText(
                            ShippingLabelResources.Labels.brengerShippingServiceBlueBlockDescriptionBuyerAndroid,
                            BrengerUtils.getDeliveryPlace(shippingService.pickUp),
                            BrengerUtils.getDeliveryPlace(shippingService.deliver),
                        )

                        else -> stringProvider.getTranslatedText(
                            ShippingLabelResources.Labels.brengerShippingServiceBlueBlockDescriptionSellerAndroid,
                            BrengerUtils.getDeliveryPlace(shippingService.pickUp),
                        )
                    }
                }

                else -> null
            },
        )

    private fun getFixedServiceItems(
        viewState: ShippingSelectionState,
        shouldShowSelfShippingOption: Boolean,
    ): List<ShippingListItem.FixedServiceItem> {
        val list = mutableListOf<ShippingListItem.FixedServiceItem>()
        // hideDiyOptions suppresses both fixed rows. The pick-up row does not depend on whether
        // any DIY service was found.
        if (!viewState.hideDiyOptions) {
            list.add(
                ShippingListItem.FixedServiceItem(
                    icon = ColorIds.Icons.handshake,
                    name = stringProvider.getTranslatedString(ResourceIds.StringIds.shippingServiceSelectionPickUpTitle),
                    description =
                        when (viewState.buyer) {
                            true -> stringProvider.getTranslatedString(ResourceIds.StringIds.shippingServiceSelectionPickUpDescriptionBuyer)
                            else -> stringProvider.getTranslatedString(ResourceIds.StringIds.shippingServiceSelectionPickUpDescriptionSeller)
                        },
                    shippingService = ShippingService.pickup(),
                ),
            )
        }

        // The self-shipping row needs the options visible and at least one DIY service seen by
        // invoke.
        if (!viewState.hideDiyOptions && shouldShowSelfShippingOption) {
            list.add(
                ShippingListItem.FixedServiceItem(
                    icon = ColorIds.Icons.package_icon,
                    name = stringProvider.getTranslatedString(ResourceIds.StringIds.shippingServiceSelectionSelfShippingTitle),
                    description =
                        when (viewState.buyer) {
                            true -> stringProvider.getTranslatedString(ResourceIds.StringIds.shippingServiceSelectionSelfShippingDescriptionBuyer)
                            else -> stringProvider.getTranslatedString(ResourceIds.StringIds.shippingServiceSelectionSelfShippingDescriptionSeller)
                        },
                    shippingService = ShippingService.diy(),
                ),
            )
        }
        return list
    }

    /**
     * Any method without a mapped header gets an empty string, including null. invoke never builds
     * a header item for null or UNKNOWN_BECAUSE_DIY.
     */
    private fun getDeliveryMethodHeader(deliveryMethod: DeliveryMethod?): String =
        when (deliveryMethod) {
            DeliveryMethod.PICK_UP -> stringProvider.getTranslatedString(ResourceIds.StringIds.shippingServiceSelectionDeliveryMethodServicePoint)

            DeliveryMethod.DELIVERY -> stringProvider.getTranslatedString(ResourceIds.StringIds.shippingServiceSelectionDeliveryMethodHomeDelivery)

            DeliveryMethod.COLLECTION_AND_DELIVERY -> stringProvider.getTranslatedString(ResourceIds.StringIds.shippingServiceSelectionDeliveryMethodBrenger)

            else -> ""
        }

    /**
     * Transform [data] to a pair of price text and blue block text
     */
    fun mapBrengerPriceResponse(
        isBuyer: Boolean,
        data: BrengerPriceResponse,
    ): Pair<String, CharSequence> {
        // Same buyer and seller split as the blue block in createServiceItem, but built from the
        // response's pickUp and deliver fields.
        val blueBlockText = when (isBuyer) {
            true -> stringProvider.getTranslatedText(
                ShippingLabelResources.Labels.brengerShippingServiceBlueBlockDescriptionBuyerAndroid,
                BrengerUtils.getDeliveryPlace(data.pickUp),
                BrengerUtils.getDeliveryPlace(data.deliver),
            )

            else -> stringProvider.getTranslatedText(
                ShippingLabelResources.Labels.brengerShippingServiceBlueBlockDescriptionSellerAndroid,
                BrengerUtils.getDeliveryPlace(data.pickUp),
            )
        }
        // Unlike createServiceItem, a price of 0 is not blanked here; it still gets the prefix and
        // asterisk.
        val price = "va. ${priceUtils.centsToEuroStringOnInstance(data.price)}*"

        return Pair(price, blueBlockText)
    }
}
