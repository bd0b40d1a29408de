package nl.brisabex.android.nativead.model

import java.io.Serializable

/**
 * Where a native advertisement was opened from (the "native_source" of its link); sent with its
 * events.
 */
data class EventSource(
    val nativeSource: NativeAdSource,
) : Serializable

data class NativeAdSource(
    val value: String?,
) : Serializable {
    fun isEmpty(): Boolean = value.isNullOrEmpty()
}
