/*
 * Carries the parameters of one share action (type, text, image, link, target platform and display
 * strings) and can be passed between components as a Parcelable. Only the string and int fields
 * travel through a parcel: writeToParcel writes seven of them in a fixed order, and the Parcel
 * constructor reads them back in that same order. img and platform are not written, so a copy
 * rebuilt from a parcel has both as null and callers must set them again.
 */
package com.evsatix.yibo.project.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareInfoData implements Parcelable {

    //文字
    public static final int TYPE_TEXT = 1;
    //图片
    public static final int TYPE_IMG = 2;
    //图文
    public static final int TYPE_TEXT_AND_IMG = 3;
    //链接
    public static final int TYPE_WEB_LINK = 4;

    /**
     * Defaults to TYPE_TEXT, one of the four constants above, when no setter is called.
     */
    private int shareType = TYPE_TEXT;

    private UMImage img;

    private String text;

    private String webUrl;
    private SHARE_MEDIA platform;
    private String shareName;
    private String dayReadeDesc;
    private int fromWhere;

    private String mainImgUrl;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public UMImage getImg() {
        return img;
    }

    public void setImg(UMImage img) {
        this.img = img;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public void setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getDayReadeDesc() {
        return dayReadeDesc;
    }

    public void setDayReadeDesc(String dayReadeDesc) {
        this.dayReadeDesc = dayReadeDesc;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getMainImgUrl() {
        return mainImgUrl;
    }

    public void setMainImgUrl(String mainImgUrl) {
        this.mainImgUrl = mainImgUrl;
    }

    public ShareInfoData() {
    }

    /**
     * Reads must mirror writeToParcel field for field: int, four strings, int, string. Changing
     * the order or adding a field on only one side would shift every later value.
     */
    protected ShareInfoData(Parcel in) {
        shareType = in.readInt();
        text = in.readString();
        dayReadeDesc = in.readString();
        shareName = in.readString();
        webUrl = in.readString();
        fromWhere = in.readInt();
        mainImgUrl = in.readString();
    }

    /**
     * Used by the platform to rebuild an instance or a typed array from a parcel; newArray returns
     * an array of null elements, not filled objects.
     */
    public static final Creator<ShareInfoData> CREATOR = new Creator<ShareInfoData>() {
        @Override
        public ShareInfoData createFromParcel(Parcel in) {
            return new ShareInfoData(in);
        }

        @Override
        public ShareInfoData[] newArray(int size) {
            return new ShareInfoData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(shareType);
        dest.writeString(text);
        dest.writeString(dayReadeDesc);
        dest.writeString(shareName);
        dest.writeString(webUrl);
        dest.writeInt(fromWhere);
        dest.writeString(mainImgUrl);
    }
}
