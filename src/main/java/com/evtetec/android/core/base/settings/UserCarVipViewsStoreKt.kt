/*
 * Declares the store name, key prefixes, the 30-day CES interval and the three-view threshold as
 * private file-level constants.
 */
@file:JvmName("UserCarVipViewsStoreKt")

package com.evtetec.android.core.base.settings

private const val CAR_VIP_VIEWS_STORE = "car_vip_views_store"
private const val CAR_VIP_VIEWS = "car_vip_views"
private const val CES_SHOWED_TIMESTAMP = "timestamp"
private const val CAR_VIP_VIEWS_MIN_FREQUENCY_DAYS = 30
private const val CAR_VIP_VIEWS_REQUIRED_COUNT = 3
