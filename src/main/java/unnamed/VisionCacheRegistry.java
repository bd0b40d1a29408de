package unnamed;

import androidx.annotation.Nullable;

public final class VisionCacheRegistry {
  @Nullable
  private static usl cache;

  // The argument is ignored; the "vision-common" entry is always returned.
  public static synchronized trl getVisionCommon(String name) {
    return getCached(drl.zzd("vision-common").zzd());
  }

  /**
   * Both methods lock on the class, so the cache is created at most once even when several threads
   * call at the same time.
   */
  public static synchronized trl getCached(drl key) {
    if (cache == null) {
      cache = new usl(null);
    }

    return (trl) cache.get(key);
  }
}
