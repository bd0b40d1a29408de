/*
 * Fills a TripleInjectTarget's fields from providers: the direct dependency comes from one
 * provider get call during injection, while the lazy dependency field receives the result of
 * LazyUtils.lazy applied to its provider.
 */
package unnamed;

public final class TripleProviderMembersInjector implements MembersInjector2 {
    public final InjectorProvider<DirectDependency> directDependencyProvider;
    public final InjectorProvider<Logger4> loggerProvider;
    public final InjectorProvider<LazyDependency> lazyDependencyProvider;

    public TripleProviderMembersInjector(InjectorProvider directDependencyProvider, Provider2 loggerProvider, InjectorProvider lazyDependencyProvider) {
        this.directDependencyProvider = directDependencyProvider;
        this.loggerProvider = loggerProvider;
        this.lazyDependencyProvider = lazyDependencyProvider;
    }

    @Override
    public final void injectMembers(Object obj) {
        // Any other argument type fails with ClassCastException.
        TripleInjectTarget tripleInjectTarget = (TripleInjectTarget) obj;
        tripleInjectTarget.directDependency = this.directDependencyProvider.get();
        LazyUtils.lazy(this.loggerProvider);
        tripleInjectTarget.lazyDependency = LazyUtils.lazy(this.lazyDependencyProvider);
    }
}
