/*
 * Builds GallerySettings on every call on top of the HzSettings instance that Syi2Di resolves from
 * Koin.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.core.base.settings.HzSettings

import org.koin.core.component.get

import unnamed.GallerySettings

internal object GallerySettingsProvider: () -> GallerySettings {
    override fun invoke() = GallerySettings(Syi2Di.get<HzSettings>())
}
