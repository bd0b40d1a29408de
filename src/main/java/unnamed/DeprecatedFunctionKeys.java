/*
 * Holds one key typed by DeprecationInfo, created once at class load as an anonymous subclass of
 * a_2; the getter returns that same instance on every call.
 */
package unnamed;

public final class DeprecatedFunctionKeys {

    /** Key marking functions that are deprecated. */
    @NotNull
    private static final kotlin.reflect.jvm.internal.impl.descriptors.a.a_2<DeprecationInfo> DEPRECATED_FUNCTION_KEY =
            new kotlin.reflect.jvm.internal.impl.descriptors.a.a_2<DeprecationInfo>() {};

    @NotNull
    public static final kotlin.reflect.jvm.internal.impl.descriptors.a.a_2<DeprecationInfo> getDEPRECATED_FUNCTION_KEY() {
        return DEPRECATED_FUNCTION_KEY;
    }
}
