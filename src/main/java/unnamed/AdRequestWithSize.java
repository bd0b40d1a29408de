/*
 * Extends the uv8 request with an optional te ad size. Every other constructor argument passes
 * unchanged to the superclass, in the same order, and the size is only stored and returned.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

@xsa
public class AdRequestWithSize extends uv8 {

    @Nullable
    private final te adSize;

    public AdRequestWithSize(@RecentlyNonNull Context context, @RecentlyNonNull String value,
            @RecentlyNonNull Bundle parameters, @RecentlyNonNull Bundle bundle, boolean enabled,
            @Nullable Location location, int firstMode, int secondMode, @RecentlyNonNull String secondValue,
            @Nullable te adSize, @RecentlyNonNull String thirdValue) {
        super(context, value, parameters, bundle, enabled, location, firstMode, secondMode, secondValue, thirdValue);
        this.adSize = adSize;
    }

    /**
     * Returns the size given at construction, which may be null when none was supplied.
     */
    @RecentlyNullable
    public te getAdSize() {
        return this.adSize;
    }
}
