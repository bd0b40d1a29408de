/*
 * Opens the app-private SharedPreferences file named "google_ads_flags" for the given context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class AdsFlagsPreferences {
    public static final SharedPreferences getPreferences(Context ctx) {
        return ctx.getSharedPreferences("google_ads_flags", Context.MODE_PRIVATE);
    }
}
