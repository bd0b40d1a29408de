/*
 * Helpers for redirect handling: they classify incoming VIEW intents by scheme, build intents for
 * an activity class with FLAG_ACTIVITY_CLEAR_TOP, rewrite a custom-scheme deeplink into an https
 * link on the first www host, and build a chooser that offers other apps for a link. Each helper
 * reads only the context it was given and its arguments.
 */
package nl.brisabex.android.activity.redirect

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

class RedirectIntentUtil(private val context: Context) {
    /**
     * True only for ACTION_VIEW with the brisabex scheme in any letter case; a null intent, null
     * data or other action gives false.
     */
    fun isValidTenantSchemeRedirectIntent(intent: Intent?): Boolean {
        if (Intent.ACTION_VIEW == intent?.action) {
            val data = intent.data
            return "brisabex".equals(data?.scheme, ignoreCase = true)
        }
        return false
    }

    /**
     * True only for ACTION_VIEW with http or https in any letter case; missing data or a missing
     * scheme gives false.
     */
    fun isValidHttpRedirectIntent(intent: Intent?): Boolean {
        if (Intent.ACTION_VIEW == intent?.action) {
            val scheme = intent.data
                ?.scheme
                ?: return false

            return scheme.equals("https", ignoreCase = true)
                    || scheme.equals("http", ignoreCase = true)
        }
        return false
    }

    fun intentWithParametersForClass(classs: Class<*>, extras: Bundle?): Intent {
        val intentForModule = Intent(context, classs)
        // CLEAR_TOP: if the target already runs in the task, the activities above it are closed
        // and the intent goes to that instance, instead of a new copy being stacked.
        intentForModule.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (extras != null) {
            intentForModule.putExtras(extras)
        }
        return intentForModule
    }

    fun intentWithoutParametersForClass(classs: Class<*>): Intent {
        return intentWithParametersForClass(classs, null)
    }

    fun convertDeepLinkToULink(uri: Uri): Uri {
        return uri.buildUpon()
                .scheme("https")
                .path(
                        uri.authority!! + uri.path!!,
                )
                .authority(TenantRedirectPaths.hostsWww.first())
                .build()
    }

    /**
     * Build a intent chooser excluding the MP activity and showing all other activities that can handle the query.
     * At the end the intend chooser should only consists of the OS app chooser with the available apps.
     *
     * @param originalIntent intent containing the url to be opened by another app
     * @return the IntentChooser
     */
    fun getIntentChooserWithAlternatives(originalIntent: Intent): Intent? {
        val initialIntents = mutableListOf<Intent>()
        val resolveInfoList = context.packageManager.queryIntentActivities(originalIntent, 0)
        // Flags 0 lists every matching activity, including ones not marked as default handlers.
        // Each activity outside this app gets its own clone of the intent, pinned to that package
        // and class, so this app never appears among the choices.
        if (resolveInfoList.isNotEmpty()) {
            for (resInfo in resolveInfoList) {
                val activityInfo = resInfo.activityInfo

                if (activityInfo != null && activityInfo.packageName != context.packageName) {
                    val intentToAdd = originalIntent.clone() as Intent
                    intentToAdd.setPackage(resInfo.activityInfo.packageName)
                    intentToAdd.setClassName(
                            resInfo.activityInfo.packageName,
                            resInfo.activityInfo.name,
                    )
                    initialIntents.add(intentToAdd)
                }
            }

            if (initialIntents.isNotEmpty()) {
                // The last clone becomes the chooser's main target and the rest go in
                // EXTRA_INITIAL_INTENTS. With three other apps, for example, there is one target
                // plus two initial intents. When no other app matches, the method returns null.
                val chooserIntent = Intent.createChooser(initialIntents.removeAt(initialIntents.size - 1), null)
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents.toTypedArray<Parcelable>())
                return chooserIntent
            }
        }

        return null
    }
}
