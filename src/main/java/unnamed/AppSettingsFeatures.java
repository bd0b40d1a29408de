/*
 * Turns on optional app-event features once remote app settings arrive. start() asks
 * FetchedAppSettingsManager for settings asynchronously. When the fetch succeeds, the callback
 * queries FeatureManager for eleven features one by one. For each feature reported as on, it calls
 * the static enable hook of the module paired with it. A failed fetch enables nothing. CrashShield
 * guards the entry point: it can make start() return at once, and it receives any Throwable caught
 * while start() runs.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import com.facebook.appevents.integrity.ProtectedModeManager;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.FetchedAppSettingsManager;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class AppSettingsFeatures {

    @NotNull
    public static final AppSettingsFeatures INSTANCE = new AppSettingsFeatures();

    private AppSettingsFeatures() {
    }

    @JvmStatic
    public static final void start() {
        // When CrashShield.isObjectCrashing reports this class, start() returns before any
        // settings fetch, so none of the modules below can be enabled in that call.
        if (CrashShield.isObjectCrashing(AppSettingsFeatures.class)) {
            return;
        }
        // The try surrounds the registration call. A Throwable thrown inside the callbacks reaches
        // the catch only if that callback runs before getAppSettingsAsync returns.
        try {
            FetchedAppSettingsManager.getAppSettingsAsync(new FetchedAppSettingsManager.FetchedAppSettingsCallback() {

                // A failed fetch leaves every module as it was: nothing is enabled and no error is
                // passed on to the caller.
                @Override
                public void onError() {
                }

                @Override
                public void onSuccess(@Nullable AppSettings settings) {
                    FeatureManager featureManager = FeatureManager.INSTANCE;
                    // Every callback here acts only on true. False leaves the module untouched,
                    // and no branch in this method ever disables a module.
                    FeatureManager.checkFeature(FeatureManager.Feature.AAM, new FeatureManager.Callback() {

                        @Override
                        public void onCompleted(boolean z) {
                            if (z) {
                                AamFeature aamFeature = AamFeature.INSTANCE;
                                AamFeature.enable();
                            }
                        }
                    });
                    FeatureManager.checkFeature(FeatureManager.Feature.RestrictiveDataFiltering, new FeatureManager.Callback() {

                        @Override
                        public void onCompleted(boolean z) {
                            if (z) {
                                RestrictiveDataFilter restrictiveDataFilter = RestrictiveDataFilter.INSTANCE;
                                RestrictiveDataFilter.enable();
                            }
                        }
                    });
                    // The PrivacyProtection flag turns on ModelManager, not a class named after
                    // the flag, so keep this pairing when changing the feature list.
                    FeatureManager.checkFeature(FeatureManager.Feature.PrivacyProtection, new FeatureManager.Callback() {

                        @Override
                        public void onCompleted(boolean z) {
                            if (z) {
                                ModelManager modelManager = ModelManager.INSTANCE;
                                ModelManager.enable();
                            }
                        }
                    });
                    FeatureManager.checkFeature(FeatureManager.Feature.EventDeactivation, new FeatureManager.Callback() {

                        @Override
                        public void onCompleted(boolean z) {
                            if (z) {
                                EventDeactivation eventDeactivation = EventDeactivation.INSTANCE;
                                EventDeactivation.enable();
                            }
                        }
                    });
                    // For IapLogging the hook called is enableAutoLogging, unlike the plain enable
                    // used by the other modules.
                    FeatureManager.checkFeature(FeatureManager.Feature.IapLogging, new FeatureManager.Callback() {

                        @Override
                        public void onCompleted(boolean z) {
                            if (z) {
                                InAppPurchaseLogging inAppPurchaseLogging = InAppPurchaseLogging.INSTANCE;
                                InAppPurchaseLogging.enableAutoLogging();
                            }
                        }
                    });
                    FeatureManager.checkFeature(FeatureManager.Feature.ProtectedMode, new FeatureManager.Callback() {

                        @Override
                        public void onCompleted(boolean z) {
                            if (z) {
                                ProtectedModeManager INSTANCE = ProtectedModeManager.INSTANCE;

                                ProtectedModeManager.enable();
                            }
                        }
                    });
                    FeatureManager.checkFeature(FeatureManager.Feature.MACARuleMatching, new FeatureManager.Callback() {

                        @Override
                        public void onCompleted(boolean z) {
                            if (z) {
                                MacaRuleMatching macaRuleMatching = MacaRuleMatching.INSTANCE;
                                MacaRuleMatching.enable();
                            }
                        }
                    });
                    FeatureManager.checkFeature(FeatureManager.Feature.BlocklistEvents, new FeatureManager.Callback() {

                        @Override
                        public void onCompleted(boolean z) {
                            if (z) {
                                BlocklistEvents blocklistEvents = BlocklistEvents.INSTANCE;
                                BlocklistEvents.enable();
                            }
                        }
                    });
                    FeatureManager.checkFeature(FeatureManager.Feature.FilterRedactedEvents, new FeatureManager.Callback() {

                        @Override
                        public void onCompleted(boolean z) {
                            if (z) {
                                RedactedEventsFilter redactedEventsFilter = RedactedEventsFilter.INSTANCE;
                                RedactedEventsFilter.enable();
                            }
                        }
                    });
                    FeatureManager.checkFeature(FeatureManager.Feature.FilterSensitiveParams, new FeatureManager.Callback() {

                        @Override
                        public void onCompleted(boolean z) {
                            if (z) {
                                SensitiveParamsFilter sensitiveParamsFilter = SensitiveParamsFilter.INSTANCE;
                                SensitiveParamsFilter.enable();
                            }
                        }
                    });
                    FeatureManager.checkFeature(FeatureManager.Feature.CloudBridge, new FeatureManager.Callback() {

                        @Override
                        public void onCompleted(boolean z) {
                            if (z) {
                                CloudBridgeFeature cloudBridgeFeature = CloudBridgeFeature.INSTANCE;
                                CloudBridgeFeature.enable();
                            }
                        }
                    });
                }
            });
        } catch (Throwable th) {
            // Any Throwable caught here goes to CrashShield.handleThrowable with this class
            // instead of propagating to the caller of start().
            CrashShield.handleThrowable(th, AppSettingsFeatures.class);
        }
    }
}
