/*
 * Fills the studyConfig and context fields of a ConfigContextTarget, in that order, each from its
 * own provider. Both providers are called again on every injectMembers call.
 */
package unnamed;

import android.content.Context;

public final class StudyConfigContextMembersInjector implements MembersInjector {
  public final InjectorProvider<StudyConfig> studyConfigProvider;
  public final InjectorProvider<Context> contextProvider;

  public StudyConfigContextMembersInjector(
      InjectorProvider studyConfigProvider, ContextFactory contextProvider) {
    this.studyConfigProvider = studyConfigProvider;
    // The context provider is stored as a ContextFactory.
    this.contextProvider = contextProvider;
  }

  @Override
  public final void injectMembers(Object requester0) {
    // Any requester that is not a ConfigContextTarget throws ClassCastException.
    ConfigContextTarget requester = (ConfigContextTarget) requester0;
    {
      ConfigContextTarget requester1 = requester;
      requester1.studyConfig = studyConfigProvider.get();
      requester1.context = contextProvider.get();
    }
  }
}
