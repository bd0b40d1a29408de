/*
 * Builds fake Retrofit Call objects for tests, so code under test gets a fixed response without
 * touching the network. Each companion factory returns a private subclass of EmptyCall that
 * overrides only execute(), which makes the response: a success body, a JSON error body, a null
 * success body, or a block that never returns. The shared enqueue() waits about 250ms on a
 * background thread and then passes execute()'s result to callback.onResponse on the main thread.
 * Most other Call methods throw NotImplementedError; cancel() does nothing and isCanceled() is
 * always false.
 */
package com.evtetec.android.core.testutils.api

import android.os.AsyncTask
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response as ApiResponse
import retrofit2.Call
import retrofit2.Callback

class Calls {

    companion object {

        @JvmStatic
        fun <T> success(response: T): Call<T> {
            return SuccessCall(response)
        }

        @JvmStatic
        fun <T> error(code: Int = 500, message: String? = "Oops! Something went wrong"): Call<T> {
            return ErrorCall(message, code)
        }

        @JvmStatic
        fun <T> never(): Call<T> {
            return NeverCall<T>()
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun successEmpty(): Call<Void> {
            // EmptySuccessCall is typed as Call<Nothing?>, so this cast is unchecked; its
            // execute() yields a success whose body is null.
            return EmptySuccessCall() as Call<Void> // This is safe to do
        }
    }

    private open class EmptyCall<T> : Call<T> {
        override fun request(): Request = throw NotImplementedError()
        override fun timeout(): Nothing = throw NotImplementedError()
        override fun clone(): Call<T> = throw NotImplementedError()

        override fun isExecuted(): Nothing = throw NotImplementedError()
        override fun cancel() = Unit
        override fun isCanceled(): Boolean = false

        /**
         * execute() runs inside the delayed lambda, so an ErrorCall's response also reaches
         * onResponse, never onFailure.
         */
        override fun enqueue(callback: Callback<T>) = postDelayed { callback.onResponse(this, execute()) }
        override fun execute(): ApiResponse<T> = throw NotImplementedError()

        // Wait for 250ms with posting on main thread using [AsyncTask]
        fun postDelayed(call: () -> Unit) {
            PostDelayTask(call).execute()
        }

        private class PostDelayTask(private val call: () -> Unit) : AsyncTask<Unit, Unit, Unit>() {
            /**
             * doInBackground runs off the main thread and onPostExecute runs on it, so the
             * callback fires on the main thread after the sleep.
             */
            override fun doInBackground(vararg params: Unit) = Thread.sleep(250)
            override fun onPostExecute(result: Unit?) = call()
        }

    }

    private class SuccessCall<T>(private val response: T) : EmptyCall<T>() {
        override fun execute(): ApiResponse<T> = ApiResponse.success(response)
    }

    private class ErrorCall<T>(
            private val errorMessage: String?,
            private val errorCode: Int
    ) : EmptyCall<T>() {
        override fun execute(): ApiResponse<T> {
            // The message is wrapped in quotes as it stands, so error(404, "Not found") gives the
            // body {"code":404,"message":"Not found"}, and a null message becomes the text "null".
            val escapedMessage = "\"$errorMessage\""

            return ApiResponse.error<T>(errorCode, """
                {"code":$errorCode,"message":$escapedMessage}
            """.trimIndent().toResponseBody("application/json".toMediaTypeOrNull()))
        }
    }

    private class NeverCall<T> : EmptyCall<T>() {
        /**
         * Overridden to do nothing because the inherited enqueue would call the blocking execute()
         * on the main thread.
         */
        override fun enqueue(callback: Callback<T>) = Unit
        override fun execute(): ApiResponse<T> {
            Thread.sleep(Long.MAX_VALUE)
            throw IllegalStateException()
        }
    }

    private class EmptySuccessCall : EmptyCall<Nothing?>() {
        override fun execute(): ApiResponse<Nothing?> = ApiResponse.success(null)
    }

}
