/*
 * Obtains the CategoryTracker from BaseTracker.forCategory() on every call instead of resolving it
 * from Koin.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.feature.syi.ga.BaseTracker
import com.evtetec.android.feature.syi.ga.CategoryTracker

internal object CategoryTrackerProvider: () -> CategoryTracker {
    override fun invoke() = BaseTracker.forCategory()
}
