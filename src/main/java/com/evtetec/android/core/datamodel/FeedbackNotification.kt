/*
 * Plain value holding a feedback notification's title, description and locale.
 */
package com.evtetec.android.core.datamodel

data class FeedbackNotification(
    val title: String,
    val description: String,
    val locale: String,
)
