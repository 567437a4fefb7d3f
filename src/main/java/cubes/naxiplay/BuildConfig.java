package cubes.naxiplay;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.htf.naxi";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 43130;
  public static final String VERSION_NAME = "4.3.1-app";
}
