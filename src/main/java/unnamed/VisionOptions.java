/*
 * Annotation that holds an int value and a zzah mode, which defaults to zzah.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

@xn4
public @interface VisionOptions {
    int value();

    zzah mode() default zzah.DEFAULT;
}
