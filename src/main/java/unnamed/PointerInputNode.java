package unnamed;

/**
 * Node that can start a drag from a down position and reports interest per node key.
 */
public interface PointerInputNode {
    @y3a
    androidx.compose.ui.g getModifier();

    void registerNodeInterest(@y3a dw3 nodeKey);

    boolean drag_12SF9DM(@y3a hw3 pointerInputScope, long downPosition, @y3a bj5<? super fx3, y3g> overSlopOffset);

    boolean isInterestedNode(@y3a dw3 nodeKey);
}
