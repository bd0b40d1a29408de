/*
 * Creates SoldModalSettings directly from the Android context instead of from other Koin
 * definitions.
 */
package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.core.base.settings.SoldModalSettings
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

/**
 * androidContext() throws unless Koin was started with an Android context.
 */
internal val SoldModalSettingsDefinition: Definition<SoldModalSettings> =
    {
        SoldModalSettings(androidContext())
    }
