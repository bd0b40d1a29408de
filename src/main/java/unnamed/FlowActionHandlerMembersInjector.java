/*
 * Fills the dependency fields of a FlowActionHandler from seven providers captured at
 * construction. Most fields get a value taken from their provider at injection time. lazyComponent
 * is wrapped so it resolves on first use. flowOperation receives the provider itself.
 */
package unnamed;

import com.userzoom.sdk.fg;
import com.userzoom.sdk.gd;

public final class FlowActionHandlerMembersInjector implements MembersInjector2 {
	public final InjectorProvider<fg> lazyComponentProvider;
	public final InjectorProvider<FlowComponent> flowComponentProvider;
	public final InjectorProvider<gd> sdkComponentProvider;
	public final InjectorProvider<ActionComponent> actionComponentProvider;
	public final InjectorProvider<Logger4> loggerProvider;
	public final InjectorProvider<SyncHttpOperationQueue> syncHttpOperationQueueProvider;
	public final InjectorProvider<FlowOperation> flowOperationProvider;

	public FlowActionHandlerMembersInjector(InjectorProvider<fg> lazyComponentProvider, InjectorProvider<FlowComponent> flowComponentProvider, InjectorProvider<gd> sdkComponentProvider, InjectorProvider<ActionComponent> actionComponentProvider, InjectorProvider<Logger4> loggerProvider, InjectorProvider<SyncHttpOperationQueue> syncHttpOperationQueueProvider, InjectorProvider<FlowOperation> flowOperationProvider) {
		this.lazyComponentProvider = lazyComponentProvider;
		this.flowComponentProvider = flowComponentProvider;
		this.sdkComponentProvider = sdkComponentProvider;
		this.actionComponentProvider = actionComponentProvider;
		this.loggerProvider = loggerProvider;
		this.syncHttpOperationQueueProvider = syncHttpOperationQueueProvider;
		this.flowOperationProvider = flowOperationProvider;
	}

	@Override
	public final void injectMembers(Object t) {
		// The cast means any argument other than a FlowActionHandler fails with ClassCastException
		// before any field is set.
		FlowActionHandler flowActionHandler = (FlowActionHandler) t;
        // Wrapped rather than resolved here, so the lazy component is obtained only when the
        // handler first reads it.
        flowActionHandler.lazyComponent = LazyUtils.lazy(this.lazyComponentProvider);
        flowActionHandler.flowComponent = this.flowComponentProvider.get();
        flowActionHandler.sdkComponent = this.sdkComponentProvider.get();
        flowActionHandler.actionComponent = this.actionComponentProvider.get();
        flowActionHandler.logger = this.loggerProvider.get();
        flowActionHandler.syncHttpOperationQueue = this.syncHttpOperationQueueProvider.get();
        // The provider itself is stored, not a value from it, so the handler decides when to call
        // get().
        flowActionHandler.flowOperation = this.flowOperationProvider;
	}
}
