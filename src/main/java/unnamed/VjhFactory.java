/*
 * Provider that builds a fresh DeviceAndOsFilter on each get(). It fetches a members injector from
 * the stored provider, has it fill the new instance's injected members, and then returns that
 * instance.
 */
package unnamed;

public final class VjhFactory implements Provider2 {
    public final AppModule module;
    public final InjectorProvider<MembersInjector2<DeviceAndOsFilter>> injectorProvider;

    public VjhFactory(AppModule module, InjectorProvider<MembersInjector2<DeviceAndOsFilter>> injectorProvider) {
        this.module = module;
        this.injectorProvider = injectorProvider;
    }

    @Override
    public final Object get() {
        AppModule appModule = this.module;
        MembersInjector2<DeviceAndOsFilter> injector = this.injectorProvider.get();
        // Calling getClass() on the module serves only as a null check: a null module throws
        // NullPointerException here, before any instance is built.
        appModule.getClass();
        KotlinIntrinsics.checkNotNullParameter(injector, "injector");
        DeviceAndOsFilter providedInstance = new DeviceAndOsFilter();
        injector.injectMembers(providedInstance);
        DeviceAndOsFilter deviceScreenFilter = (DeviceAndOsFilter) Preconditions.checkNotNull(providedInstance, "Cannot return null from a non-@Nullable @Provides method");
        return deviceScreenFilter;
    }
}
