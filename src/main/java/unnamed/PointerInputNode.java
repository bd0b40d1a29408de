/*
 * Declares a pointer-input node that exposes its modifier, records and checks interest in dw3
 * keys, and runs a drag from a down position.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface PointerInputNode {
    @NotNull
    androidx.compose.ui.g getModifier();

    void registerNodeInterest(@NotNull dw3 nodeKey);

    boolean drag_12SF9DM(@NotNull hw3 pointerInputScope, long downPosition, @NotNull bj5<? super fx3, y3g> overSlopOffset);

    boolean isInterestedNode(@NotNull dw3 nodeKey);
}
