/*
 * A Koin definition that builds ExplanationViewModel from four dependencies, each resolved from
 * the calling scope, and ignores parameters; a missing binding makes the lookup throw.
 */
package com.evtetec.android.feature.shipping.di

import com.evtetec.android.core.tracking.crash.CrashAnalytics
import com.evtetec.android.feature.shipping.explanation.ExplanationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import unnamed.ExplanationProvider
import unnamed.ExplanationRepository
import unnamed.ExplanationUiMapper

/**
 * The provider lookup needs an ExplanationProvider registered under the name "explanationScreen";
 * an unqualified ExplanationProvider binding does not satisfy it.
 */
val ExplanationViewModelFactory: Function2<Scope, ParametersHolder, ExplanationViewModel> = { scope, _ ->
    ExplanationViewModel(
        explanationRepository = scope.get<ExplanationRepository>(),
        explanationProvider = scope.get<ExplanationProvider>(qualifier(name = "explanationScreen")),
        crashAnalytics = scope.get<CrashAnalytics>(),
        mapper = scope.get<ExplanationUiMapper>(),
    )
}
