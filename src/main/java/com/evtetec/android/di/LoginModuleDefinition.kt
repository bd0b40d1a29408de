/*
 * Builds the login feature's Koin registrations by hand. Each type gets a definition (constructor
 * lambda, root scope qualifier, singleton kind) wrapped in a single-instance factory. The factory
 * is indexed under its class, queued for eager creation if the module asks for it, and then bound
 * to an interface where one is given. Every entry repeats that order, and new entries should
 * follow it. Only the use case and analytics lambdas pull dependencies, through the scope's get
 * with no qualifier or parameters.
 */
package com.evtetec.android.di

import com.evtetec.android.core.base.settings.HzUserSettings
import nl.brisabex.android.fragment.dialog.CredentialsRetrievedHandler
import nl.brisabex.android.fragment.dialog.LoginFailedDialogProvider
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import org.koin.dsl.bind
import unnamed.AnalyticsTracker
import unnamed.ApplicationService
import unnamed.CredentialsRetrievedListener
import unnamed.KoinDefinition
import unnamed.LoginCredentialsStore
import unnamed.LoginFailedDialogContract
import unnamed.LoginNavigator
import unnamed.LoginNavigatorImpl
import unnamed.LoginOptionsDialogFactory
import unnamed.LoginOptionsDialogFactoryImpl
import unnamed.LoginAnalytics
import unnamed.LoginRouter
import unnamed.LoginRouterImpl
import unnamed.LoginState
import unnamed.LoginStateProvider
import unnamed.LoginUseCase
import unnamed.LoginUseCaseImpl
import org.koin.core.module.Module
import unnamed.ScopeRegistry

// Registers the login singletons in the root scope, each bound to its interface where one exists.
internal class LoginModuleDefinition : (Module) -> Unit {
    /**
     * Only records definitions: no login object is built here, since each lambda runs later, on
     * first lookup or at start for an eager module.
     */
    override fun invoke(module: Module) {
        // One Kind.Singleton value is shared by all eight definitions, so changing it changes the
        // lifetime of every login binding at once.
        val kind = Kind.Singleton
        // Arguments are scope qualifier, primary type, no name qualifier, the creation lambda, the
        // kind and an empty secondary type list that bind fills in later.
        val definition = BeanDefinition<LoginState>(
            ScopeRegistry.rootScopeQualifier,
            LoginState::class,
            null,
            { LoginState() },
            kind,
            emptyList(),
        )
        // The factory keeps the first object the lambda returns, so every later lookup in the root
        // scope gets that same LoginState.
        val singleInstanceFactory = SingleInstanceFactory(definition)
        // Makes the factory resolvable by LoginState::class; the bind below adds a second key to
        // this same factory.
        module.indexPrimaryType(singleInstanceFactory)
        // For a created-at-start module the factory is queued so Koin builds the instance eagerly
        // at start instead of on first request.
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(singleInstanceFactory)
        }
        // A request for LoginStateProvider and one for LoginState return the same object.
        KoinDefinition(module, singleInstanceFactory).bind(LoginStateProvider::class)

        val definition2 = BeanDefinition<CredentialsRetrievedHandler>(
            ScopeRegistry.rootScopeQualifier,
            CredentialsRetrievedHandler::class,
            null,
            { CredentialsRetrievedHandler() },
            kind,
            emptyList(),
        )
        val singleInstanceFactory2 = SingleInstanceFactory(definition2)
        module.indexPrimaryType(singleInstanceFactory2)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(singleInstanceFactory2)
        }
        KoinDefinition(module, singleInstanceFactory2).bind(CredentialsRetrievedListener::class)

        val definition3 = BeanDefinition<LoginFailedDialogProvider>(
            ScopeRegistry.rootScopeQualifier,
            LoginFailedDialogProvider::class,
            null,
            { LoginFailedDialogProvider() },
            kind,
            emptyList(),
        )
        val singleInstanceFactory3 = SingleInstanceFactory(definition3)
        module.indexPrimaryType(singleInstanceFactory3)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(singleInstanceFactory3)
        }
        KoinDefinition(module, singleInstanceFactory3).bind(LoginFailedDialogContract::class)

        val definition4 = BeanDefinition<LoginOptionsDialogFactoryImpl>(
            ScopeRegistry.rootScopeQualifier,
            LoginOptionsDialogFactoryImpl::class,
            null,
            { LoginOptionsDialogFactoryImpl() },
            kind,
            emptyList(),
        )
        val singleInstanceFactory4 = SingleInstanceFactory(definition4)
        module.indexPrimaryType(singleInstanceFactory4)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(singleInstanceFactory4)
        }
        KoinDefinition(module, singleInstanceFactory4).bind(LoginOptionsDialogFactory::class)

        val definition5 = BeanDefinition<LoginRouterImpl>(
            ScopeRegistry.rootScopeQualifier,
            LoginRouterImpl::class,
            null,
            { LoginRouterImpl() },
            kind,
            emptyList(),
        )
        val singleInstanceFactory5 = SingleInstanceFactory(definition5)
        module.indexPrimaryType(singleInstanceFactory5)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(singleInstanceFactory5)
        }
        KoinDefinition(module, singleInstanceFactory5).bind(LoginRouter::class)

        val definition6 = BeanDefinition<LoginUseCaseImpl>(
            ScopeRegistry.rootScopeQualifier,
            LoginUseCaseImpl::class,
            null,
            {
                // These get calls run only when LoginUseCaseImpl is first resolved, so a missing
                // HzUserSettings, LoginCredentialsStore or ApplicationService registration
                // surfaces then, not in this method; argument order must match the constructor.
                LoginUseCaseImpl(
                    get(HzUserSettings::class, null, null),
                    get(LoginCredentialsStore::class, null, null),
                    get(ApplicationService::class, null, null),
                )
            },
            kind,
            emptyList(),
        )
        val singleInstanceFactory6 = SingleInstanceFactory(definition6)
        module.indexPrimaryType(singleInstanceFactory6)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(singleInstanceFactory6)
        }
        KoinDefinition(module, singleInstanceFactory6).bind(LoginUseCase::class)

        val definition7 = BeanDefinition<LoginAnalytics>(
            ScopeRegistry.rootScopeQualifier,
            LoginAnalytics::class,
            null,
            {
                LoginAnalytics(
                    get(HzUserSettings::class, null, null),
                    get(AnalyticsTracker::class, null, null),
                    get(LoginCredentialsStore::class, null, null),
                )
            },
            kind,
            emptyList(),
        )
        val singleInstanceFactory7 = SingleInstanceFactory(definition7)
        module.indexPrimaryType(singleInstanceFactory7)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(singleInstanceFactory7)
        }
        // No bind follows, so LoginAnalytics is reachable only by its concrete class.
        KoinDefinition(module, singleInstanceFactory7)

        val definition8 = BeanDefinition<LoginNavigatorImpl>(
            ScopeRegistry.rootScopeQualifier,
            LoginNavigatorImpl::class,
            null,
            { LoginNavigatorImpl() },
            kind,
            emptyList(),
        )
        val singleInstanceFactory8 = SingleInstanceFactory(definition8)
        module.indexPrimaryType(singleInstanceFactory8)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(singleInstanceFactory8)
        }
        // Lookups for LoginNavigator receive the LoginNavigatorImpl singleton.
        KoinDefinition(module, singleInstanceFactory8).bind(LoginNavigator::class)
    }
}
