package com.norbenor;

/**
 * 基础库的构建信息
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
}
