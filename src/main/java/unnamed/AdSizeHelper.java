package unnamed;

import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Static accessors for {@link AdDimension} instances.
 */
@VisibleForTesting
public final class AdSizeHelper {

  /** Get the width. */
  public static int getWidth(AdDimension adSize) {
    return adSize.getWidth();
  }

  /** Get the height. */
  public static int getHeight(AdDimension adSize) {
    return adSize.getHeight();
  }

  /** Create an instance. */
  public static AdDimension create(int width, int height, String adUnit) {
    // The ad unit is passed only through this factory, and the others never set it.
    return new AdDimension(width, height, adUnit);
  }

  /** Create a flagged instance capped at the given height. */
  public static AdDimension createWithFlag(int width, int maxHeight) {
    // The base height is the cap itself, and the flag and its cap are then set on the same
    // instance.
    AdDimension adSize = new AdDimension(width, maxHeight);
    adSize.setFlag(true);
    adSize.setFlagMaxHeight(maxHeight);
    return adSize;
  }

  /** Create an alternate instance capped at the given height. */
  public static AdDimension createAlternate(int width, int maxHeight) {
    // The base height is the cap itself, and the alternate marker and its cap are then set on the
    // same instance.
    AdDimension adSize = new AdDimension(width, maxHeight);
    adSize.setAlternate(true);
    adSize.setAlternateMaxHeight(maxHeight);
    return adSize;
  }

  /**
   * These forward to the instance, so a null argument throws NullPointerException.
   */
  public static boolean isPrimary(AdDimension adSize) {
    return adSize.isPrimary();
  }

  public static boolean isFluid(AdDimension adSize) {
    return adSize.isFluid();
  }

  public static boolean isAuto(AdDimension adSize) {
    return adSize.isAuto();
  }
}
