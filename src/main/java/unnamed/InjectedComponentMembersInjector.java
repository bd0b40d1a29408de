/*
 * Members injector for InjectedComponent: the constructor stores nine providers, and injectMembers
 * casts the given instance and fills its fields from them. The first six providers are read with
 * get() in field order, and their results are assigned directly. The seventh and eighth are also
 * called, but their results are not kept. The ninth is not called here; it is handed to
 * LazyUtils.lazy, and the resulting wrapper is stored instead.
 */
package unnamed;

public final class InjectedComponentMembersInjector implements MembersInjector2 {
    public final InjectorProvider<PrimaryDependency> primaryProvider;
    public final InjectorProvider<SecondaryDependency> secondaryProvider;
    public final InjectorProvider<TertiaryDependency> tertiaryProvider;
    public final InjectorProvider<QuaternaryDependency> quaternaryProvider;
    public final InjectorProvider<com.userzoom.sdk.fg> quinaryProvider;
    public final InjectorProvider<SenaryDependency> senaryProvider;
    public final InjectorProvider<SeptenaryDependency> septenaryProvider;
    public final InjectorProvider<OctonaryDependency> octonaryProvider;
    public final InjectorProvider<NonaryDependency> nonaryProvider;

    /**
     * Parameters use raw provider types, some declared as factory or provider subclasses. Each is
     * stored unchanged into the field at the same position, so callers must pass them in the order
     * of the fields.
     */
    public InjectedComponentMembersInjector(InjectorProvider provider, InjectorProvider provider2, InjectorProvider provider3,
                              InjectorProvider provider4, InjectorProviderFactory provider5, SenaryDependencyProvider provider6, InjectorProvider provider7, InjectorProvider provider8, InjectorProviderFactory provider9) {
        this.primaryProvider = provider;
        this.secondaryProvider = provider2;
        this.tertiaryProvider = provider3;
        this.quaternaryProvider = provider4;
        this.quinaryProvider = provider5;
        this.senaryProvider = provider6;
        this.septenaryProvider = provider7;
        this.octonaryProvider = provider8;
        this.nonaryProvider = provider9;
    }

    @Override
    public final void injectMembers(Object instance) {
        InjectedComponent component = (InjectedComponent) instance;
        component.primaryDependency = this.primaryProvider.get();
        component.secondaryDependency = this.secondaryProvider.get();
        component.tertiaryDependency = this.tertiaryProvider.get();
        component.quaternaryDependency = this.quaternaryProvider.get();
        component.quinaryDependency = this.quinaryProvider.get();
        component.senaryDependency = this.senaryProvider.get();
        // These two are resolved but their results are not stored.
        this.septenaryProvider.get();
        this.octonaryProvider.get();
        component.lazyNonaryDependency = LazyUtils.lazy(this.nonaryProvider);
    }
}
