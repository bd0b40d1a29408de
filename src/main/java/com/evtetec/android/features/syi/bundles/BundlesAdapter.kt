package com.evtetec.android.features.syi.bundles

/**
 * File-private constants, so only code in this file can read them.
 */
private const val KEY_VISIBILITY = "visibility"

private const val KEY_TIME = "time"

private const val KEY_PLUS = "plus"

private const val KEY_SELLER_PAGE = "seller-page"

private const val KEY_SELL_FASTER = "sell-faster"
