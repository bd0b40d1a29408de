package nl.brisabex.android.activity.redirect

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred

/**
 * Several query parameters can be interpreted to have the same purpose,
 * so one parameter can be known under several alias names.
 *
 * @property params the query parameter names to check for.
 */
@StabilityInferred(parameters = 0)
class SupportedQueryParam(vararg paramArgs: String, val isSupported: Boolean = true) {

    var params: List<String> = paramArgs.asList()
        private set

    /**
     * Changes this instance and returns it, so calls can be chained.
     */
    fun add(param: String) : SupportedQueryParam {
        params = params.plus(param)
        return this
    }

    fun getQueryParameter(data: Uri) : String? {
        // Aliases are tried in order. A blank value moves on to the next alias, and the result is
        // null if none has a value.
        return params.firstNotNullOfOrNull {
            val queryParameter = data.getQueryParameter(it)
            if (queryParameter.isNullOrBlank()) null else data.getQueryParameter(it)
        }
    }

    fun isContainedBy(queryParams: Collection<String>) : Boolean {
        // True only when some non-blank alias name is in queryParams.
        return !params.firstNotNullOfOrNull {
            if (it.isNotBlank() && queryParams.contains(it)) {
                it
            } else {
                null
            }
        }.isNullOrBlank()
    }
}
