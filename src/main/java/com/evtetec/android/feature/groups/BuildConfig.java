package com.evtetec.android.feature.groups;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "nl.brisabex.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mp";
  public static final boolean SCREENSHOT_ON_EVERY_TEST = false;
}
