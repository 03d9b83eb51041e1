package com.zallerio.livetoolsdk.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/**
 * A lookup table of 64 levels per channel (setBitmap) mixed in by setIntensity: the whitening.
 */
public class Lookup64Filter extends GPUImageLookupFilter {
}
