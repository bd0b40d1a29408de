/*
 * Provision factory that builds a new ViewScope on every get() call. It injects the scope's
 * members with the injector taken from injectorSource and returns the scope after a null check.
 */
package unnamed;

public final class InjectorProvider2 implements ProvisionFactory {

    public final Provider2 module;
    public final InstanceProvider<MembersInjector2<ViewScope>> injectorSource;

    public InjectorProvider2(Provider2 module, InstanceProvider<MembersInjector2<ViewScope>> injectorSource) {
        this.module = module;
        this.injectorSource = injectorSource;
    }

    @Override
    public final Object get() {
        Provider2 module = this.module;
        MembersInjector2<ViewScope> injector = this.injectorSource.get();
        // Throws NullPointerException if module is null; nothing else in this method reads it.
        module.getClass();
        KotlinIntrinsics.checkNotNullParameter(injector, "injector");
        ViewScope viewScope = new ViewScope();
        injector.injectMembers(viewScope);
        return ProvisionChecks.checkNotNull(
                viewScope,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
