/*
 * Contract for a layout node that owns alignment lines. It exposes its inner coordinator, its
 * parent owner and whether it is placed. It computes a map from alignment lines to integer
 * positions, visits each child owner with a block, and can request layout or measure of itself or
 * lay out its children.
 */
package unnamed;

import androidx.compose.ui.node.AlignmentLines;
import androidx.compose.ui.node.NodeCoordinator;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AlignmentLinesOwner extends kr8 {
    @NotNull
    public NodeCoordinator getInnerCoordinator();
    @Nullable
    public AlignmentLinesOwner getParentAlignmentLinesOwner();
    public boolean isPlaced();

    @NotNull
    public AlignmentLines getAlignmentLines();

    @NotNull
    public Map<dm, Integer> calculateAlignmentLines();

    public void forEachChildAlignmentLinesOwner(@NotNull bj5<? super AlignmentLinesOwner, y3g> block);

    public void requestLayout();

    public void requestMeasure();

    public void layoutChildren();
}
