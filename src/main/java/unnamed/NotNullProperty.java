package unnamed;

/**
 * A property that acts as a var but not allow null to be the value
 * @param <T> Type of value to be stored in the property
 */
final class NotNullProperty<T> implements ViewBindingProperty<Object, T> {
    /**
     * Null means not yet set. setValue rejects null, so once set it never returns to that state.
     */
    @Nullable
    private T value;

    public NotNullProperty() {}

    @NotNull
    @Override
    public T getValue(@Nullable Object thisRef, @NotNull KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        T value = this.value;
        if(value == null) {
            // Reading before the first set fails, with the property name in the message.
            throw new IllegalStateException("Property "+property.getName()+" should be initialized before get.");
        } else {
            return value;
        }
    }

    @Override
    public void setValue(@Nullable Object thisRef, @NotNull KProperty<?> property, @NotNull T value) {
        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    @NotNull
    @Override
    public String toString() {
        // Unlike getValue, this never throws when the value is unset.
        StringBuilder builder = new StringBuilder().append("NotNullProperty(");
        T current = this.value;
        builder = builder.append(current != null ? "value=" + current : "value not initialized yet").append(')');
        return builder.toString();
    }
}
