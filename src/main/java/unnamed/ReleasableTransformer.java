/*
 * Contract pairing a transform of each input with a separate release call.
 */
package unnamed;

public interface ReleasableTransformer<I, O> {
    @NonNull
    @NullableResult
    O transform(@NonNull I i);

    void release();
}
