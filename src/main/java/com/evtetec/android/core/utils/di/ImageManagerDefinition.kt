/*
 * Builds a new ImageManager for Koin on each call, passing it a Context and an AnalyticsTracker
 * resolved from the requesting scope.
 */
package com.evtetec.android.core.utils.di

import android.content.Context
import com.evtetec.android.core.utils.images.ImageManager
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AnalyticsTracker

object ImageManagerDefinition : Function2<Scope, ParametersHolder, ImageManager> {
    /**
     * Resolution fails if either Context or AnalyticsTracker is not registered in the scope.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ImageManager = ImageManager(
        scope.get(Context::class),
        scope.get(AnalyticsTracker::class),
    )
}
