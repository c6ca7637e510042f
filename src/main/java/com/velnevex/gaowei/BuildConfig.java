package com.velnevex.gaowei;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.velnevex.gaowei";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 138;
  public static final String VERSION_NAME = "1.3.8";
}
