/*
 * Fills the injected fields of a PermissionsStudyController from four providers each time
 * injectMembers is called.
 */
package unnamed;

public final class FieldInjector implements MembersInjector {
  public final Provider<PermissionChecker> permissionCheckerProvider;

  public final Provider<StudyConfig> studyConfigProvider;

  public final Provider<DeviceUtils> deviceUtilsProvider;

  public final Provider<Logger> loggerProvider;

  public FieldInjector(Provider<PermissionChecker> permissionCheckerProvider,
      Provider<StudyConfig> studyConfigProvider, Provider<DeviceUtils> deviceUtilsProvider,
      Provider<Logger> loggerProvider) {
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.studyConfigProvider = studyConfigProvider;
    this.deviceUtilsProvider = deviceUtilsProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public final void injectMembers(Object o) {
    // Any other object type fails here with a ClassCastException.
    PermissionsStudyController instance = (PermissionsStudyController) o;
    instance.permissionChecker = permissionCheckerProvider.get();
    instance.studyConfig = studyConfigProvider.get();
    // The DeviceUtils provider supplies the permissionsViewFactory field.
    instance.permissionsViewFactory = deviceUtilsProvider.get();
    // The logger is wrapped lazily, so its provider is queried on first use and that value is then
    // reused.
    instance.loggerProvider = DoubleCheck.lazy(loggerProvider);
  }
}
