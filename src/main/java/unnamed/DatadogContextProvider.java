/*
 * Builds one DatadogContext from the settings and providers held by a CoreFeature, and reads and
 * writes per-feature context maps kept in that CoreFeature's featuresContext map. getContext
 * queries every provider again on each call instead of caching a context. The feature maps are
 * shared state: setFeatureContext stores the caller's map, while getContext and getFeatureContext
 * return copies made with toMap, so later changes to the stored maps do not alter a context or map
 * already returned.
 */
package unnamed;

import com.datadog.android.DatadogSite;
import com.datadog.android.api.context.NetworkInfo;
import com.datadog.android.core.internal.CoreFeature;
import com.datadog.android.privacy.TrackingConsent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.collections.MapsKt;

@SourceDebugExtension({"SMAP\nDatadogContextProvider.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DatadogContextProvider.kt\ncom/datadog/android/core/internal/DatadogContextProvider\n+ 2 _Maps.kt\nkotlin/collections/MapsKt___MapsKt\n*L\n1#1,82:1\n215#2,2:83\n*S KotlinDebug\n*F\n+ 1 DatadogContextProvider.kt\ncom/datadog/android/core/internal/DatadogContextProvider\n*L\n67#1:83,2\n*E\n"})
public final class DatadogContextProvider implements FeatureContextProvider {
    // Supplies every value; this class keeps no other state.
    @NotNull
    private final CoreFeature coreFeature;

    public DatadogContextProvider(@NotNull CoreFeature coreFeature) {
        KotlinIntrinsics.checkNotNullParameter(coreFeature, "coreFeature");
        this.coreFeature = coreFeature;
    }

    @Override // unnamed.FeatureContextProvider
    @NotNull
    public DatadogContext getContext() {
        DatadogSite site$dd_sdk_android_core_release = this.coreFeature.getSite$dd_sdk_android_core_release();
        String clientToken$dd_sdk_android_core_release = this.coreFeature.getClientToken$dd_sdk_android_core_release();
        String serviceName$dd_sdk_android_core_release = this.coreFeature.getServiceName$dd_sdk_android_core_release();
        String envName$dd_sdk_android_core_release = this.coreFeature.getEnvName$dd_sdk_android_core_release();
        String version = this.coreFeature.getPackageVersionProvider$dd_sdk_android_core_release().getVersion();
        String variant$dd_sdk_android_core_release = this.coreFeature.getVariant$dd_sdk_android_core_release();
        String sdkVersion$dd_sdk_android_core_release = this.coreFeature.getSdkVersion$dd_sdk_android_core_release();
        String sourceName$dd_sdk_android_core_release = this.coreFeature.getSourceName$dd_sdk_android_core_release();
        TimeProvider timeProvider$dd_sdk_android_core_release = this.coreFeature.getTimeProvider$dd_sdk_android_core_release();
        // Both clocks are read once each, in milliseconds, so the offset below comes from this one
        // pair of readings.
        long deviceTimestamp = timeProvider$dd_sdk_android_core_release.getDeviceTimestamp();
        long serverTimestamp = timeProvider$dd_sdk_android_core_release.getServerTimestamp();
        // Passes device time and server time in nanoseconds, plus the server-minus-device offset
        // in nanoseconds and in milliseconds. For example, device 1000 ms and server 1250 ms give
        // 1,000,000,000, 1,250,000,000, 250,000,000 and 250, and a server clock behind the device
        // gives a negative offset.
        TimeInfo timeInfo = new TimeInfo(TimeUnit.MILLISECONDS.toNanos(deviceTimestamp), TimeUnit.MILLISECONDS.toNanos(serverTimestamp), TimeUnit.MILLISECONDS.toNanos(serverTimestamp - deviceTimestamp), serverTimestamp - deviceTimestamp);
        ProcessInfo processInfo = new ProcessInfo(this.coreFeature.isMainProcess$dd_sdk_android_core_release());
        NetworkInfo latestNetworkInfo = this.coreFeature.getNetworkInfoProvider$dd_sdk_android_core_release().getLatestNetworkInfo();
        AndroidInfoProvider androidInfoProvider$dd_sdk_android_core_release = this.coreFeature.getAndroidInfoProvider$dd_sdk_android_core_release();
        DeviceDetails deviceDetails = new DeviceDetails(androidInfoProvider$dd_sdk_android_core_release.getDeviceName(), androidInfoProvider$dd_sdk_android_core_release.getDeviceBrand(), androidInfoProvider$dd_sdk_android_core_release.getDeviceModel(), androidInfoProvider$dd_sdk_android_core_release.getDeviceType(), androidInfoProvider$dd_sdk_android_core_release.getDeviceBuildId(), androidInfoProvider$dd_sdk_android_core_release.getOsName(), androidInfoProvider$dd_sdk_android_core_release.getOsMajorVersion(), androidInfoProvider$dd_sdk_android_core_release.getOsVersion(), androidInfoProvider$dd_sdk_android_core_release.getArchitecture());
        UserInfo userInfo = this.coreFeature.getUserInfoProvider$dd_sdk_android_core_release().getUserInfo();
        TrackingConsent consent = this.coreFeature.getTrackingConsentProvider$dd_sdk_android_core_release().getConsent();
        String appBuildId$dd_sdk_android_core_release = this.coreFeature.getAppBuildId$dd_sdk_android_core_release();
        Map<String, Map<String, Object>> featuresContext$dd_sdk_android_core_release = this.coreFeature.getFeaturesContext$dd_sdk_android_core_release();
        // Builds a new outer map in the stored map's iteration order and copies each feature's
        // map, so the context is a snapshot.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry entry : featuresContext$dd_sdk_android_core_release.entrySet()) {
            linkedHashMap.put((String) entry.getKey(), MapsKt.toMap((Map) entry.getValue()));
        }
        // Arguments are positional: sourceName comes before sdkVersion here, although they were
        // fetched in the other order.
        return new DatadogContext(site$dd_sdk_android_core_release, clientToken$dd_sdk_android_core_release, serviceName$dd_sdk_android_core_release, envName$dd_sdk_android_core_release, version, variant$dd_sdk_android_core_release, sourceName$dd_sdk_android_core_release, sdkVersion$dd_sdk_android_core_release, timeInfo, processInfo, latestNetworkInfo, deviceDetails, userInfo, consent, appBuildId$dd_sdk_android_core_release, linkedHashMap);
    }

    @NotNull
    public final CoreFeature getCoreFeature() {
        return this.coreFeature;
    }

    // Returns a copy of the feature's map, or an empty map when no map was stored under that name,
    // so the result is never null.
    @Override // unnamed.FeatureContextProvider
    @NotNull
    public Map<String, Object> getFeatureContext(@NotNull String feature) {
        Map<String, Object> map;
        KotlinIntrinsics.checkNotNullParameter(feature, "feature");
        Map<String, Object> map2 = this.coreFeature.getFeaturesContext$dd_sdk_android_core_release().get(feature);
        if (map2 == null || (map = MapsKt.toMap(map2)) == null) {
            return MapsKt.emptyMap();
        }
        return map;
    }

    // Replaces any earlier map for the feature. The caller's map is stored as passed, without a
    // copy, so later edits to it, if it is mutable, show in later reads.
    @Override // unnamed.FeatureContextProvider
    public void setFeatureContext(@NotNull String feature, @NotNull Map<String, ? extends Object> context) {
        KotlinIntrinsics.checkNotNullParameter(feature, "feature");
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        this.coreFeature.getFeaturesContext$dd_sdk_android_core_release().put(feature, context);
    }
}
