/*
 * Supplies the AdjustTracker by delegating each invocation to AdjustTracker.get().
 */
package com.evtetec.android.feature.syi.di

import nl.brisabex.android.utils.adjust.AdjustTracker

internal object AdjustTrackerProvider: () -> AdjustTracker {
    override fun invoke() = AdjustTracker.get()
}
