/*
 * Static entry point: init stores the context in the shared map and returns the Configuration for
 * chaining. getContext throws until config() has been called.
 */
package com.elderix.libbase.config;

import android.content.Context;

/**
 * function:
 * 全局参数配置
 */
public class PP {
    public static Configuration init(Context context) {
        Configuration.getInstance()
                .getConfigMap()
                .put(ConfigType.CONTEXT.name(), context);
        return Configuration.getInstance();
    }

    public static Context getContext() {
        return Configuration.getInstance().get(ConfigType.CONTEXT.name());
    }
}
