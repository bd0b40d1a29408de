package unnamed

import android.content.Context
import nl.brisabex.android.activity.redirect.InternalRedirectActivity

/**
 * Opens a link of the app's own site inside the app, as [InternalRedirectActivity] does for in-app links.
 */
class InternalRedirectUtil {

    fun redirectToUri(context: Context, uri: String?) {
        InternalRedirectActivity.redirectToUri(context, uri)
    }
}
