package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention: only compile-time checks see these; at runtime they are plain ints.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ErrorCode2 {
  /** Operation successful. */
  int NO_ERROR = 0;
  /** Play Store not found. */
  int PLAY_STORE_NOT_FOUND = -1;
  /** Invalid request. */
  int INVALID_REQUEST = -2;
  /** Internal error. */
  int INTERNAL_ERROR = -100;
}
