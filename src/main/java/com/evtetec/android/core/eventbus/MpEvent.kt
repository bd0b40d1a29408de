package com.evtetec.android.core.eventbus

import android.text.TextUtils
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.networking.MpNetworkError
import java.io.Serializable
import com.evtetec.android.networking.NetworkErrorsUtils

/**
 * EventBus Base Event class useable for all kinds of events
 */
open class MpEvent : Serializable {

    /**
     * Becomes true only through setError, which both network-error setters call. Nothing resets
     * it.
     */
    private var hasError = false

    var errorCode: String? = null
        private set

    var errorMessage: String? = null
        private set

    @JvmField
    var isCancelled = false

    fun setIsCancelled(isCancelled: Boolean) {
        this.isCancelled = isCancelled
    }

    fun isCancelled(): Boolean = isCancelled

    /**
     * Info: Set only if setError(MpNetworkError) or setNewApiError(MpNetworkError) was used
     */
    var lastHttpStatusCode: Int? = null
        private set

    /**
     * A null message still marks the event as failed.
     */
    fun setError(errorMessage: String?): MpEvent {
        this.errorMessage = errorMessage
        hasError = true
        return this
    }

    /**
     * Unlike setNewApiError, this leaves errorCode unchanged.
     */
    fun setError(error: MpNetworkError): MpEvent {
        lastHttpStatusCode = error.statusCode
        return setError(NetworkErrorsUtils.getError(error).message)
    }

    /**
     * Get our error message or return given default if our error message is null or empty
     *
     * @param defaultMessageResource The message resource for default message
     * @return The error message from this event or given default message if our error message
     * is null or empty
     */
    fun getErrorMessageWithDefault(defaultMessageResource: Int): String? =
        if (TextUtils.isEmpty(errorMessage)) {
            // An empty or null message falls back to the given string resource, read from the
            // application context.
            BaseApplication.getAppContext().getString(defaultMessageResource)
        } else {
            errorMessage
        }

    /**
     * Check if error occurred
     *
     * @return True if error occurred, else false
     */
    fun hasError(): Boolean = hasError

    /**
     * Sets the specific new api error code and message
     */
    fun setNewApiError(error: MpNetworkError): MpEvent {
        // Sets the status code and errorCode before setError, which stores the message and raises
        // hasError.
        lastHttpStatusCode = error.statusCode
        val newApiError = NetworkErrorsUtils.getNewApiError(error)
        errorCode = newApiError.code
        return setError(newApiError.message)
    }
}
