/*
 * Declares a Koin module of data-layer classes: those under single are shared across lookups,
 * while those under factory are built anew on each request.
 */
package com.evtetec.android.di

import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.persistence.PersistenceStore
import org.koin.dsl.binds
import org.koin.dsl.module
import unnamed.AppContextProvider
import unnamed.ApplicationService
import unnamed.BoundInterface
import unnamed.FactoryService
import unnamed.ListingRepository
import unnamed.PartialSyiAdRepo
import unnamed.PaymentService
import unnamed.TrackingService

@Suppress("RemoveExplicitTypeArguments")
/**
 * Gather the data dependencies
 */
val dataModule = module {
    single { ApplicationService() }
    factory { FactoryService() }
    factory { ListingRepository() }
    // The first two arguments name their types; Koin infers the other four from the constructor's
    // parameter types.
    factory { PaymentRepo(get<PaymentService>(), get<AppContextProvider>(), get(), get(), get(), get()) }
    factory { PaymentService() }
    single { TrackingService() }

    single { PartialSyiAdRepo(get(), get(), get(), get()) }

    // Bound to both PersistenceStore and BoundInterface, so a lookup by either type yields this
    // one instance.
    single(definition = PersistenceStoreDefinition) binds arrayOf(PersistenceStore::class, BoundInterface::class)
}
