/*
 * A read-only holder for a home nav item's name, description, button text, icon, color, target,
 * link and cover title. It has no constructor or setters, so an unfilled target stays 0, which
 * matches none of the router's cases 1 to 4 and so opens nothing.
 */
package com.evsatix.yibo.project.model.data;

/**
 * A home nav item; target routes it (see AppUtils.jumpByTarget).
 */
public class HomeData {

    private String name;
    private String desc;
    private String button;
    private String icon;
    private String color;
    private int target;
    private String href;
    private String cover_title;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getButton() {
        return button;
    }

    public String getIcon() {
        return icon;
    }

    public String getColor() {
        return color;
    }

    public int getTarget() {
        return target;
    }

    public String getHref() {
        return href;
    }

    public String getCover_title() {
        return cover_title;
    }
}
