/*
 * Holds per-activity switches: event bus registration, a state view and a toolbar. Only getters
 * and setters are defined here.
 */
package com.elderix.libbase.config;

public class ActivityConfig {
    /**
     * Defaults to false, so event bus registration stays off unless it is set.
     */
    private boolean mOpenEventBus;
    private boolean mStateView = true;
    private boolean mToolbar = true;

    public boolean isOpenEventBus() {
        return mOpenEventBus;
    }

    public void setOpenEventBus(boolean mOpenEventBus) {
        this.mOpenEventBus = mOpenEventBus;
    }

    public boolean isStateView() {
        return mStateView;
    }

    public void setStateView(boolean mStateView) {
        this.mStateView = mStateView;
    }

    public boolean isToolbar() {
        return mToolbar;
    }

    public void setToolbar(boolean mToolbar) {
        this.mToolbar = mToolbar;
    }
}
