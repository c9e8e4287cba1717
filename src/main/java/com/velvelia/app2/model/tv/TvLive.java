/*
 * A live TV channel that can be passed between Android components as a Parcelable. writeToParcel
 * writes the five strings and then the special flag as one byte, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.velvelia.app2.model.tv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播频道
 */
public class TvLive implements Parcelable {
    // 频道编号
    private String ChannelID;
    // 频道名称
    private String ChannelName;
    // 图片Url
    private String ImageUrl;
    // 直播地址查询Url
    private String VideoUrl;
    // CNTV 视频编号
    private String GUID;
    // 是否特别频道 (大图显示)
    private boolean IsSpecial;

    public TvLive() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding a field means
     * changing both, or values shift into the wrong fields.
     */
    protected TvLive(Parcel in) {
        ChannelID = in.readString();
        ChannelName = in.readString();
        ImageUrl = in.readString();
        VideoUrl = in.readString();
        GUID = in.readString();
        IsSpecial = in.readByte() != 0;
    }

    public String getChannelID() {
        return ChannelID;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public String getGUID() {
        return GUID;
    }

    public boolean isIsSpecial() {
        return IsSpecial;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ChannelID);
        dest.writeString(ChannelName);
        dest.writeString(ImageUrl);
        dest.writeString(VideoUrl);
        dest.writeString(GUID);
        // The boolean goes as a byte, 1 or 0, because the constructor reads it back with
        // readByte() != 0.
        dest.writeByte((byte) (IsSpecial ? 1 : 0));
    }

    public static final Parcelable.Creator<TvLive> CREATOR = new Parcelable.Creator<TvLive>() {
        @Override
        public TvLive createFromParcel(Parcel in) {
            return new TvLive(in);
        }

        @Override
        public TvLive[] newArray(int size) {
            return new TvLive[size];
        }
    };
}
