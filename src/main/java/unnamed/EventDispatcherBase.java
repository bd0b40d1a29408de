/*
 * Base for event dispatchers that keep a host context and a listener list and own an event
 * pipeline. The pipeline is built from the given config and initialized in the constructor.
 * Subclasses reach the host through getCore and tell each listener through notifyListeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventDispatcherBase {
    private final HostContext hostContext;
    private final List listeners;
    protected final EventPipeline runner;

    @zwg
    protected EventDispatcherBase(final HostContext hostContext, final PipelineConfig executorService) {
        ugb.checkNotNull(hostContext);
        this.hostContext = hostContext;
        this.listeners = new ArrayList();
        // The pipeline gets this before runner is assigned, so any callback made during initialize
        // sees runner still null.
        EventPipeline pipeline = new EventPipeline(this, executorService);
        pipeline.initialize();
        this.runner = pipeline;
    }

    protected void onRunnerReady(final EventPipeline eventPipeline) {
        throw null;
    }

    protected final HostContext getCore() {
        return this.hostContext;
    }

    protected final void notifyListeners(final EventPipeline eventPipeline) {
        Iterator<EventListener> iterator = listeners.iterator();

        while (iterator.hasNext()) {
            iterator.next().onEvent();
        }
    }
}
