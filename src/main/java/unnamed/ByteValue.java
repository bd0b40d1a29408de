/*
 * Wraps a byte constant. Its type is the module's built-in byte type, and it renders as an integer
 * followed by .toByte().
 */
package unnamed;

public final class ByteValue extends ConstantValue<Byte> {
    @Override
    @NotNull
    public KotlinType getType(@NotNull ModuleDescriptor module) {
        Intrinsics.checkNotNullParameter(module, "module");
        KotlinType byteType = module.getBuiltIns().getByteType();
        Intrinsics.checkNotNullExpressionValue(byteType, "module.builtIns.byteType");
        return byteType;
    }

    public ByteValue(byte value) {
        super(value);
    }

    @Override
    @NotNull
    public String toString() {
        // For example, a value of -5 renders as -5.toByte().
        return ((Number) getValue()).intValue() + ".toByte()";
    }
}
