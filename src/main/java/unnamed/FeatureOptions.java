/*
 * Builds three preset option sets once at class load and evaluates an ordered list of checks
 * against a context and input. DEFAULT and MINIMAL differ only in calling zzb or zzc on their
 * builder, and WITH_CHECK adds one qfk check through zza before zzd builds it. Package-level
 * static helpers read the private fields, and evaluate passes the enabled flag to every check.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.mlkit_common.zzar;

public final class FeatureOptions {
    public static final FeatureOptions DEFAULT;
    public static final FeatureOptions WITH_CHECK;
    public static final FeatureOptions MINIMAL;

    static {
        muk builder = new muk((w0l) null);
        builder.zzb();
        DEFAULT = builder.zzd();

        muk checkedBuilder = new muk((w0l) null);
        checkedBuilder.zzb();
        checkedBuilder.zza(new qfk());
        WITH_CHECK = checkedBuilder.zzd();

        muk minimalBuilder = new muk((w0l) null);
        minimalBuilder.zzc();
        MINIMAL = minimalBuilder.zzd();
    }

    private final zzar checks;
    private final boolean enabled;
    private final boolean legacyMode;

    FeatureOptions(boolean enabled,
                   boolean legacyMode,
                   zzar checks,
                   w0l marker) {
        this.enabled = enabled;
        // The passed legacy flag is ignored
        this.legacyMode = false;
        this.checks = checks;
    }


    static boolean isLegacyMode(FeatureOptions featureOptions) {
        boolean legacyMode = featureOptions.legacyMode;
        // Always false, because the constructor stores false whatever flag it receives.
        return false;
    }

    static boolean isEnabled(FeatureOptions featureOptions) {
        return featureOptions.enabled;
    }

    // Returns 2 as soon as one check reports a match, otherwise 3.
    static int evaluate(FeatureOptions featureOptions,
                        Context context,
                        t8m input) {
        zzar checks = featureOptions.checks;
        int size = checks.size();
        for (int i = 0; i < size; i++) {
            // Each raw result is shifted down by one, so only a raw 2 reaches case 1; raw results
            // 1, 3, 2 stop at the third check. An empty list returns 3.
            switch (((uam) checks.get(i)).zza(context, input, featureOptions.enabled) - 1) {
                case 1:
                    return 2;
            }
        }
        return 3;
    }
}
