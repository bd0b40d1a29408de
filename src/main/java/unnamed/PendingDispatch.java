/*
 * Captures the arguments for one batch dispatch so that the Dispatcher callbacks can later route
 * them, together with their owner, to static OuterBatch methods.
 */
package unnamed;

import java.util.List;

final class PendingDispatch implements Dispatcher {
    final OuterBatch owner;
    final List firstList;
    final List secondList;
    final long durationMillis;
    final boolean finished;
    final List thirdList;

    PendingDispatch(OuterBatch owner, List firstList, List secondList, long durationMillis, boolean finished, List thirdList) {
        this.owner = owner;
        this.firstList = firstList;
        this.secondList = secondList;
        this.durationMillis = durationMillis;
        this.finished = finished;
        this.thirdList = thirdList;
    }

    @Override
    public final void dispatchAll() {
        OuterBatch.dispatchBatch(this.owner, this.firstList, this.secondList, this.durationMillis);
    }

    @Override
    public final void dispatchError(int i) {
        // Errors are reported with the fixed code 6 alongside the given value.
        OuterBatch.reportError(this.owner, 6, i);
    }

    @Override
    public final void dispatchPending() {
        // Once finished is set, pending dispatch does nothing; otherwise the third list goes first
        // and true is passed as the final argument.
        if (this.finished) {
            return;
        }
        OuterBatch.dispatchPendingBatch(this.owner, this.thirdList, this.firstList, this.secondList, this.durationMillis, true);
    }
}
