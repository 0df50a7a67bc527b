package com.seltezo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
