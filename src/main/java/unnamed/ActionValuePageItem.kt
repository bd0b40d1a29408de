/*
 * A page item with an ad index, optional name and location, and a button action type; it reports
 * whether either text field is non-empty.
 */
package unnamed

data class ActionValuePageItem(
    val adIndex: Int,
    val name: String?,
    val location: String?,
    val buttonActionType: ButtonActionType?
): PageItem() {

    fun hasInformationValues(): Boolean =
        name.isNullOrEmpty().not() || location.isNullOrEmpty().not()
}
