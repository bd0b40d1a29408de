/*
 * Declares the five navigation destinations of a tipping flow.
 */
package com.evtetec.android.feature.admoderation.tipping.screens

enum class Navigation {
    VerifyTipStatus,
    TipReasons,
    TipSubReasons,
    TipDetailsConfirmation,
    TipSubmitted,
}
