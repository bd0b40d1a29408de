/*
 * Supplies Koin with a LoginManager; each call ignores the scope and parameters and builds a new
 * instance.
 */
package com.evtetec.android.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.LoginManager

public object LoginDefinition  : Function2<Scope,ParametersHolder,LoginManager>{
    public override operator fun invoke(scopeInstance: Scope, it: ParametersHolder): LoginManager =
        LoginManager()
}
