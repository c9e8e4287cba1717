/*
 * Holds one vote event's settings and display data, with every field kept as a String. That
 * includes dates, times and vote counts, which callers must parse themselves. Accessors store and
 * return values unchanged, and a static method exposes the serialization version number.
 */
package com.velvelia.app2.model.vote;

import java.io.Serializable;

public class Vote implements Serializable {
    /**
     * VoteItem uses this same number. The version is only compared against the same class name
     * during deserialization, so sharing it between classes has no effect.
     */
    private static final long serialVersionUID = -8495980367868976605L;
    private String contestVoteId;
    /**
     * Both flags are kept as id strings, not booleans. Callers compare the text to decide whether
     * voting is anonymous and whether results can be viewed.
     */
    private String contestVoteIsanonymousId;
    private String contestVoteIsviewId;
    private String contestVoteTitle;
    /**
     * The default total, overall total and per-day limit are all text. They stay null until set,
     * so any arithmetic must parse them and handle null or non-numeric values.
     */
    private String defaultTotalVoteNumber;
    /**
     * The start and end of the voting period are each split into a date string and a time string.
     * A full moment needs both halves of a pair joined.
     */
    private String fromDateStr;
    private String fromTimeStr;
    private String picUrl;
    /**
     * The system date arrives as text alongside the period strings. It is stored unchanged, with
     * no comparison done here.
     */
    private String systemDate;
    private String toDateStr;
    private String toTimeStr;
    private String totalVoteNumber;
    private String totalVoteNumberPerDay;
    private String viewPic;
    private String content;
    /**
     * VoteItem carries a field with the same name. Matching these two strings is the only link
     * between a vote and its items in these types.
     */
    private String contestVoteGroupId;
    /**
     * The people count is a string too, with no numeric check.
     */
    private String peopleNumber;
    private String contestVoteDesc;

    public String getContestVoteId() {
        return contestVoteId;
    }

    public void setContestVoteId(String contestVoteId) {
        this.contestVoteId = contestVoteId;
    }

    public String getContestVoteIsanonymousId() {
        return contestVoteIsanonymousId;
    }

    public void setContestVoteIsanonymousId(String contestVoteIsanonymousId) {
        this.contestVoteIsanonymousId = contestVoteIsanonymousId;
    }

    public String getContestVoteIsviewId() {
        return contestVoteIsviewId;
    }

    public void setContestVoteIsviewId(String contestVoteIsviewId) {
        this.contestVoteIsviewId = contestVoteIsviewId;
    }

    public String getContestVoteTitle() {
        return contestVoteTitle;
    }

    public void setContestVoteTitle(String contestVoteTitle) {
        this.contestVoteTitle = contestVoteTitle;
    }

    public String getDefaultTotalVoteNumber() {
        return defaultTotalVoteNumber;
    }

    public void setDefaultTotalVoteNumber(String defaultTotalVoteNumber) {
        this.defaultTotalVoteNumber = defaultTotalVoteNumber;
    }

    public String getFromDateStr() {
        return fromDateStr;
    }

    public void setFromDateStr(String fromDateStr) {
        this.fromDateStr = fromDateStr;
    }

    public String getFromTimeStr() {
        return fromTimeStr;
    }

    public void setFromTimeStr(String fromTimeStr) {
        this.fromTimeStr = fromTimeStr;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSystemDate() {
        return systemDate;
    }

    public void setSystemDate(String systemDate) {
        this.systemDate = systemDate;
    }

    public String getToDateStr() {
        return toDateStr;
    }

    public void setToDateStr(String toDateStr) {
        this.toDateStr = toDateStr;
    }

    public String getToTimeStr() {
        return toTimeStr;
    }

    public void setToTimeStr(String toTimeStr) {
        this.toTimeStr = toTimeStr;
    }

    public String getTotalVoteNumber() {
        return totalVoteNumber;
    }

    public void setTotalVoteNumber(String totalVoteNumber) {
        this.totalVoteNumber = totalVoteNumber;
    }

    public String getTotalVoteNumberPerDay() {
        return totalVoteNumberPerDay;
    }

    public void setTotalVoteNumberPerDay(String totalVoteNumberPerDay) {
        this.totalVoteNumberPerDay = totalVoteNumberPerDay;
    }

    public String getViewPic() {
        return viewPic;
    }

    public void setViewPic(String viewPic) {
        this.viewPic = viewPic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContestVoteGroupId() {
        return contestVoteGroupId;
    }

    public void setContestVoteGroupId(String contestVoteGroupId) {
        this.contestVoteGroupId = contestVoteGroupId;
    }

    public String getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(String peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public String getContestVoteDesc() {
        return contestVoteDesc;
    }

    public void setContestVoteDesc(String contestVoteDesc) {
        this.contestVoteDesc = contestVoteDesc;
    }

    /**
     * Returns the class's serialization version constant. It is static, so no instance is needed.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }


}
