package unnamed;

public interface ValueGetter<T, V> {
    /**
     * Called per delegated read with the owner object and property reference.
     */
    V getValue(T obj, @y3a v97<?> property);
}
