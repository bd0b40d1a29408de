package ecg.horizon.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "nl.brisabex.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mp";
  public static final int VERSION_CODE = 705;
  public static final String VERSION_NAME = "11.33.0";
  public static final boolean SCREENSHOT_ON_EVERY_TEST = false;
}
