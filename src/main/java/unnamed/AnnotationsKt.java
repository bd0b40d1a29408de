/*
 * Merges two annotation sets: if either one is empty, the other is returned unchanged. Otherwise
 * both are wrapped in one CompositeAnnotations, with first before second.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.CompositeAnnotations;

public final class AnnotationsKt {
    @NotNull
    public static final AnnotationSet composeAnnotations(@NotNull AnnotationSet first, @NotNull AnnotationSet second) {
        Intrinsics.checkNotNullParameter(first, "first");
        Intrinsics.checkNotNullParameter(second, "second");
        if(first.isEmpty()) {
            return second;
        }
        return second.isEmpty() ? first : new CompositeAnnotations(first, second);
    }
}
