/*
 * Looks up an optional initializer constant for a field and type; the nested singleton answers no
 * constant for every request.
 */
package unnamed;

public interface InitializerConstantProvider {
    /** Returns an initializer constant value, if there is one, for the given field/type. */
    @Nullable
    ConstantValue<?> getInitializerConstant(@NotNull FieldDescriptor field, @NotNull TypeDescriptor typeDescriptor);

    final class NullInitializerConstantProvider implements InitializerConstantProvider {
        @NotNull
        public static final NullInitializerConstantProvider INSTANCE = new NullInitializerConstantProvider();

        /**
         * Private, so INSTANCE stays the sole instance.
         */
        private NullInitializerConstantProvider() {}

        @Override
        @Nullable
        public ConstantValue<?> getInitializerConstant(@NotNull FieldDescriptor field, @NotNull TypeDescriptor descriptor) {
            // Null arguments still fail these checks and throw, even though the result is always
            // null.
            Intrinsics.checkNotNullParameter(field, "field");
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            return null;
        }
    }
}
