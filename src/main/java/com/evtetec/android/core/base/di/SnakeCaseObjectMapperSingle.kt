package com.evtetec.android.core.base.di

import com.fasterxml.jackson.databind.ObjectMapper
import org.koin.core.scope.Scope
import com.evtetec.android.base.Mapper
import org.koin.core.parameter.ParametersHolder

/**
 * Scope and parameters are ignored; the mapper comes from Mapper's snake-case getter.
 */
val SnakeCaseObjectMapperSingle: (Scope, ParametersHolder) -> ObjectMapper =
    { _, _ -> Mapper.getSnakeCased() }
