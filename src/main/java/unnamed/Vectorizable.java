/*
 * Value source that can convert itself into a vector result through a supplied converter.
 */
package unnamed;

public interface Vectorizable<T> extends ValueSource<T> {
    @NotNull
    <V extends VectorBase> VectorResult<V> vectorize(@NotNull VectorizeFunction<T, V> converter);
}
