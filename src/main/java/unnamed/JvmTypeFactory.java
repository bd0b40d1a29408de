/*
 * Builds and prints JVM types in some representation T: boxing, parsing from a string, object
 * types by internal name, primitives and java.lang.Class.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import org.jetbrains.annotations.NotNull;

public interface JvmTypeFactory<T> {
    @NotNull
    T boxType(@NotNull T possiblyPrimitiveType);

    @NotNull
    T createFromString(@NotNull String representation);

    @NotNull
    T createObjectType(@NotNull String internalName);

    @NotNull
    T createPrimitiveType(@NotNull PrimitiveType primitiveType);

    @NotNull
    T getJavaLangClassType();

    @NotNull
    String toString(@NotNull T type);
}
