/*
 * Fills an InjectedService's fields from two providers: the logger is fetched eagerly and the
 * dependency is wrapped with LazyUtils.lazy.
 */
package unnamed;

public final class ServiceMembersInjector implements MembersInjector2 {
    public final InjectorProvider<Logger4> loggerProvider;

    public final InjectorProvider<ServiceDependency> serviceDependencyProvider;

    public ServiceMembersInjector(InjectorProvider<Logger4> provider, InjectorProvider<ServiceDependency> provider2) {
        this.loggerProvider = provider;
        this.serviceDependencyProvider = provider2;
    }

    @Override // unnamed.MembersInjector2
    public final void injectMembers(Object obj) {
        // Throws ClassCastException if the object is not an InjectedService.
        InjectedService service = (InjectedService) obj;
        // get() is called on every injection, so each injected service asks the provider anew.
        service.logger = this.loggerProvider.get();
        service.serviceDependency = LazyUtils.lazy(this.serviceDependencyProvider);
    }
}
