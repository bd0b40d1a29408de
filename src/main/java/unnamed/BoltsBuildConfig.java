/*
 * Build-time constants for a library: release build, debugging turned off.
 */
package unnamed;

public final class BoltsBuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.facebook.bolts";
}
