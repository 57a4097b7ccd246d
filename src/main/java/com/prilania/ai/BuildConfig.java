package com.prilania.ai;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APP_NAME = "PS作图抠图神器";
  public static final String COMPANY = "Example Co.";
  public static final Boolean ENVIRONMENT = true;
  public static final String APPLICATION_ID = "com.txjlj.ztxtsq";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ApkBuild";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.4";
}
