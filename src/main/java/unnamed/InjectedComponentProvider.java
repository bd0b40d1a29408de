/*
 * Provides an InjectedComponent by building a fresh instance on each get call and letting the
 * injector from injectorProvider fill in its members.
 */
package unnamed;

public final class InjectedComponentProvider implements Provider2 {
    public final InjectionModule module;
    public final InjectorProvider<MembersInjector2<InjectedComponent>> injectorProvider;

    public InjectedComponentProvider(InjectionModule module, InjectorProvider<MembersInjector2<InjectedComponent>> injectorProvider) {
        this.module = module;
        this.injectorProvider = injectorProvider;
    }

    @Override
    public final Object get() {
        InjectionModule injectionModule = module;
        MembersInjector2<InjectedComponent> injector = injectorProvider.get();
        // Calling getClass on module throws NullPointerException if module is null; its result is
        // unused.
        injectionModule.getClass();
        KotlinIntrinsics.checkNotNullParameter(injector, "injector");
        InjectedComponent component = new InjectedComponent();
        injector.injectMembers(component);
        // Because component was just created with new, this non-null check always passes.
        return (InjectedComponent) NullChecks.checkNotNull(component, "Cannot return null from a non-@Nullable @Provides method");
    }
}
