/*
 * Looks up the Android DownloadManager system service through the scope's Android context. The
 * result is nullable because getSystemService returns null when the service is unavailable.
 */
package com.evtetec.android.di

import android.app.DownloadManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import unnamed.androidContext

internal object ApiModuleLambda22 : Function2<Scope, ParametersHolder, DownloadManager?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DownloadManager? {
        return scope.androidContext().getSystemService(DownloadManager::class.java)
    }
}
