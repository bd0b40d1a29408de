/*
 * Marks a source element that exposes a single non-null annotation descriptor.
 */
package unnamed;

public interface Annotatable extends SourceElement {
    @NotNull
    AnnotationDescriptor getAnnotation();
}
