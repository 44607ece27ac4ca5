/*
 * Compile-time constants for this build: a non-debug release of the default flavor with its
 * application id, version code and name, crash reporting off and patch level zero.
 */
package com.ralnelin.reader;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralnelin.reader";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "defaultFlavor";
  public static final int VERSION_CODE = 108;
  public static final String VERSION_NAME = "7.4.1";
  public static final boolean IS_CRASH_REPORT_ENABLED=false;
  public static final int PATCH_LEVEL=0;
}
