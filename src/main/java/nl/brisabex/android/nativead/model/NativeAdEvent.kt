package nl.brisabex.android.nativead.model

/**
 * An event of a native advertisement (onLoad, onView, onRead, onClick, onComplete) as it is posted
 * to the native-advertisement service; [duration] in milliseconds.
 */
data class NativeAdEvent(
    val sponsoredAdUnitId: String,
    val pageType: String,
    val eventType: String,
    val duration: Int? = null,
    val source: EventSource? = null,
    val itemsVisualisation: String? = null,
) {
    constructor(adUnitId: String, pageType: String, eventName: String) :
        this(sponsoredAdUnitId = adUnitId, pageType = pageType, eventType = eventName)
}
