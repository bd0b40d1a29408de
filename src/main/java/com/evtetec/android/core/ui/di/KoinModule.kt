/*
 * Declares the Koin dependency graph for the core UI layer. Search suggestions, error handling,
 * localisation, media store access and crash logging are shared singletons, while installers and
 * gallery loaders are rebuilt on each request. View models are created per owner. Each get() is
 * resolved by the constructor parameter's type, so entry order does not matter, but every
 * requested type must be registered in some loaded module.
 */
package com.evtetec.android.core.ui.di

import com.evtetec.android.core.ui.activity.dynamic.DynamicModuleInstallViewModel
import com.evtetec.android.core.ui.gallery.GalleryAlbumsLoadUseCase
import com.evtetec.android.core.ui.gallery.GalleryAlbumsViewModel
import com.evtetec.android.core.ui.gallery.select.LoadImagesUseCaseImpl
import com.evtetec.android.core.ui.gallery.select.MultiselectGalleryViewModel
import com.evtetec.android.core.ui.scaffold.search.SearchSuggestionsUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import unnamed.CrashLogger
import unnamed.DynamicModuleInstallerFactory
import unnamed.ErrorHandler
import unnamed.ErrorReporter
import unnamed.ExceptionReporter
import unnamed.GalleryImageSource
import unnamed.MediaStoreHelper
import unnamed.UserMessagesLocalisation
import unnamed.UserSettingsViewModel

val coreUIModule: Module =
    module {
        single { SearchSuggestionsUseCase(get()) }
        single { ErrorHandler(get(), get(), get()) }
        viewModel { UserSettingsViewModel(get(), get(), get(), get()) }
        // factory runs create again on every injection, so each consumer gets its own installer.
        factory { DynamicModuleInstallerFactory.create(get()) }
        viewModel { DynamicModuleInstallViewModel(get(), get()) }
        factory { GalleryAlbumsLoadUseCase(get(), get()) }
        viewModel { GalleryAlbumsViewModel(get()) }
        single { UserMessagesLocalisation() }
        // A new loader is built per request, and it is also supplied wherever a GalleryImageSource
        // is injected.
        factory { LoadImagesUseCaseImpl(get()) } bind GalleryImageSource::class
        viewModel { MultiselectGalleryViewModel(get()) }
        single { MediaStoreHelper(get()) }
        // One CrashLogger is shared and is also returned for ErrorReporter and ExceptionReporter
        // requests.
        single { CrashLogger(get(), get(), get()) }.binds(arrayOf(ErrorReporter::class, ExceptionReporter::class))
    }
