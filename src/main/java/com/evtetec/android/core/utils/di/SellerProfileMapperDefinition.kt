/*
 * Supplies Koin with the object returned by SellerProfileMapper.getInstance(), which is called
 * again on each resolution; the scope and parameters go unused.
 */
package com.evtetec.android.core.utils.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.SellerProfileMapper

object SellerProfileMapperDefinition : Function2<Scope, ParametersHolder, SellerProfileMapper> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SellerProfileMapper = SellerProfileMapper.getInstance()
}
