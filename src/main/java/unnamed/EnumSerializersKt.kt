/*
 * Creates kotlinx.serialization EnumSerializer instances for an enum's constants under a serial
 * name, returned as z97. The simple form leaves the descriptor to the library. The other two build
 * an EnumDescriptor by hand, adding one element per constant in order and attaching that
 * constant's annotations right after it. The annotated form also records class-level annotations
 * first.
 */
package unnamed

import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer

fun <T: Enum<T>> createSimpleEnumSerializer(serialName: String, values: Array<T>): z97<T> =
        EnumSerializer(serialName, values)

fun <T: Enum<T>> createMarkedEnumSerializer(serialName: String, values: Array<T>, names: Array<String>, annotations: Array<Array<Annotation>>): z97<T> {
    val descriptor = EnumDescriptor(serialName, values.size)
    values.forEachIndexed { i, e ->
        descriptor.addElement(names.getOrNull(i) ?: e.name)
        // pushAnnotation binds to the most recently added element, so it must follow addElement.
        annotations.getOrNull(i)?.forEach { descriptor.pushAnnotation(it) }
    }
    return EnumSerializer(serialName, values, descriptor)
}

fun <T: Enum<T>> createAnnotatedEnumSerializer(serialName: String, values: Array<T>, names: Array<String>, entryAnnotations: Array<Array<Annotation>>, annotations: Array<Annotation>?): z97<T> {
    val descriptor = EnumDescriptor(serialName, values.size)
    // A null array adds no class annotations; these are pushed before any element exists.
    annotations?.forEach { descriptor.pushClassAnnotation(it) }
    values.forEachIndexed { i, e ->
        descriptor.addElement(names.getOrNull(i) ?: e.name)
        entryAnnotations.getOrNull(i)?.forEach { descriptor.pushAnnotation(it) }
    }
    return EnumSerializer(serialName, values, descriptor)
}
