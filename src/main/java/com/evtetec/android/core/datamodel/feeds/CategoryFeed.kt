/*
 * Pairs a required feed id with a category id; equality compares both.
 */
package com.evtetec.android.core.datamodel.feeds

import java.io.Serializable

data class CategoryFeed(
    val feedId: String,
    val categoryId: String
) : Serializable
