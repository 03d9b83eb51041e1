/*
 * Keeps one process-wide settings map behind a lazily created singleton. Package code puts values
 * in, config() marks setup finished, and get() refuses to read until that flag is true.
 * withEduHttp builds the shared HTTP client settings and hands them to PPHttp.
 */
package com.elderix.libbase.config;

import android.content.Context;

import com.elderix.libbase.http.PPHttp;
import com.elderix.libbase.http.cache.converter.GsonDiskConverter;
import com.elderix.libbase.http.config.GlobalConfig;
import com.elderix.libbase.http.cookie.CookieManger;
import com.elderix.libbase.http.json.JsonUtil;
import com.elderix.libbase.http.model.HttpHeaders;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * function:全局参数配置
 */
public class Configuration {

    /**
     * Static, but assigned in the constructor, which runs once through the holder class.
     */
    private static Map<Object, Object> configMap;

    private Configuration() {
        configMap = new HashMap<>();
        configMap.put(ConfigType.IS_CONFIG.name(), false);
    }

    /**
     * The holder's field is created on the first getInstance() call, and JVM class initialisation
     * makes that happen once.
     */
    private static final class ConfiguratorHolder {
        private static final Configuration CONFIGURATION = new Configuration();
    }

    public static Configuration getInstance() {
        return ConfiguratorHolder.CONFIGURATION;
    }

    Map<Object, Object> getConfigMap() {
        return configMap;
    }

    public void config() {
        configMap.put(ConfigType.IS_CONFIG.name(), true);
    }

    private void check() {
        // IS_CONFIG is seeded as false in the constructor, so this unboxing cast never sees null.
        if (!((boolean) configMap.get(ConfigType.IS_CONFIG.name()))) {
            throw new RuntimeException("Please initial config");
        }
    }

    <T> T get(String key) {
        check();
        // Unchecked cast: the caller's expected type decides T, and a wrong type fails where the
        // value is used. A key that was never put returns null.
        return (T) configMap.get(key);
    }

    /**
     * Reads exactly the first two interceptors, so fewer than two throws
     * ArrayIndexOutOfBoundsException, and any extra ones are ignored.
     */
    public Configuration withEduHttp(Context context, String baseUrl, boolean isDebug, Interceptor... interceptors) {
        final HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("Content-Type", "application/x-www-form-urlencoded");
        httpHeaders.put("XX-Device-Type", "mobile");
        GlobalConfig config = new GlobalConfig(context)
                .setBaseUrl(baseUrl)
                .addCommonHeaders(httpHeaders)
                //拦截
                .addInterceptor(interceptors[0])
                .addInterceptor(interceptors[1])
                //cookie
                .setCookieManger(new CookieManger(context))
                //缓存
                .setCacheDiskConverter(new GsonDiskConverter(JsonUtil.getGson()));
        config.reset();
        PPHttp.getInstance()
                .init(config)
                .debug(isDebug);
        return this;
    }
}
