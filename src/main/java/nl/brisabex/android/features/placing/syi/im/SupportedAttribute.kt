/*
 * Serializable attribute with heading, key and value strings plus selected keys and possible
 * values, both lists empty by default but nullable.
 */
package nl.brisabex.android.features.placing.syi.im

import java.io.Serializable

data class SupportedAttribute(
    var heading: String? = null,
    var key: String? = null,
    var value: String? = null,
    var selectedKeys: List<String>? = emptyList(),
    var values: List<SupportedAttributeValue>? = emptyList()
) : Serializable
