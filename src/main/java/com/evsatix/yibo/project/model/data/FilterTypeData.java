/*
 * Pairs a camera filter type with its display name and a mutable checked flag; type and name are
 * fixed at construction.
 */
package com.evsatix.yibo.project.model.data;

import com.zallerio.livetoolsdk.view.LiveCameraView;

/**
 * A filter of the filter dialog and whether it is the chosen one.
 */
public class FilterTypeData {

    private final LiveCameraView.FILTER_TYPE filterType;
    private final String filterName;
    private boolean checked;

    public FilterTypeData(LiveCameraView.FILTER_TYPE filterType, String filterName, boolean checked) {
        this.filterType = filterType;
        this.filterName = filterName;
        this.checked = checked;
    }

    public LiveCameraView.FILTER_TYPE getFilterType() {
        return filterType;
    }

    public String getFilterName() {
        return filterName;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Nothing here keeps a single item checked; clearing the others is left to the caller.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
