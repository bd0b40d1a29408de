/*
 * Provider that builds a fresh InjectableComponent on each get call and fills its members with an
 * injector fetched from injectorProvider at that moment.
 */
package unnamed;

public final class InjectableComponentProvider implements Provider2 {
    public final InjectionModule module;
    public final InjectorProvider<MembersInjector2<InjectableComponent>> injectorProvider;

    public InjectableComponentProvider(InjectionModule injectionModule, InjectorProvider<MembersInjector2<InjectableComponent>> injectorProvider) {
        this.module = injectionModule;
        this.injectorProvider = injectorProvider;
    }

    @Override // unnamed.Provider2
    public final Object get() {
        InjectionModule injectionModule = this.module;
        MembersInjector2<InjectableComponent> membersInjector2 = this.injectorProvider.get();
        // The module is used only for this call, which throws NullPointerException when the module
        // is null.
        injectionModule.getClass();
        // A null injector fails here, under the name injector, before any component is created.
        KotlinIntrinsics.checkNotNullParameter(membersInjector2, "injector");
        InjectableComponent injectableComponent = new InjectableComponent();
        membersInjector2.injectMembers(injectableComponent);
        return (InjectableComponent) Preconditions.checkNotNull(injectableComponent, "Cannot return null from a non-@Nullable @Provides method");
    }
}
