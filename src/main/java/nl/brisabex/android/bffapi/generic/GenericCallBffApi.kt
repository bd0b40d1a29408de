/*
 * Contract for firing an arbitrary HTTP request without returning a result.
 */
package nl.brisabex.android.bffapi.generic

interface GenericCallBffApi {
    fun doGenericApiCall(url: String, method: String, bodyAsString: String?)
}
