/*
 * Holds a section attribute's text and icon values; EmptyAttribute equals an all-default instance.
 */
package unnamed

data class VipSectionAttribute(
    val key: String = "",
    val label: String = "",
    val value: String = "",
    val valueIcon: Int = 0,
    val attributeIcon: Int = 0
) {
    companion object {
        val EmptyAttribute = VipSectionAttribute("", "", "")
    }
}
