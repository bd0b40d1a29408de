/*
 * Keeps one process-wide LocationListener in a static field, reached only through the Companion
 * object. Reading it creates a LocationListenerImpl the first time, and later reads return that
 * same instance until the setter replaces it.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LocationListenerHolder {

    /**
     * Null until the first read or set, and shared by every caller of the Companion.
     */
    @Nullable
    private static LocationListener currentLocationListenerProvider;

    public static final class Companion {
        private Companion() {}

        /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final LocationListener getCurrentLocationListener() {
            LocationListener locationListener = LocationListenerHolder.currentLocationListenerProvider;
            // Lazy creation: a read that finds null builds a LocationListenerImpl and stores it,
            // so a set made later still overrides it.
            if (locationListener == null) {
                LocationListenerImpl createdListener = new LocationListenerImpl();
                LocationListenerHolder.currentLocationListenerProvider = createdListener;
                return createdListener;
            }
            // This check only restates the branch above; the local copy read at the start is what
            // gets returned.
            Intrinsics.checkNotNull(locationListener);
            return locationListener;
        }

        public final void setCurrentLocationListener(@NotNull LocationListener currentLocationListener) {
            // A null argument throws here, before the stored listener is touched.
            Intrinsics.checkNotNullParameter(currentLocationListener, "currentLocationListener");
            LocationListenerHolder.currentLocationListenerProvider = currentLocationListener;
        }
    }

    @NotNull
    public static final Companion Companion = new Companion(null);
}
