package com.zallerio.livetoolsdk.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/**
 * A colour filter from a 512x512 lookup table (setBitmap), at full strength.
 */
public class LookupFilter extends GPUImageLookupFilter {
}
