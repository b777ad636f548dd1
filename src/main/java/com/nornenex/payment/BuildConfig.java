package com.nornenex.payment;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "id.nornenex.academy";
  public static final String BUILD_TYPE = "release";
}
