/*
 * Holds fragment switches for event bus registration (off by default) and a state view (on by
 * default). Unlike the activity settings, there is no toolbar flag.
 */
package com.elderix.libbase.config;

public class FragmentConfig {

    private boolean mOpenEventBus;
    private boolean mStateView = true;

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

}
