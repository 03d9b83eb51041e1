package com.evsatix.yibo.project.model.data;

/**
 * The newest version on the server; enforce 1 is a forced upgrade.
 */
public class VersionData {

    private int vid;
    private String version_name;
    private String url;
    private int enforce;
    private String remark;

    public int getVid() {
        return vid;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getUrl() {
        return url;
    }

    public int getEnforce() {
        return enforce;
    }

    public String getRemark() {
        return remark;
    }
}
