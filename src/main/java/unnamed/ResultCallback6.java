package unnamed;

@RequiresApi(21)
public interface ResultCallback6<V> {
    /**
     * Failures always carry a non-null Throwable, but a success value may be null.
     */
    void onFailure(@NonNull Throwable th);

    void onSuccess(@Nullable2 V v);
}
