/*
 * Reads two app-version thresholds, the lowest permitted and the recommended, as longs from a
 * remote values provider given at construction. Each getter does a fresh lookup under its own
 * fixed key, so nothing is cached here and the values follow whatever the provider currently
 * returns.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class AppVersionConfig {
    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    private static final String KEY_VERSION_PERMITTED = "android_last_version_permitted";

    @NotNull
    private static final String KEY_VERSION_RECOMMENDED = "android_last_version_recommended";

    @NotNull
    private final RemoteValuesProvider remoteValuesProvider;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    /**
     * Throws at once if the provider is null, since both getters dereference it.
     */
    public AppVersionConfig(@NotNull RemoteValuesProvider remoteValuesProvider) {
        Intrinsics.checkNotNullParameter(remoteValuesProvider, "remoteValuesProvider");
        this.remoteValuesProvider = remoteValuesProvider;
    }

    public final long getLowestPermittedVersion() {
        return this.remoteValuesProvider.getLong(KEY_VERSION_PERMITTED);
    }

    public final long getRecommendedVersion() {
        return this.remoteValuesProvider.getLong(KEY_VERSION_RECOMMENDED);
    }
}
