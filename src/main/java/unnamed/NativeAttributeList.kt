package unnamed

import java.io.Serializable

/**
 * The attributes a native advertisement request is targeted on.
 */
data class NativeAttributeList(
    val attributes: List<NativeAttribute>,
) : Serializable
