/*
 * Dispatches a generic request to the BffApiService method for its HTTP verb and routes every
 * outcome to GenericApiCallCallback.
 */
package nl.brisabex.android.bffapi.generic

import nl.brisabex.android.mpapi.BffApiService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class GenericCallBffApiImpl(private val apiService: BffApiService) : GenericCallBffApi {

    override fun doGenericApiCall(url: String, method: String, bodyAsString: String?) {
        // A null body becomes an empty JSON-typed body; it is built for every verb but used only
        // by PUT, POST and PATCH.
        val body = (bodyAsString ?: "").toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // Matching is case-sensitive, and any other method string sends nothing and reports no
        // result.
        when (method) {
            "GET" -> apiService.doGetRequest(url).enqueue(GenericApiCallCallback())
            "PUT" -> apiService.doPutRequest(url, body).enqueue(GenericApiCallCallback())
            "POST" -> apiService.doPostRequest(url, body).enqueue(GenericApiCallCallback())
            "PATCH" -> apiService.doPatchRequest(url, body).enqueue(GenericApiCallCallback())
            "DELETE" -> apiService.doDeleteRequest(url).enqueue(GenericApiCallCallback())
        }
    }
}
