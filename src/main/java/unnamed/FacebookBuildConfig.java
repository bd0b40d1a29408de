/*
 * Fixed build constants: debugging off, release build type and the library package name.
 */
package unnamed;

public final class FacebookBuildConfig {
    public static final boolean DEBUG = false;
    public static final String  BUILD_TYPE = "release";
    public static final String  LIBRARY_PACKAGE_NAME = "com.facebook.core";
}
