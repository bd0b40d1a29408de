/*
 * Fills the dependency fields of a target object from a fixed set of providers. The constructor
 * stores one provider per dependency. Later, injectMembers casts the target and assigns its fields
 * one after another, calling each provider's get() in declaration order. Two fields receive
 * wrappers built by LazyUtils.lazy from their providers instead of a value obtained during
 * injection.
 */
package unnamed;

import android.content.Context;

public final class FeatureMembersInjector implements MembersInjector2 {

    /**
     * Providers are kept rather than values, so each injectMembers call asks them again. Whether
     * that yields a new or a shared instance depends on the provider.
     */
    public final InjectorProvider<SdkCore> sdkCoreProvider;
    public final InjectorProvider<SessionState> sessionStateProvider;
    public final InjectorProvider<StudyConfig> studyConfigProvider;
    public final InjectorProvider<EventTracker> eventTrackerProvider;
    public final InjectorProvider<ViewTracker> viewTrackerProvider;
    public final InjectorProvider<Context> contextProvider;
    public final InjectorProvider<Logger4> loggerProvider;
    public final InjectorProvider<com.userzoom.sdk.gd> sdkModuleProvider;
    public final InjectorProvider<TaskComponent> taskComponentProvider;
    public final InjectorProvider<PermissionValidator> permissionValidatorProvider;
    public final InjectorProvider<StartupInitializer> startupInitializerProvider;
    public final InjectorProvider<RecordingManager> recordingManagerProvider;
    public final InjectorProvider<UploadManager> uploadManagerProvider;
    public final InjectorProvider<ScreenshotManager> screenshotManagerProvider;
    public final InjectorProvider<LocalStorage> localStorageProvider;
    public final InjectorProvider<NetworkClient> networkClientProvider;
    public final InjectorProvider<OverlayComponent> overlayComponentProvider;
    public final InjectorProvider<UiHandler> uiHandlerProvider;
    public final InjectorProvider<com.userzoom.sdk.f1> deferredModuleProvider;

    /**
     * Arguments arrive under several provider types and are stored as they are. None is
     * null-checked, so a missing provider goes unnoticed until injection uses it.
     */
    public FeatureMembersInjector(
            InjectorProvider sdkCoreProvider,
            Provider2 sessionStateProvider,
            InjectorProvider studyConfigProvider,
            InjectorProvider eventTrackerProvider,
            ViewTrackerProvider viewTrackerProvider,
            ContextProvider contextProvider,
            Provider2 loggerProvider,
            Provider2 sdkModuleProvider,
            InjectorProvider taskComponentProvider,
            PermissionValidatorProvider permissionValidatorProvider,
            StartupInitializerProvider startupInitializerProvider,
            InjectorProvider recordingManagerProvider,
            InjectorProvider uploadManagerProvider,
            InjectorProvider screenshotManagerProvider,
            InjectorProvider localStorageProvider,
            InjectorProvider networkClientProvider,
            OverlayComponentProvider overlayComponentProvider,
            Provider2 uiHandlerProvider,
            InjectorProvider deferredModuleProvider
    ) {
        this.sdkCoreProvider = sdkCoreProvider;
        this.sessionStateProvider = sessionStateProvider;
        this.studyConfigProvider = studyConfigProvider;
        this.eventTrackerProvider = eventTrackerProvider;
        this.viewTrackerProvider = viewTrackerProvider;
        this.contextProvider = contextProvider;
        this.loggerProvider = loggerProvider;
        this.sdkModuleProvider = sdkModuleProvider;
        this.taskComponentProvider = taskComponentProvider;
        this.permissionValidatorProvider = permissionValidatorProvider;
        this.startupInitializerProvider = startupInitializerProvider;
        this.recordingManagerProvider = recordingManagerProvider;
        this.uploadManagerProvider = uploadManagerProvider;
        this.screenshotManagerProvider = screenshotManagerProvider;
        this.localStorageProvider = localStorageProvider;
        this.networkClientProvider = networkClientProvider;
        this.overlayComponentProvider = overlayComponentProvider;
        this.uiHandlerProvider = uiHandlerProvider;
        this.deferredModuleProvider = deferredModuleProvider;
    }

    @Override
    public final void injectMembers(Object _member) {
        // The cast throws ClassCastException when given an object of any other type.
        com.userzoom.sdk.fg replacedClass = (com.userzoom.sdk.fg) _member;
        // Fields are assigned in this order. If a provider's get() throws, the fields after it
        // keep their previous values and the target is left partly filled.
        replacedClass.a = this.sdkCoreProvider.get();
        replacedClass.b = this.sessionStateProvider.get();
        replacedClass.c = this.studyConfigProvider.get();
        replacedClass.d = this.eventTrackerProvider.get();
        replacedClass.e = this.viewTrackerProvider.get();
        // Resolved but not stored on the target.
        Context context = this.contextProvider.get();

        replacedClass.f = this.loggerProvider.get();
        replacedClass.g = this.sdkModuleProvider.get();
        replacedClass.h = this.taskComponentProvider.get();
        replacedClass.i = this.permissionValidatorProvider.get();
        // Resolved but not stored on the target.
        StartupInitializer startupInitializer = this.startupInitializerProvider.get();
        replacedClass.j = this.recordingManagerProvider.get();
        // get() is not called on this provider here; the provider is wrapped by LazyUtils.lazy,
        // and the field receives that wrapper.
        replacedClass.k_3 = LazyUtils.lazy(this.uploadManagerProvider);
        replacedClass.l = this.screenshotManagerProvider.get();
        replacedClass.m_3 = this.localStorageProvider.get();
        replacedClass.n = this.networkClientProvider.get();
        replacedClass.o = this.overlayComponentProvider.get();
        replacedClass.p = this.uiHandlerProvider.get();
        // Same wrapping as the upload field, applied to the last dependency.
        replacedClass.q = LazyUtils.lazy(this.deferredModuleProvider);
    }
}
