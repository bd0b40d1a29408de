/**
 * Event for the start of a marker drag.
 *
 * @param marker - The marker being dragged.
 */
data class MarkerDragStartEvent(override val marker: MapMarker) : MarkerHolder()
