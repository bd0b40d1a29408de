/*
 * Builds Android DownloadManager requests for paths under mpApiConfig.bffEndPoint, each carrying a
 * Bearer Authorization header.
 */
package com.evtetec.android.networking

import android.app.DownloadManager
import android.net.Uri
import com.evtetec.android.base.settings.HzNetworkSettings
import com.evtetec.android.core.networking.MpApiConfig

class HzDownloadManagerRequestProvider(
    private val mpApiConfig: MpApiConfig,
    private val hzNetworkSettings: HzNetworkSettings,
) {

    /**
     * The token is read on every call, so each request uses whatever token the settings hold at
     * that moment; path is appended after a slash as given.
     */
    operator fun invoke(path: String): DownloadManager.Request {
        val accessToken = hzNetworkSettings.getCurrentSsoUserAT()
        return DownloadManager.Request(Uri.parse("${mpApiConfig.bffEndPoint}/$path"))
            .addRequestHeader("Authorization", "Bearer $accessToken")
    }
}
