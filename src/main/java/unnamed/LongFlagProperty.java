/*
 * Reads and writes a long-valued flag in JSON, a Bundle or SharedPreferences. zzm() supplies the
 * key, with a prefix for Bundles, and zzl() is the fallback when the key is absent.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

final class LongFlagProperty extends ihj {
    LongFlagProperty(int type, String str, Long l) {
        super(1, str, l, null);
    }

    @Override
    public final Object zza(JSONObject jSONObject) {
        // optLong returns zzl() when the key is missing from the JSON object.
        return jSONObject.optLong(zzm(), ((Long) zzl()).longValue());
    }

    @Override
    public final Object zzb(Bundle bundle) {
        String key = zzm();
        // The Bundle key is zzm() with the flag prefix in front. An empty zzm() yields the prefix
        // alone, so both branches give the same form.
        if (bundle.containsKey(key.length() != 0 ? "com.google.android.gms.ads.flag.".concat(key) : new String("com.google.android.gms.ads.flag."))) {
            String flagKey = zzm();
            return Long.valueOf(bundle.getLong(flagKey.length() != 0 ? "com.google.android.gms.ads.flag.".concat(flagKey) : new String("com.google.android.gms.ads.flag.")));
        }
        // A missing key falls back to zzl() rather than the 0 that bundle.getLong would give.
        return (Long) zzl();
    }

    @Override
    public final Object zzc(SharedPreferences sharedPreferences) {
        return Long.valueOf(sharedPreferences.getLong(zzm(), (Long) zzl()));
    }

    @Override
    public final void zzd(SharedPreferences.Editor editor, Object obj) {
        // obj must be a Long, or the cast throws ClassCastException.
        editor.putLong(zzm(), ((Long) obj).longValue());
    }
}
