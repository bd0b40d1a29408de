package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

/**
 * Classes and objects that implement this interface have information about the primitive type.
 */
public interface PrimitiveTyped extends a07 {
    /**
     * PrimitiveType here is the enum from Kotlin reflection's internal builtins package.
     */
    @m6a
    PrimitiveType getType();
}
