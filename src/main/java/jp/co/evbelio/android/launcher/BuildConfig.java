package jp.co.evbelio.android.launcher;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jp.co.evbelio.android.launcher";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 91004089;
  public static final String VERSION_NAME = "4.0.63";
}
