/*
 * Contract for moving focus in a direction and clearing focus.
 */
package unnamed

interface FocusController {

    fun moveFocus(direction: Int): Boolean

    fun clearFocus(fromHighlightContainer: Boolean = false)
}
