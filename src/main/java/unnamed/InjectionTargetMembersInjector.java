/*
 * Fills the two injectable fields of an InjectionTarget. The logger is stored as a lazy wrapper
 * over its provider, while the study config is fetched from its provider immediately. Passing any
 * other type throws ClassCastException at the cast.
 */
package unnamed;

public final class InjectionTargetMembersInjector implements MembersInjector {

    public final InjectorProvider<SdkLogger> loggerProvider;

    public final InjectorProvider<StudyConfig> studyConfigProvider;

    public InjectionTargetMembersInjector(
            InjectorProvider<SdkLogger> loggerProvider,
            InjectorProvider<StudyConfig> studyConfigProvider) {
        this.loggerProvider = loggerProvider;
        this.studyConfigProvider = studyConfigProvider;
    }

    @Override
    public final void injectMembers(Object obj) {
        InjectionTarget target = (InjectionTarget) obj;
        target.lazyLogger = LazyUtils.lazy(loggerProvider);
        target.studyConfig = studyConfigProvider.get();
    }
}
