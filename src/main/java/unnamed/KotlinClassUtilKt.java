/*
 * Tells whether a class was compiled from Kotlin by checking for the kotlin.Metadata annotation.
 */
package unnamed;

import kotlin.Metadata;

public final class KotlinClassUtilKt {
    public static final boolean isKotlinClass(@NotNull Class<?> cls) {
        Intrinsics.checkNotNullParameter(cls, "<this>");
        return cls.isAnnotationPresent(Metadata.class);
    }
}
