/*
 * Exposes a Java-callable static hook that receives an OkHttp client builder.
 */
package nl.brisabex.android

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient

object DebugInterceptorUtil {
    @JvmStatic
    fun addInterceptorTo(builder: OkHttpClient.Builder) { }
}
