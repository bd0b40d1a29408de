/*
 * Provider that builds a new InjectionTarget on each get(), fetches the members injector from its
 * provider, injects the new instance and returns it.
 */
package unnamed;

public final class InjectionTargetProvider implements mq4 {
    public final InjectionTargetModule module;
    public final grb<fx8<InjectionTarget>> injectorProvider;

    public InjectionTargetProvider(InjectionTargetModule module, grb<fx8<InjectionTarget>> injectorProvider) {
        this.module = module;
        this.injectorProvider = injectorProvider;
    }

    @Override
    public final Object get() {
        InjectionTargetModule module = this.module;
        fx8<InjectionTarget> injector = this.injectorProvider.get();
        // null check on the module instance
        module.getClass();
        // Fails if the injector provider handed back null.
        ms6.checkNotNullParameter(injector, "injector");
        InjectionTarget fragment = new InjectionTarget();
        injector.injectMembers(fragment);
        // fragment comes from new, so it cannot be null and this check always passes.
        return (InjectionTarget) wgb.checkNotNull(fragment, "Cannot return null from a non-@Nullable @Provides method");
    }
}
