/*
 * Declares three string id constants, named for one attribute key and two value ids.
 */
package com.evtetec.android.feature.search.data

const val ATTRIBUTE_PRICE_TYPE_KEY = "2162"
const val ATTRIBUTE_PRICE_TYPE_BUY_ID = "10882"
const val ATTRIBUTE_PRICE_TYPE_LEASE_ID = "10883"
