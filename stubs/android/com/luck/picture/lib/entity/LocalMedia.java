package com.luck.picture.lib.entity;

/**
 * Stand-in for PictureSelector's LocalMedia (not served here): a picked file. The picker here
 * neither compresses nor crops, so path is all it fills.
 */
public class LocalMedia {

    private String path;
    private String compressPath;
    private String cutPath;
    private String originalPath;
    private String androidQToPath;
    private boolean compressed;
    private boolean cut;
    private boolean original;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCut() {
        return cut;
    }

    public String getCutPath() {
        return cutPath;
    }

    public boolean isOriginal() {
        return original;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }
}
