/*
 * Builds intents that open the app's store listing or the Play Store settings screen, keeping only
 * ones some installed activity can handle. goToStoreIntent tries candidates in order and returns
 * the first that resolved accepts. storeSettingsIntent points at the settings activity by class
 * name. Both resolved and candidates are swappable function properties, so tests can replace them.
 */
package nl.brisabex.android.updates

import android.content.Intent
import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.evtetec.android.base.utils.config.IRemoteConfig
import nl.brisabex.android.MpApplication
import nl.brisabex.android.config.RemoteConfigProvider

class PlayStoreUtil @VisibleForTesting constructor(
    private val remoteConfig: IRemoteConfig = RemoteConfigProvider.remoteConfig
) {

    companion object {
        private const val PLAY_STORE_SETTINGS = "com.google.android.finsky.activities.SettingsActivity"
        private const val PLAY_STORE_PACKAGE = "com.android.vending"
    }

    // Returns the intent when at least one activity can handle it, otherwise null
    @set:VisibleForTesting
    var resolved: (Intent) -> Intent? = {
        if (MpApplication.getInstance().packageManager.queryIntentActivities(it, 0).isNotEmpty()) {
            it
        } else {
            null
        }
    }

    /**
     * Order sets priority: the remote-config URL in the Play Store app, the same URL in any
     * viewer, then the default store URL.
     */
    @set:VisibleForTesting
    var candidates: () -> List<Intent> = {
        listOf(
            playStoreIntent(remoteConfig.storeUrl()),
            webIntent(remoteConfig.storeUrl()),
            webIntent(MpApplication.getInstance().getDefaultStoreUrl())
        )
    }

    private fun playStoreIntent(url: String) = webIntent(url).apply {
        setPackage(PLAY_STORE_PACKAGE)
    }

    private fun webIntent(url: String) = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(url)
    }

    /**
     * Rebuilds candidates on each read, so remote config is read again; null when none resolve.
     */
    val goToStoreIntent: Intent?
        get() = candidates().firstOrNull { resolved(it) != null }

    val storeSettingsIntent: Intent?
        get() {
            // The explicit class name means this resolves only if that activity exists in the Play
            // Store package.
            val intent = Intent().apply {
                setClassName(PLAY_STORE_PACKAGE, PLAY_STORE_SETTINGS)
            }
            return resolved(intent)
        }
}
