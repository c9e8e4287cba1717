/*
 * Holds one video-on-demand entry's text fields, identifiers and last update time, and turns that
 * time into display text. Plain setters and getters store and return each field unchanged, and
 * getUpdateTimeText reads the stored Date through this object's own formatter.
 */
package com.velvelia.app2.model.tv;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TvVod {
    private String id;
    private String Title;
    private String ImageUrl;
    private String Brief;
    private String VSID;
    private Date UpdateTime;
    private String VideoID;
    private String VMID;
    /**
     * Each instance gets its own formatter with the default locale and time zone, and the pattern
     * gives four-digit year, two-digit month and two-digit day joined by hyphens. No two objects
     * share it, but one object's formatter is not guarded for use from several threads at once.
     */
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getBrief() {
        return Brief;
    }

    public void setBrief(String brief) {
        Brief = brief;
    }

    public String getVSID() {
        return VSID;
    }

    public void setVSID(String VSID) {
        this.VSID = VSID;
    }

    public Date getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(Date updateTime) {
        UpdateTime = updateTime;
    }

    public String getVideoID() {
        return VideoID;
    }

    public void setVideoID(String videoID) {
        VideoID = videoID;
    }

    public String getVMID() {
        return VMID;
    }

    public void setVMID(String VMID) {
        this.VMID = VMID;
    }

    /**
     * Returns an empty string rather than null while no update time has been set. Otherwise it
     * returns the date part only, so two times on the same calendar day give the same text.
     */
    public String getUpdateTimeText() {
        String timeStr = "";
        if (UpdateTime != null)
            timeStr = df.format(UpdateTime);
        return timeStr;
    }
}
