package unnamed

import java.io.Serializable

/**
 * One attribute of a native advertisement request: the attribute id and the value ids chosen for it.
 */
data class NativeAttribute(
    val attributeId: String,
    val attributeValues: List<String>,
) : Serializable
