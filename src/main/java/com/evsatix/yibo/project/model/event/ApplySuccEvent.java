package com.evsatix.yibo.project.model.event;

/**
 * Materials of one type were applied; clickType is that material type.
 */
public class ApplySuccEvent {

    private final int clickType;

    public ApplySuccEvent(int clickType) {
        this.clickType = clickType;
    }

    public int getClickType() {
        return clickType;
    }
}
