package com.jalvino.teer;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.jalvino.teer";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 50;
    public static final String VERSION_NAME = "1.0.50";
}
