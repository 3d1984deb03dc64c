package io.audioengine.listening;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.audioengine.listening";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "2.0.4";
  public static final String DAILY_PLANET_VERSION = "v4";
  public static final String DAILY_PLANET_ROOT = "https://listening-api.example/";
  public static final int DATABASE_VERSION = 2;
}
