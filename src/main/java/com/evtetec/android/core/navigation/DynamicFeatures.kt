/*
 * Starts or resumes an on-demand install of the "mygroups" split module and returns its progress
 * as a flow. The module's stored session id decides whether a new install request is sent.
 */
package com.evtetec.android.core.navigation

import android.content.Context
import com.google.android.play.core.ktx.requestInstall
import com.google.android.play.core.ktx.requestProgressFlow
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

class DynamicFeatures(private val baseContext: Context) {

    val mygroups = DynamicModule(name = "mygroups")

    private val splitInstallManager by lazy { SplitInstallManagerFactory.create(baseContext) }

    suspend fun installGroupsModule(context: Context): Flow<SplitInstallSessionState> {
        // Zero means this instance has not requested an install yet. A nonzero id skips a second
        // request, and both branches return the same filtered progress flow.
        return when (mygroups.sessionId != 0) {
            true -> {
                splitInstallManager.requestProgressFlow().filter { it.sessionId() == mygroups.sessionId }
            }
            false -> {
                // The id is saved before filtering so that the flow passes only updates for this
                // session.
                mygroups.sessionId = splitInstallManager.requestInstall(listOf(mygroups.name))
                splitInstallManager.requestProgressFlow().filter { it.sessionId() == mygroups.sessionId }
            }
        }
    }

    /**
     * Checks only the installed module names, not sessionId.
     */
    fun isGroupsInstalled(): Boolean {
        return splitInstallManager.installedModules.contains(mygroups.name)
    }
}
