/*
 * Builds one base dispatcher and a WrappingDispatcher constructed from that same instance,
 * exposing both as Dispatcher.
 */
package unnamed;

public class DispatcherPair {
    private final BaseDispatcher baseSource = new BaseDispatcher();
    private final WrappingDispatcher wrappedSource = new WrappingDispatcher(baseSource);

    public Dispatcher getBaseSource() {
        return baseSource;
    }

    public Dispatcher getWrappedSource() {
        return wrappedSource;
    }
}
