/*
 * Keys whose names index the global configuration map.
 */
package com.elderix.libbase.config;

/**
 * function:全局参数配置枚举
 */

public enum ConfigType {
    CONTEXT,
    IS_CONFIG,
}
