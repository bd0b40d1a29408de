/*
 * Injects two dependencies into a LoggerServiceTarget. The logger provider object itself is stored
 * in the target, not a logger from it. The service comes from calling its provider's get once per
 * injection.
 */
package unnamed;

public final class LoggerServiceMembersInjector implements MembersInjector {
  public final InjectorProvider<Logger4> loggerProvider;

  public final InjectorProvider<ServiceDependency> serviceProvider;

  public LoggerServiceMembersInjector(Provider2 loggerProvider, ServiceDependencyFactory serviceProvider) {
    this.loggerProvider = loggerProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public final void injectMembers(Object requester0) {
    // Any requester that is not a LoggerServiceTarget throws ClassCastException.
    LoggerServiceTarget requester = (LoggerServiceTarget) requester0;
    {
      LoggerServiceTarget requester1 = requester;
      requester1.loggerProvider = loggerProvider;
      // get runs again on every injectMembers call, whatever earlier calls returned.
      requester1.service = serviceProvider.get();
    }
  }
}
