/*
 * Routes flow actions by the ordinal of their type. One ordinal shows the o3 screen, one starts a
 * study by queuing a flow operation, and one calls a(true) on the current screen. All other
 * actions go back to the flow controller. Both injected fields must be filled by injection before
 * handle runs. If either is null when that branch reads it, an uninitialized-property exception is
 * thrown.
 */
package unnamed;

import com.userzoom.sdk.d4;
import com.userzoom.sdk.f0;
import com.userzoom.sdk.o3;
import com.userzoom.sdk.q7;

public final class FlowActionHandler extends FlowHandler {

    @Inject
    public HttpOperationQueue syncHttpOperationQueue;

    @Inject
    public InjectorProvider<FlowOperation> flowOperation;

    @Override
    public final void handle(@NotNull FlowAction action) {
        KotlinIntrinsics.checkNotNullParameter(action, "action");
        // Branches match on ordinal position, so reordering the action type's enum constants
        // changes which branch runs.
        switch (action.type.ordinal()) {
            case 14:
                flowController().show(Reflection.getOrCreateKotlinClass(o3.class));
                return;
            case 15:
                // Registers an f0 observer first, then fetches an operation from the provider. It
                // sets the operation's state to START_STUDY and its flow controller, and only then
                // enqueues it on the sync HTTP queue, so the operation carries both values before
                // the queue can act on it.
                observers().add(new f0(this));
                InjectorProvider<FlowOperation> injectorProvider = this.flowOperation;
                if (injectorProvider == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("flowOperation");
                    injectorProvider = null;
                }
                FlowOperation operation = injectorProvider.get();
                q7 studyState = q7.START_STUDY;
                operation.getClass();
                KotlinIntrinsics.checkNotNullParameter(studyState, "<set-?>");
                operation.state = studyState;
                operation.flowController = flowController();
                HttpOperationQueue queue = this.syncHttpOperationQueue;
                if (queue == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("syncHttpOperationQueue");
                    queue = null;
                }
                KotlinIntrinsics.checkNotNullExpressionValue(operation, "operation");
                queue.enqueue(operation);
                return;
            case 16:
                // When no screen is current, the action is silently ignored.
                d4 current = flowController().getCurrent();
                if (current != null) {
                    current.a(true);
                    return;
                }
                return;
            default:
                flowController().dispatch(action);
                return;
        }
    }
}
