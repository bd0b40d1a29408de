/*
 * Wraps an annotation owner in a LazyJavaAnnotations set that resolves its annotations within the
 * given resolver context.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations;

public final class AnnotationResolverKt {

    @NeverNull
    public static final AnnotationSet resolveAnnotations(@NeverNull ResolverContext context, @NeverNull AnnotationOwner annotationsOwner) {
        // Null for either argument throws here, before any wrapper is built.
        KotlinIntrinsics.checkNotNullParameter(context, "<this>");
        KotlinIntrinsics.checkNotNullParameter(annotationsOwner, "annotationsOwner");
        return new LazyJavaAnnotations(context, annotationsOwner, false, 4, null);
    }

}
