package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

import org.jetbrains.annotations.Nullable;

/**
 * Classes and objects that implement this interface have information about the primitive type.
 */
public interface PrimitiveTyped extends a07 {
    /**
     * PrimitiveType here is the enum from Kotlin reflection's internal builtins package.
     */
    @Nullable
    PrimitiveType getType();
}
