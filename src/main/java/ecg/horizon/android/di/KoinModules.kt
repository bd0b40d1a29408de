package ecg.horizon.android.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Creating a koin module to set up all requested koin dependencies (called definitions)
 */
val koinModule: Module = module { KoinModuleInit(this) }

val viewModelModule: Module = module { ViewModelModule(this) }

val modelModule: Module = module { ModelModuleInit(this) }
