/*
 * Provider that builds a new InjectedDependency on every get call and fills its members through
 * the injector obtained from injectorProvider; the module is only null-checked.
 */
package unnamed;

public final class InjectedDependencyProvider implements Provider2 {
    public final InjectorProvider<MembersInjector2<InjectedDependency>> injectorProvider;
    public final EmptyHolder module;

    public InjectedDependencyProvider(EmptyHolder emptyHolder, InjectorProvider<MembersInjector2<InjectedDependency>> injectorProvider) {
        this.module = emptyHolder;
        this.injectorProvider = injectorProvider;
    }

    @Override
    public final Object get() {
        EmptyHolder emptyHolder = this.module;
        MembersInjector2<InjectedDependency> membersInjector2 = this.injectorProvider.get();
        // Serves as a null check on the module; its result is discarded.
        emptyHolder.getClass();
        NullChecks.checkNotNullParameter(membersInjector2, "injector");
        InjectedDependency injectedDependency = new InjectedDependency();
        membersInjector2.injectMembers(injectedDependency);
        // The object was just constructed, so this check only keeps the non-null contract.
        return (InjectedDependency) ProvisionChecks.checkNotNull(injectedDependency, "Cannot return null from a non-@Nullable @Provides method");
    }
}
