/*
 * Immutable pair of a Status and a header string; each constructor sets one from its argument and
 * defaults the other, giving an empty header with a given Status, or Status.RESULT_SUCCESS with a
 * given header.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

import javax.annotation.Nonnull;

public final class SpatulaStatusResult implements nrb.b {
  private final Status status;

  private final String spatulaHeader;

  public SpatulaStatusResult(@Nonnull Status status) {
    this.status = ugb.checkNotNull(status);
    this.spatulaHeader = "";
  }

  public SpatulaStatusResult(@Nonnull String spatulaHeader) {
    this.spatulaHeader = ugb.checkNotNull(spatulaHeader);
    this.status = Status.RESULT_SUCCESS;
  }

  @Override
  public final String getSpatulaHeader() {
    return spatulaHeader;
  }

  @Override
  public final Status getStatus() {
    return status;
  }
}
