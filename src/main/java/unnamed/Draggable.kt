/*
 * Contract for moving something to a vertical position, with y2 optional.
 */
package unnamed

interface Draggable {
    fun dragTo(
        y1: Float,
        y2: Float = 0.0f
    )
}
