package unnamed

/**
 * Event emitted for a dragged marker.
 */
data class MarkerDragEvent(override val marker: MapMarker) : MarkerHolder()
