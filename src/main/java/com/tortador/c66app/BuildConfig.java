package com.tortador.c66app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tortador.c66app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "official";
  public static final int BUILD_NUMBER = 22;
  public static final String VERSION_NAME = "1.4.5";
  public static final int VERSION_CODE = 1012;
}
