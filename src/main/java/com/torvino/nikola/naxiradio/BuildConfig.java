package com.torvino.nikola.naxiradio;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.htf.naxi";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.2.48";
  public static final int VERSION_CODE = 48;
}
