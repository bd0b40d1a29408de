/*
 * Exposes one public top-level constant holding a country code string.
 */
package com.evtetec.android.core.datamodel

const val COUNTRY_CODE = "NL"
