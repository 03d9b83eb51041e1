package com.xinstall;

import com.xinstall.listener.XInstallAdapter;

/**
 * Stand-in for the XInstall SDK (not served here): an install here comes from no shared link, so
 * there are no install parameters and the adapter is never called.
 */
public class XInstall {

    public static void getInstallParam(XInstallAdapter adapter) {
    }
}
