package nl.brisabex.android.bffapi

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Protocol
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.Request
import okhttp3.Response
import okio.Timeout

/**
 * A [Call] that hands [IOException]s back as responses instead of failing with them.
 */
internal class NoIOExceptionCall(private val delegate: Call) : Call by delegate {
  /**
   * Enqueues a call and passes an [IOException] as a response to [Callback.onResponse]
   */
  override fun enqueue(responseCallback: Callback) =
    FirebasePerfOkHttpClient.enqueue(delegate, object : Callback by responseCallback {
      override fun onFailure(call: Call, e: IOException) {
        // Only IOExceptions are converted here, and the caller's onFailure is never invoked
        // through this wrapper.
        responseCallback.onResponse(call, e.toResponse(call.request()))
      }
    })

  /**
   * Executes a call and returns an [IOException] as a response
   */
  override fun execute(): Response =
    try {
      // Exceptions other than IOException still propagate to the caller.
      FirebasePerfOkHttpClient.execute(delegate)
    } catch (e: IOException) {
      e.toResponse(delegate.request())
    }
}

/**
 * The response a failed request stands for: 503 with the exception's message, without a body.
 */
internal fun IOException.toResponse(request: Request): Response =
  Response.Builder()
    .request(request)
    .protocol(Protocol.HTTP_1_1)
    .code(503)
    .message(message ?: javaClass.simpleName)
    .body("".toResponseBody(null))
    .build()
