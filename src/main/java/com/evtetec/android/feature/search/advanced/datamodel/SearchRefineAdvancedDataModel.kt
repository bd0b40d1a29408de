/*
 * Declares a single top-level integer constant with the value -1.
 */
package com.evtetec.android.feature.search.advanced.datamodel

const val NO_VALUE_SPECIFIED = -1
