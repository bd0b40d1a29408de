/*
 * Pairs a Compose semantics node with a separately supplied Rect of bounds. Both are stored as
 * given, and the getters return the same references.
 */
package unnamed;

import android.graphics.Rect;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.runtime.internal.StabilityInferred;
import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class BoundedSemanticsNode {
    public static final int $stable = 8;
    @NotNull
    private final Rect adjustedBounds;
    @NotNull
    private final SemanticsNode semanticsNode;

    public BoundedSemanticsNode(@NotNull SemanticsNode semanticsNode, @NotNull Rect adjustedBounds) {
        this.semanticsNode = semanticsNode;
        this.adjustedBounds = adjustedBounds;
    }

    @NotNull
    public final Rect getAdjustedBounds() {
        return this.adjustedBounds;
    }

    @NotNull
    public final SemanticsNode getSemanticsNode() {
        return this.semanticsNode;
    }
}
