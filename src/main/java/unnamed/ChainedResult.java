package unnamed;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

/**
 * A result that can be followed by further steps.
 *
 * @param <R> The type of the result.
 */

public abstract class ChainedResult<R extends ApiResult> {
  /**
   * Attaches a callback that receives the result.
   */
  public abstract void andFinally(@NeverNull Callback<? super R> callback);

  /**
   * Attaches a transformation of this result and returns a handle to the
   * transformed result.
   */
  @ResultIgnorabilityUnspecified
  @NeverNull public abstract <S extends ApiResult> ChainedResult<S> then(
      @NeverNull Transform<? super R, ? extends S> transform);
}
