/*
 * Holds the process-wide IRemoteConfig, a RemoteConfig unless tests replace it.
 */
package nl.brisabex.android.config

import androidx.annotation.VisibleForTesting
import com.evtetec.android.base.utils.config.IRemoteConfig

object RemoteConfigProvider {
    @JvmStatic
    var remoteConfig: IRemoteConfig = RemoteConfig()
        @VisibleForTesting
        set
}
