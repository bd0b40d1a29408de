/*
 * Builds a new InjectableObject on each get, fills its members with the injector taken from the
 * provider, and returns it.
 */
package unnamed;

public final class InjectableObjectFactory implements InstanceFactory {
    public final InjectableObjectModule module;

    public final InjectorProvider<MembersInjector<InjectableObject>> injectorProvider;

    public InjectableObjectFactory(
            InjectableObjectModule module,
            InjectorProvider<MembersInjector<InjectableObject>> injectorProvider) {
        this.module = module;
        this.injectorProvider = injectorProvider;
    }

    @Override
    public final Object get() {
        InjectableObjectModule module = this.module;
        MembersInjector<InjectableObject> injector = this.injectorProvider.get();
        // Throws a NullPointerException if module is null; the result is discarded and the module
        // is not otherwise used.
        module.getClass();
        Intrinsics.checkNotNullParameter(injector, "injector");
        InjectableObject target = new InjectableObject();
        injector.injectMembers(target);
        // target was just created with new, so this check does not fail here.
        return (InjectableObject) NullChecks.checkNotNull(target, "Cannot return null from a non-@Nullable @Provides method");
    }
}
