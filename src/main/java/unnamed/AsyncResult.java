/*
 * Describes a settings load that may still be running, exposing completion flags, its value or
 * error, and a suspending await.
 */
package unnamed;

@StaticMemberAnnotation
public interface AsyncResult extends State2<JsonSettings> {

    @Nullable
    Object await(@NotNull Continuation<? super JsonSettings> continuation);

    boolean isComplete();

    boolean isFailure();

    boolean isLoading();

    boolean isSuccess();

    @Nullable
    Throwable getError();

    @Nullable
    JsonSettings getValue();
}
