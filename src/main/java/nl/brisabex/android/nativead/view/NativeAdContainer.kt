package nl.brisabex.android.nativead.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The root view of a native advertisement; [mediaType] (a SupportedMediaType type) says whether it
 * shows a picture or a video.
 */
class NativeAdContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var mediaType: String? = null
}
