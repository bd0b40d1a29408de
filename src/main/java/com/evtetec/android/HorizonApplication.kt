/*
 * Application class that starts Koin dependency injection before the base context is attached,
 * supplies Coil's image loader, and on creation records the package name for NavigationIntents
 * and, outside isolated processes, queues RequiredAtStartupJobIntentService work.
 */
package com.evtetec.android

import android.annotation.SuppressLint
import android.content.Context
import android.os.Process

import androidx.core.app.MpBaseJobService

import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.util.DebugLogger

import com.evtetec.android.core.base.BaseApplication
import com.evtetec.android.core.networking.util.HzToggleableInterceptorInstances
import com.evtetec.android.di.start
import com.evtetec.android.startup.RequiredAtStartupJobIntentService

import okhttp3.OkHttpClient

open class HorizonApplication : MainApplication(), ImageLoaderFactory {

    override fun attachBaseContext(base: Context) {
        // Koin is started before everything else, so its dependencies are available from the very beginning.
        start(this)
        super.attachBaseContext(base)
    }

    override fun newImageLoader(): ImageLoader =
        ImageLoader.Builder(this).apply {
            // Hardware bitmaps are turned off for every image this loader decodes.
            allowHardware(false)
            // Only debug builds send image requests through the chucker interceptor and log
            // through DebugLogger.
            if (BaseApplication.isDebug) {
                okHttpClient {
                    OkHttpClient.Builder()
                        .addInterceptor(HzToggleableInterceptorInstances.chucker)
                        .build()
                }
                logger(DebugLogger())
            }
        }.build()

    @SuppressLint("NewApi")
    override fun onCreate() {
        NavigationIntents.packageName = packageName
        super.onCreate()
        // Isolated processes return here, so startup work is enqueued only in ordinary app
        // processes.
        if (Process.isIsolated()) {
            return
        }
        MpBaseJobService.enqueueWork(RequiredAtStartupJobIntentService::class.java, 1000)
    }
}
