package unnamed;

/**
 * Marker interface.
 */
@Hidden
interface HiddenMarker {}
