/*
 * Returns the nearest class in the superclass chain, starting with clazz itself, that does not
 * implement Serializable. For a serializable B extending a plain A, the result is A. An Error is
 * thrown if the chain runs out first, as it does for an interface.
 */
package unnamed;

import java.io.Serializable;

/**
 * Utility methods for manipulating Class objects that may represent serializable classes.
 */
public class SerializableClassUtils {

    public static <T> Class<? super T> getNonSerializableSuperClass(Class<T> clazz) {
        Class<?> c = clazz;
        while (Serializable.class.isAssignableFrom(c)) {
            final Class<? super T> superclass = (Class<? super T>) c.getSuperclass();
            if (superclass == null) {
                throw new Error("Bad class hierarchy: No non-serializable parents");
            }
            c = superclass;
        }
        return (Class<? super T>) c;
    }

}
