/*
 * Resolves CameraUtils from Koin through Syi2Di every time it is invoked.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.core.utils.camera.CameraUtils

import org.koin.core.component.get

internal object CameraUtilsProvider: () -> CameraUtils {
    override fun invoke() = Syi2Di.get<CameraUtils>()
}
