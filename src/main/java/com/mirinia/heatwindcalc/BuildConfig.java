package com.mirinia.heatwindcalc;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mirinia.heatwindcalc";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.0.0.0";
  public static final int BugVersion = 0;
  public static final int MajorVersion = 2;
  public static final int MinorVersion = 0;
}
