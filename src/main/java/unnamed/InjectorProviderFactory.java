/*
 * Provider that builds a fresh UserzoomSurveyLauncher on each get call. It fills the launcher's
 * members with an injector obtained from the wrapped provider.
 */
package unnamed;

public final class InjectorProviderFactory implements Provider2 {
    public final InjectorProvider<MembersInjector2<UserzoomSurveyLauncher>> injectorProvider;
    public final InjectorModule module;

    public InjectorProviderFactory(InjectorModule injectorModule, InjectorProvider<MembersInjector2<UserzoomSurveyLauncher>> injectorProvider) {
        this.module = injectorModule;
        this.injectorProvider = injectorProvider;
    }

    @Override
    public final Object get() {
        InjectorModule injectorModule = this.module;
        MembersInjector2<UserzoomSurveyLauncher> membersInjector = this.injectorProvider.get();
        // getClass works only as a null check on the module, throwing NullPointerException when it
        // is null.
        injectorModule.getClass();
        RuntimeChecks.checkNotNullParameter(membersInjector, "injector");
        UserzoomSurveyLauncher userzoomSurveyLauncher = new UserzoomSurveyLauncher();
        membersInjector.injectMembers(userzoomSurveyLauncher);
        // Null is impossible here since the launcher was just constructed, but the result still
        // goes through the provision check.
        return (UserzoomSurveyLauncher) ProvisionChecks.checkNotNull(userzoomSurveyLauncher, "Cannot return null from a non-@Nullable @Provides method");
    }
}
