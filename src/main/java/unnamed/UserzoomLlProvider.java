/*
 * Provider that builds a new ll on each get, runs the injector from injectorProvider over it, and
 * returns it after a non-null check.
 */
package unnamed;

public final class UserzoomLlProvider implements ProviderFactory {

    public final EmptyHolder module;
    public final InjectorProvider<MembersInjector<com.userzoom.sdk.ll>> injectorProvider;

    public UserzoomLlProvider(EmptyHolder module, InjectorProvider<MembersInjector<com.userzoom.sdk.ll>> injector) {
        this.module = module;
        this.injectorProvider = injector;
    }

    @Override
    public final Object get() {
        EmptyHolder module = this.module;
        MembersInjector<com.userzoom.sdk.ll> injector = this.injectorProvider.get();
        // Throws NullPointerException here if the module is null.
        module.getClass();
        KotlinIntrinsics.checkNotNullParameter(injector, "injector");
        com.userzoom.sdk.ll providedValue = new com.userzoom.sdk.ll();
        // Members are injected before the instance is returned, so callers never receive an
        // uninjected object.
        injector.injectMembers(providedValue);
        return (com.userzoom.sdk.ll) ProvisionChecks.checkNotNull(providedValue, "Cannot return null from a non-@Nullable @Provides method");
    }
}
