/*
 * Extension helpers that find the class a contextual descriptor captured, then look up the
 * contextual serializer or the polymorphic subclass serializers registered for it in a serializers
 * module. withContext wraps a descriptor with a class, and capturedKClass reads it back through
 * nullable wrappers. Any other descriptor gives null or an empty list.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerialModuleImpl
import kotlinx.serialization.modules.SerializersModule
import kotlin.reflect.KClass

// Unwraps nullable wrappers to find the class captured by a contextual descriptor.
val SerialDescriptor.capturedKClass: KClass<*>?
    get() = when (this) {
        is ContextDescriptor -> this.kClass
        is SerialDescriptorForNullable -> original.capturedKClass
        else -> null
    }

internal fun SerializersModule.getContextualDescriptor(descriptor: SerialDescriptor): SerialDescriptor? {
    val clazz = descriptor.capturedKClass ?: return null
    return getContextual(clazz)?.descriptor
}

internal fun SerializersModule.getPolymorphicDescriptors(descriptor: SerialDescriptor): List<SerialDescriptor> {
    val baseClass = descriptor.capturedKClass ?: return emptyList()
    // The cast gives access to the per-base-class serializer map, and throws for any other module
    // implementation.
    val internalModule = this as SerialModuleImpl
    return internalModule.polyBase2Serializers[baseClass]?.map { (_, serializer) -> serializer.descriptor } ?: emptyList()
}

internal fun SerialDescriptor.withContext(context: KClass<*>): SerialDescriptor {
    return ContextDescriptor(this, context)
}
