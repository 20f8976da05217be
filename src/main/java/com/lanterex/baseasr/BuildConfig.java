package com.lanterex.baseasr;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "online";
  public static final String FLAVOR = "chinamobile";
  public static final String LIBRARY_PACKAGE_NAME = "com.lanterex.baseasr";
}
