/*
 * Annotation with a required level and a zzbn value that defaults to DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbn;

@Retention3
public @interface ProcessingOptions {
    zzbn defaultValue() default zzbn.DEFAULT;

    int level();
}
