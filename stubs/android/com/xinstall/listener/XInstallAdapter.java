package com.xinstall.listener;

import com.xinstall.model.XAppData;

/**
 * Stand-in for XInstall's callback of install parameters.
 */
public abstract class XInstallAdapter {

    public abstract void onInstall(XAppData data);
}
