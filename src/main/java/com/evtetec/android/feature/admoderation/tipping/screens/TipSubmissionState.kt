/*
 * Models the outcome of a tip submission: success, or failure carrying a message.
 */
package com.evtetec.android.feature.admoderation.tipping.screens

internal sealed interface TipSubmissionState {
    data object Success : TipSubmissionState
    data class Failure(val message: String) : TipSubmissionState
}
