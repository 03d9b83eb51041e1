package com.elderix.libbase.http.cache.converter;

import com.google.gson.Gson;

/**
 * The converter for a disk cache of answers; the app keeps no cache, so it only holds the Gson.
 */
public class GsonDiskConverter {

    private final Gson mGson;

    public GsonDiskConverter(Gson gson) {
        mGson = gson;
    }
}
