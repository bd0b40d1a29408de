/*
 * Wraps a Java annotation as a SourceElement: the constructor rejects a null annotation,
 * getAnnotation returns the stored annotation, and the containing file is always the shared
 * NO_SOURCE_FILE constant.
 */
package unnamed;

import java.lang.annotation.Annotation;

public final class AnnotationSourceElement implements SourceElement {
    @NotNull
    private final Annotation annotation;

    public AnnotationSourceElement(@NotNull Annotation annotation) {
        KotlinIntrinsics.checkNotNullParameter(annotation, "annotation");
        this.annotation = annotation;
    }

    @NotNull
    public final Annotation getAnnotation() {
        return this.annotation;
    }

    @Override
    @NotNull
    public SourceFile getContainingFile() {
        SourceFile sourceFile = SourceFile.NO_SOURCE_FILE;
        KotlinIntrinsics.checkNotNullExpressionValue(sourceFile, "NO_SOURCE_FILE");
        return sourceFile;
    }
}
