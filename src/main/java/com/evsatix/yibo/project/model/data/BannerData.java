/*
 * Holds a banner's image, routing target, link and cover title, exposed through getters only;
 * nothing here sets them.
 */
package com.evsatix.yibo.project.model.data;

/**
 * A home banner; target routes it (see AppUtils.jumpByTarget).
 */
public class BannerData {

    private String image;
    private int target;
    private String url;
    private String cover_title;

    public String getImage() {
        return image;
    }

    public int getTarget() {
        return target;
    }

    public String getUrl() {
        return url;
    }

    public String getCover_title() {
        return cover_title;
    }
}
