/*
 * Serves as OkHttp's cookie jar, storing each host's cookies as a string set in a private
 * SharedPreferences file keyed by host name. Saving merges the stored cookies with the new ones,
 * and both saving and loading drop any cookie whose expiry has passed.
 */
package com.elderix.libbase.http.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps cookies per host in SharedPreferences, so they survive a restart; expired ones are dropped.
 */
public class CookieManger implements CookieJar {

    private final SharedPreferences mPrefs;

    public CookieManger(Context context) {
        mPrefs = context.getSharedPreferences("pp_http_cookies", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Keyed by cookie name only, so a new cookie with the same name replaces the stored one
        // whatever its path.
        Map<String, Cookie> kept = new LinkedHashMap<>();
        for (Cookie cookie : loadForRequest(url)) {
            kept.put(cookie.name(), cookie);
        }
        for (Cookie cookie : cookies) {
            kept.put(cookie.name(), cookie);
        }
        Set<String> values = new HashSet<>();
        for (Cookie cookie : kept.values()) {
            // A cookie sent with a past expiry falls out here, so the server can delete a cookie
            // by expiring it.
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                values.add(cookie.toString());
            }
        }
        // Stores a fresh set instead of editing the one from getStringSet; apply writes to disk in
        // the background.
        mPrefs.edit().putStringSet(url.host(), values).apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        // Cookie.parse returns null for a stored string it cannot read for this url, and such
        // entries are skipped.
        for (String value : mPrefs.getStringSet(url.host(), Collections.<String>emptySet())) {
            Cookie cookie = Cookie.parse(url, value);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
