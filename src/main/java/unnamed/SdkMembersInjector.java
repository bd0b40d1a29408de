/*
 * Fills the dependency fields of a SurveyLauncher from matching providers. The constructor only
 * stores the 34 providers, and nothing is fetched until injectMembers runs. Each injectMembers
 * call casts its argument, then calls get() once on each provider and writes the result into the
 * launcher field of the same name, in a fixed order. After the first 31 fields, it also gives the
 * launcher's controller a reference back to the launcher, so the two refer to each other. Whether
 * separate injections share objects depends on what each provider's get() returns, not on this
 * class.
 */
package unnamed;

import android.content.Context;

public final class SdkMembersInjector implements MembersInjector2 {
  /**
   * Every provider field is set once in the constructor and, within this class, read only by
   * injectMembers. Each one feeds the SurveyLauncher field whose name is the same without the
   * Provider suffix, for example customBrowserProviderProvider feeds customBrowserProvider.
   */
  public final InjectorProvider<LayoutFactory> layoutFactoryProvider;

  public final InjectorProvider<InAppMessageDisplayer> inAppMessageDisplayerProvider;

  public final InjectorProvider<NfcAdapterComponent> nfcAdapterComponentProvider;

  public final InjectorProvider<com.userzoom.sdk.fg> loggerProvider;

  public final InjectorProvider<SummonedTextDimmReplyHandler> replyHandlerProvider;

  public final InjectorProvider<StudyComponent> studyComponentProvider;

  public final InjectorProvider<Context> contextProvider;

  public final InjectorProvider<NotificationPermissionColdStartCanceler> coldStartCancelerProvider;

  public final InjectorProvider<BrowserComponent> browserComponentProvider;

  public final InjectorProvider<CachedInAppContentLoader> contentLoaderProvider;

  public final InjectorProvider<TaskController> taskControllerProvider;

  public final InjectorProvider<NavigationController> navigationControllerProvider;

  public final InjectorProvider<LegendSectionModelFactory> legendSectionModelFactoryProvider;

  public final InjectorProvider<InAppBrowserConfig> inAppBrowserConfigProvider;

  public final InjectorProvider<ViewHelper> viewHelperProvider;

  public final InjectorProvider<EventHandler> eventHandlerProvider;

  public final InjectorProvider<OverlayView> overlayViewProvider;

  public final InjectorProvider<CustomBrowserProvider> customBrowserProviderProvider;

  public final InjectorProvider<com.userzoom.sdk.gd> contentReaderProvider;

  public final InjectorProvider<SharedPreferenceUtil> sharedPreferenceUtilProvider;

  public final InjectorProvider<ErrorHandler> errorHandlerProvider;

  public final InjectorProvider<AccessibilityActionPayloadManager> accessibilityActionPayloadManagerProvider;

  public final InjectorProvider<GestureComponent> gestureComponentProvider;

  public final InjectorProvider<DeviceUtils> deviceUtilsProvider;

  public final InjectorProvider<SecureStorage> secureStorageProvider;

  public final InjectorProvider<com.userzoom.sdk.nl_2> nativeStylesProvider;

  public final InjectorProvider<InternetAvailableProvider> internetAvailableProviderProvider;

  public final InjectorProvider<SdkLifecycleLogger> lifecycleLoggerProvider;

  public final InjectorProvider<SharedPrefsWrapper> sharedPrefsWrapperProvider;

  public final InjectorProvider<PendingTasksStorage> pendingTasksStorageProvider;

  public final InjectorProvider<CesShowedHelper> cesShowedHelperProvider;

  public final InjectorProvider<SdkLibraryManager> libraryManagerProvider;

  public final InjectorProvider<RecordingHelper> recordingHelperProvider;

  public final InjectorProvider<com.userzoom.sdk.f1> sdkSettingsProvider;

  /**
   * Arguments bind by position, and their order differs from the field order above:
   * inAppMessageDisplayer, context, logger and nfcAdapterComponent come first, and layoutFactory
   * is seventh. Most parameters share the raw InjectorProvider type, so two swapped arguments
   * still compile, and callers must follow this exact order. No provider is called here.
   */
  public SdkMembersInjector(Provider2 inAppMessageDisplayerProvider, ContextModule contextProvider, Provider2 loggerProvider, ApplicationModule nfcAdapterComponentProvider, InjectorProvider replyHandlerProvider, InjectorProvider studyComponentProvider, Provider2 layoutFactoryProvider, InjectorProvider coldStartCancelerProvider, InjectorProvider browserComponentProvider, InjectorProvider contentLoaderProvider, InjectorProvider taskControllerProvider, InjectorProvider navigationControllerProvider, InjectorProvider legendSectionModelFactoryProvider, InjectorProvider inAppBrowserConfigProvider, InjectorProvider viewHelperProvider, InjectorProvider eventHandlerProvider, InjectorProvider overlayViewProvider, InjectorProvider customBrowserProviderProvider, Provider2 contentReaderProvider, InjectorProvider sharedPreferenceUtilProvider, InjectorProvider errorHandlerProvider, Provider2 accessibilityActionPayloadManagerProvider, ConfigModule gestureComponentProvider, ModuleHelper deviceUtilsProvider, InjectorProvider secureStorageProvider, InjectorProvider nativeStylesProvider, InjectorProvider internetAvailableProviderProvider, InjectorProvider lifecycleLoggerProvider, InjectorProvider sharedPrefsWrapperProvider, InjectorProvider pendingTasksStorageProvider, InjectorProvider cesShowedHelperProvider, InjectorProvider libraryManagerProvider, AndroidModule recordingHelperProvider, InjectorProvider sdkSettingsProvider) {
    this.inAppMessageDisplayerProvider = inAppMessageDisplayerProvider;
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.nfcAdapterComponentProvider = nfcAdapterComponentProvider;
    this.replyHandlerProvider = replyHandlerProvider;
    this.studyComponentProvider = studyComponentProvider;
    this.layoutFactoryProvider = layoutFactoryProvider;
    this.coldStartCancelerProvider = coldStartCancelerProvider;
    this.browserComponentProvider = browserComponentProvider;
    this.contentLoaderProvider = contentLoaderProvider;
    this.taskControllerProvider = taskControllerProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.legendSectionModelFactoryProvider = legendSectionModelFactoryProvider;
    this.inAppBrowserConfigProvider = inAppBrowserConfigProvider;
    this.viewHelperProvider = viewHelperProvider;
    this.eventHandlerProvider = eventHandlerProvider;
    this.overlayViewProvider = overlayViewProvider;
    this.customBrowserProviderProvider = customBrowserProviderProvider;
    this.contentReaderProvider = contentReaderProvider;
    this.sharedPreferenceUtilProvider = sharedPreferenceUtilProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.accessibilityActionPayloadManagerProvider = accessibilityActionPayloadManagerProvider;
    this.gestureComponentProvider = gestureComponentProvider;
    this.deviceUtilsProvider = deviceUtilsProvider;
    this.secureStorageProvider = secureStorageProvider;
    this.nativeStylesProvider = nativeStylesProvider;
    this.internetAvailableProviderProvider = internetAvailableProviderProvider;
    this.lifecycleLoggerProvider = lifecycleLoggerProvider;
    this.sharedPrefsWrapperProvider = sharedPrefsWrapperProvider;
    this.pendingTasksStorageProvider = pendingTasksStorageProvider;
    this.cesShowedHelperProvider = cesShowedHelperProvider;
    this.libraryManagerProvider = libraryManagerProvider;
    this.recordingHelperProvider = recordingHelperProvider;
    this.sdkSettingsProvider = sdkSettingsProvider;
  }

  @Override
  public final void injectMembers(Object arg0) {
    // An argument that is not a SurveyLauncher throws ClassCastException here, before any field is
    // written, so the wrong type leaves nothing partly injected.
    SurveyLauncher instance = (SurveyLauncher)arg0;
    // Each get() result is stored as is, so a provider that returns null leaves that field null. A
    // provider that throws stops the injection with only the earlier fields set.
    instance.inAppMessageDisplayer = this.inAppMessageDisplayerProvider.get();
    instance.context = this.contextProvider.get();
    instance.logger = this.loggerProvider.get();
    instance.nfcAdapterComponent = this.nfcAdapterComponentProvider.get();
    instance.replyHandler = this.replyHandlerProvider.get();
    instance.studyComponent = this.studyComponentProvider.get();
    instance.layoutFactory = this.layoutFactoryProvider.get();
    instance.coldStartCanceler = this.coldStartCancelerProvider.get();
    instance.browserComponent = this.browserComponentProvider.get();
    instance.contentLoader = this.contentLoaderProvider.get();
    instance.taskController = this.taskControllerProvider.get();
    instance.navigationController = this.navigationControllerProvider.get();
    instance.legendSectionModelFactory = this.legendSectionModelFactoryProvider.get();
    instance.inAppBrowserConfig = this.inAppBrowserConfigProvider.get();
    instance.viewHelper = this.viewHelperProvider.get();
    instance.eventHandler = this.eventHandlerProvider.get();
    instance.overlayView = this.overlayViewProvider.get();
    instance.customBrowserProvider = this.customBrowserProviderProvider.get();
    instance.contentReader = this.contentReaderProvider.get();
    instance.sharedPreferenceUtil = this.sharedPreferenceUtilProvider.get();
    instance.errorHandler = this.errorHandlerProvider.get();
    instance.accessibilityActionPayloadManager = this.accessibilityActionPayloadManagerProvider.get();
    instance.gestureComponent = this.gestureComponentProvider.get();
    instance.deviceUtils = this.deviceUtilsProvider.get();
    instance.secureStorage = this.secureStorageProvider.get();
    instance.nativeStyles = this.nativeStylesProvider.get();
    instance.internetAvailableProvider = this.internetAvailableProviderProvider.get();
    instance.lifecycleLogger = this.lifecycleLoggerProvider.get();
    instance.sharedPrefsWrapper = this.sharedPrefsWrapperProvider.get();
    instance.pendingTasksStorage = this.pendingTasksStorageProvider.get();
    instance.cesShowedHelper = this.cesShowedHelperProvider.get();
    // This runs after 31 fields are set and before libraryManager, recordingHelper and sdkSettings
    // are set. Anything getController() reads from the launcher therefore does not yet see those
    // three as set by this call, and moving the line changes which fields are ready at that point.
    instance.getController().launcher = instance;
    // These last three assignments follow the back-reference, so they are the only fields set
    // after the controller link exists.
    instance.libraryManager = this.libraryManagerProvider.get();
    instance.recordingHelper = this.recordingHelperProvider.get();
    instance.sdkSettings = this.sdkSettingsProvider.get();
  }
}
