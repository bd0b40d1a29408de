/*
 * Defines the action strings for the shipping screens as top-level constants; the JvmName gives
 * Java callers the class NavigationActionsShippingKt through which to reach them.
 */
@file:JvmName("NavigationActionsShippingKt")

package com.evtetec.android.core.navigation.feature.shipping

const val SHIPPING_EXPLANATION_ACTION = "horizon.action.shipping.explanation"

const val SHIPPING_LABEL_ACTION = "horizon.action.shipping.shippingLabel"

const val SHIPPING_SERVICE_POINT_SELECT_ACTION = "horizon.action.shipping.servicePoint.select"

const val SHIPPING_SELECT_ACTION = "horizon.action.shipping.select"
const val LARGE_ITEMS_AWARENESS_ACTION = "horizon.action.shipping.largeItems"
