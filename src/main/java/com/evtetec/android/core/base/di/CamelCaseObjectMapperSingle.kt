/*
 * Koin definition lambda that ignores its scope and parameters and returns Mapper's camel-case
 * ObjectMapper.
 */
package com.evtetec.android.core.base.di

import com.fasterxml.jackson.databind.ObjectMapper
import org.koin.core.scope.Scope
import com.evtetec.android.base.Mapper
import org.koin.core.parameter.ParametersHolder

val CamelCaseObjectMapperSingle: (Scope, ParametersHolder) -> ObjectMapper =
    { _, _ -> Mapper.getCamelCase() }
