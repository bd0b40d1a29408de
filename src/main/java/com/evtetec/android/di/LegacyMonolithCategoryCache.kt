/*
 * Builds a CategoryProvider around the CategoryCache resolved from the calling scope, so both
 * share that scope's cache.
 */
package com.evtetec.android.di

import com.evtetec.android.core.utils.category.CategoryCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.CategoryProvider

val LegacyMonolithCategoryCache: Function2<Scope, ParametersHolder, CategoryProvider> = { scope, parametersHolder ->
    CategoryProvider(
        scope.get<CategoryCache>(null, null),
    )
}
