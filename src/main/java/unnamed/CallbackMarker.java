package unnamed;

/**
 * Declares no members of its own; implementing it only tags a type.
 */
@Retained
abstract public interface CallbackMarker extends BaseMarker {
    // Only serve to signify interface
}
