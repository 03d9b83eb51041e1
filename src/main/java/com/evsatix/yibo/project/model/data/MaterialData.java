/*
 * Holds one material entry: a path, a description, a resource id, two integer type codes and a
 * checked flag. All of them are read and written through plain getters and setters that do no
 * checking.
 */
package com.evsatix.yibo.project.model.data;

public class MaterialData {

    private String path;
    private String desc;
    private int resourceId;
    //材料类型
    private int materialType;
    //获取的类型
    private int pathType;

    /**
     * Selection state; it is false unless the full constructor or setIsChecked sets it.
     */
    private boolean isChecked;

    /**
     * Sets every field at once, while the no-arg constructor below leaves path and desc null, the
     * three ints 0 and isChecked false.
     */
    public MaterialData(String path, String desc, int resourceId, int materialType, int pathType, boolean isChecked) {
        this.path = path;
        this.desc = desc;
        this.resourceId = resourceId;
        this.materialType = materialType;
        this.pathType = pathType;
        this.isChecked = isChecked;
    }

    public MaterialData() {
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public int getPathType() {
        return pathType;
    }

    public void setPathType(int pathType) {
        this.pathType = pathType;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }
}
