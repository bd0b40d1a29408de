package com.evtetec.android.core.navigation.feature.carinspection

/**
 * The screen the car inspection was opened from, sent as the "horizon.carinspection.source" extra.
 * NULL stands for an unknown source.
 */
enum class CarInspectionSource {
    VIP,
    CHAT,
    NULL,
}
