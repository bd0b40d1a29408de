/*
 * These are the tabs for shipping selection; NONE, the ViewState default, means no tab is chosen.
 */
package com.evtetec.android.feature.shipping.selection

internal enum class ShippingTab { SHIPPING, PICKUP, NONE }
