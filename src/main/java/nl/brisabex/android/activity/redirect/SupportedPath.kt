package nl.brisabex.android.activity.redirect

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred

/**
 * One link path that can be known under several names (for example a Dutch and an English one).
 *
 * @property paths the path names, the first one is used to build links.
 */
@StabilityInferred(parameters = 0)
class SupportedPath(pathArgs: Array<String>, val isSupported: Boolean = true) {

    val paths: List<String> = pathArgs.asList()

    /**
     * True when the segment equals one of the names, ignoring case. With withQueryParam the
     * segment may carry a query or an extension after the name ("name?x=1", "name.html").
     */
    fun supports(segment: String?, withQueryParam: Boolean = false): Boolean {
        if (!isSupported || segment.isNullOrBlank()) {
            return false
        }
        val name = if (withQueryParam) segment.substringBefore('?').substringBefore('.') else segment
        return paths.any { it.equals(name, ignoreCase = true) }
    }

    /**
     * True when one of the names stands in the path as a whole segment.
     */
    fun isContainedBy(path: String?): Boolean {
        if (!isSupported || path.isNullOrBlank()) {
            return false
        }
        return isContainedBy(path.substringBefore('?').split('/'))
    }

    fun isContainedBy(pathSegments: Collection<String>): Boolean {
        return isSupported && paths.any { name ->
            pathSegments.any { it.equals(name, ignoreCase = true) }
        }
    }

    fun isContainedBy(uri: Uri): Boolean {
        return isContainedBy(uri.pathSegments)
    }
}
