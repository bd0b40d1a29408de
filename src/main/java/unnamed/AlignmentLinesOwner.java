package unnamed;

import androidx.compose.ui.node.AlignmentLines;
import androidx.compose.ui.node.NodeCoordinator;

import java.util.Map;

/**
 * Exposes what alignment-line computation needs: the inner coordinator, the parent owner,
 * placement state and the child owners.
 */
public interface AlignmentLinesOwner extends kr8 {
    @y3a
    public NodeCoordinator getInnerCoordinator();
    @m6a
    public AlignmentLinesOwner getParentAlignmentLinesOwner();
    public boolean isPlaced();

    @y3a
    public AlignmentLines getAlignmentLines();

    @y3a
    public Map<dm, Integer> calculateAlignmentLines();

    /**
     * Runs the block once for each child owner.
     */
    public void forEachChildAlignmentLinesOwner(@y3a bj5<? super AlignmentLinesOwner, y3g> block);

    public void requestLayout();

    public void requestMeasure();

    public void layoutChildren();
}
