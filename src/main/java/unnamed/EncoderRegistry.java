package unnamed;

/**
 * Registers an encoder per class; each call returns the self type T so registrations can be
 * chained.
 */
public interface EncoderRegistry<T extends EncoderRegistry<T>> {
    @NonNullable
    <U> T registerEncoder(@NonNullable Class<U> cls, @NonNullable ObjectFieldEncoder<? super U> objectEncoder);

    @NonNullable
    <U> T registerEncoder(@NonNullable Class<U> cls, @NonNullable TypedEncoder<? super U> typedEncoder);
}
