/*
 * Extension properties that treat HTTP 304 Not Modified as usable and read the Etag header.
 */
package nl.brisabex.android.bffapi

import java.net.HttpURLConnection
import retrofit2.Response

val Response<*>.isSuccessfulOrNotModified: Boolean
  get() = isSuccessful || code() == HttpURLConnection.HTTP_NOT_MODIFIED

val Response<*>.etag: String?
  get() = headers()["Etag"]

val Response<*>.wasModified: Boolean
  get() = code() != HttpURLConnection.HTTP_NOT_MODIFIED
