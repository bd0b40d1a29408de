package unnamed

import com.evtetec.android.networking.parseBffError
import okhttp3.ResponseBody

/** Reads a BFF error body (its message), as [parseBffError] does, for callers that take it as a function. */
object BffErrorParser {
    fun parseBffError(body: ResponseBody) = body.parseBffError()
}
