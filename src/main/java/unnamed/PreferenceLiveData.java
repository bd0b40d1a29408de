/*
 * Exposes one SharedPreferences string as an observable value. On becoming active it registers a
 * change listener and pushes the current stored string, or defaultValue when the key is absent.
 * While active, every change to the watched key pushes the new string through setValue. On
 * becoming inactive the listener is unregistered, so changes made in the meantime are picked up on
 * the next activation.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PreferenceLiveData extends androidx.lifecycle.p<String> {
    @NotNull
    private final SharedPreferences sharedPreferences;

    @NotNull
    private final String preferenceKey;

    @CanBeNull
    private final String defaultValue;

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, and the
     * same instance must be passed when unregistering.
     */
    @NotNull
    private final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public PreferenceLiveData(@NotNull SharedPreferences sharedPreferences, @NotNull String preferenceKey, @CanBeNull String defaultValue) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(preferenceKey, "preferenceKey");
        this.sharedPreferences = sharedPreferences;
        this.preferenceKey = preferenceKey;
        this.defaultValue = defaultValue;
        this.listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences2, String key) {
                PreferenceLiveData liveData = PreferenceLiveData.this;
                // Ignores changes to other keys; areEqual also copes with a null key.
                if (Intrinsics.areEqual(key, liveData.preferenceKey)) {
                    liveData.setValue(sharedPreferences2.getString(liveData.preferenceKey, liveData.defaultValue));
                }
            }
        };
    }

    /**
     * Bit 4 of the mask marks an omitted default, for example i = 4 makes the default "" instead
     * of str2.
     */
    public /* synthetic */ PreferenceLiveData(SharedPreferences sharedPreferences, String str, String str2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(sharedPreferences, str, (i & 4) != 0 ? "" : str2);
    }

    @Override
    protected void onActive() {
        super.onActive();
        this.sharedPreferences.registerOnSharedPreferenceChangeListener(this.listener);
        // Reads the value straight away so observers see the current string even if it changed
        // while the listener was not registered.
        setValue(this.sharedPreferences.getString(this.preferenceKey, this.defaultValue));
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        this.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this.listener);
    }
}
