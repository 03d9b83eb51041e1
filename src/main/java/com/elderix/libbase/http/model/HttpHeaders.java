/*
 * Header names mapped to values, kept in insertion order.
 */
package com.elderix.libbase.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request headers by name.
 */
public class HttpHeaders {

    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    public void put(String name, String value) {
        // Names are case-sensitive keys, so "content-type" and "Content-Type" become two entries.
        mHeaders.put(name, value);
    }

    public void putAll(HttpHeaders headers) {
        mHeaders.putAll(headers.mHeaders);
    }

    public void remove(String name) {
        mHeaders.remove(name);
    }

    public Map<String, String> getHeadersMap() {
        // Returns the live map, so changes made through it change this object.
        return mHeaders;
    }
}
