/*
 * A vertical anchorable for a horizontal chain. The task list and index go to the superclass. The
 * constraint reference is the HORIZONTAL_CHAIN helper that the given die scope returns for the
 * stored id.
 */
package unnamed;

import androidx.constraintlayout.compose.BaseVerticalAnchorable;
import androidx.constraintlayout.core.state.ConstraintReference;
import androidx.constraintlayout.core.state.State;

import java.util.List;

import org.jetbrains.annotations.NotNull;

final class HorizontalChainAnchorable extends BaseVerticalAnchorable {
    @NotNull
    private final Object id;

    public HorizontalChainAnchorable(@NotNull List<bj5<die, y3g>> prevTasks,
                                     @NotNull Object id, int index) {
        super(prevTasks, index);
        ms6.checkNotNullParameter(prevTasks, "tasks");
        ms6.checkNotNullParameter(id, "id");
        this.id = id;
    }

    @Override
    @NotNull
    public ConstraintReference getConstraintReference(@NotNull die scope) {
        ms6.checkNotNullParameter(scope, "state");
        // Asks the scope for the HORIZONTAL_CHAIN helper keyed by this id, and returns that helper
        // itself as the ConstraintReference.
        androidx.constraintlayout.core.state.a helper = scope.helper(this.id, State.Helper.HORIZONTAL_CHAIN);

        ms6.checkNotNullExpressionValue(helper, "state.helper(id, androidx.constraintlayout.core.state.State.Helper.HORIZONTAL_CHAIN)");
        return helper;
    }
}
