package com.example.techcar;

/**
 * The build constants the Android build generates; SimpleLog reads DEBUG.
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
}
