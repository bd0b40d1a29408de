package unnamed;

/**
 * Creates a helper labelled with the simple class name of the given object.
 */
public final class SimpleClassNames {

    public static ToStringHelper describe(Object obj) {
        // A null obj throws NullPointerException before any helper is built.
        Class<?> clazz = obj.getClass();
        return new ToStringHelper(clazz.getSimpleName(), null);
    }
}
