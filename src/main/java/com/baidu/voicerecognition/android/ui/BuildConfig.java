package com.baidu.voicerecognition.android.ui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.baidu.voicerecognition.android.ui";
  public static final String BUILD_TYPE = "online";
  public static final String FLAVOR = "chinamobile";
}
