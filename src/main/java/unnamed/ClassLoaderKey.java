/*
 * Map key that identifies a class loader by identity without keeping it reachable. It holds a weak
 * reference and the identity hash taken at construction, plus a strong reference that pins the
 * loader until setTemporaryStrongRef(null) clears it.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class ClassLoaderKey {
    @NotNull
    private final WeakReference<ClassLoader> ref;
    private final int identityHashCode;
    @Nullable
    private ClassLoader temporaryStrongRef;

    public ClassLoaderKey(@NotNull ClassLoader classLoader) {
        Intrinsics.checkNotNullParameter(classLoader, "classLoader");
        this.ref = new WeakReference<>(classLoader);
        this.identityHashCode = System.identityHashCode(classLoader);
        this.temporaryStrongRef = classLoader;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Compares the referents by identity; once both loaders have been collected, both
        // referents are null and the two keys compare equal.
        return other instanceof ClassLoaderKey ? this.ref.get() == ((ClassLoaderKey)other).ref.get() : false;
    }

    @Override
    public int hashCode() {
        // The hash was captured at construction, so it stays the same after the weak reference
        // clears.
        return this.identityHashCode;
    }

    public final void setTemporaryStrongRef(@Nullable ClassLoader classLoader) {
        this.temporaryStrongRef = classLoader;
    }

    @Override
    @NotNull
    public String toString() {
        ClassLoader classLoader = this.ref.get();
        if (classLoader != null) {
            String string = classLoader.toString();
            if (string != null) {
                return string;
            }
        }
        return "<null>";
    }
}
