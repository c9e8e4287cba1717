/*
 * Holds one votable entry: its names, logos, picture, vote count, status, code and up to five
 * category type ids, plus ids linking it to a vote group, an option and a content record. Every
 * field is a String stored and returned unchanged, and all are null until set. It serializes with
 * the same version number that Vote uses.
 */
package com.velvelia.app2.model.vote;

import java.io.Serializable;

public class VoteItem implements Serializable {

    /**
     * Identical to Vote's version number. Each class's number is checked only against that same
     * class, so the match has no effect.
     */
    private static final long serialVersionUID = -8495980367868976605L;
    private String globeEnvValue;
    /**
     * The remote logo and the local logo are independent fields. Setting one never fills or clears
     * the other.
     */
    private String logo;
    private String localLogo;
    /**
     * Matching this string against a vote's group id is how an item is tied to a group through
     * these fields.
     */
    private String contestVoteGroupId;
    /**
     * The vote count is a string. Callers must parse it, so null or non-numeric text has to be
     * handled before any arithmetic.
     */
    private String contestVoteNumber;
    private String contestVoteTitle;
    /**
     * The end date is kept as raw text, unparsed and unchecked.
     */
    private String toDateStr;
    private String viewPic;
    private String voteName;

    /**
     * Five separate type id slots, one to five, each set and read on its own. An item may fill any
     * subset, and nothing here keeps them consistent with each other.
     */
    private String oneTypeId;
    private String twoTypeId;
    private String threeTypeId;
    private String fourTypeId;
    private String fiveTypeId;
    /**
     * The option id, content id, status and code are plain strings with no check on their format
     * or allowed values.
     */
    private String contestVoteOptionId;
    private String cmsId;
    /**
     * The status is stored as text. Callers compare its value to decide how to treat the item.
     */
    private String status;
    private String voteAuthor;
    private String voteCode;

    public String getVoteCode() {
        return voteCode;
    }

    public void setVoteCode(String voteCode) {
        this.voteCode = voteCode;
    }

    public String getVoteAuthor() {
        return voteAuthor;
    }

    public void setVoteAuthor(String voteAuthor) {
        this.voteAuthor = voteAuthor;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContestVoteGroupId() {
        return contestVoteGroupId;
    }

    public void setContestVoteGroupId(String contestVoteGroupId) {
        this.contestVoteGroupId = contestVoteGroupId;
    }

    public String getContestVoteNumber() {
        return contestVoteNumber;
    }

    public void setContestVoteNumber(String contestVoteNumber) {
        this.contestVoteNumber = contestVoteNumber;
    }

    public String getContestVoteTitle() {
        return contestVoteTitle;
    }

    public void setContestVoteTitle(String contestVoteTitle) {
        this.contestVoteTitle = contestVoteTitle;
    }

    public String getToDateStr() {
        return toDateStr;
    }

    public void setToDateStr(String toDateStr) {
        this.toDateStr = toDateStr;
    }

    public String getVoteName() {
        return voteName;
    }

    public void setVoteName(String voteName) {
        this.voteName = voteName;
    }

    public String getGlobeEnvValue() {
        return globeEnvValue;
    }

    public void setGlobeEnvValue(String globeEnvValue) {
        this.globeEnvValue = globeEnvValue;
    }

    public String getLocalLogo() {
        return localLogo;
    }

    public void setLocalLogo(String localLogo) {
        this.localLogo = localLogo;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getViewPic() {
        return viewPic;
    }

    public void setViewPic(String viewPic) {
        this.viewPic = viewPic;
    }

    public String getOneTypeId() {
        return oneTypeId;
    }

    public void setOneTypeId(String oneTypeId) {
        this.oneTypeId = oneTypeId;
    }

    public String getTwoTypeId() {
        return twoTypeId;
    }

    public void setTwoTypeId(String twoTypeId) {
        this.twoTypeId = twoTypeId;
    }

    public String getThreeTypeId() {
        return threeTypeId;
    }

    public void setThreeTypeId(String threeTypeId) {
        this.threeTypeId = threeTypeId;
    }

    public String getFourTypeId() {
        return fourTypeId;
    }

    public void setFourTypeId(String fourTypeId) {
        this.fourTypeId = fourTypeId;
    }

    public String getFiveTypeId() {
        return fiveTypeId;
    }

    public void setFiveTypeId(String fiveTypeId) {
        this.fiveTypeId = fiveTypeId;
    }

    public String getContestVoteOptionId() {
        return contestVoteOptionId;
    }

    public void setContestVoteOptionId(String contestVoteOptionId) {
        this.contestVoteOptionId = contestVoteOptionId;
    }

    public String getCmsId() {
        return cmsId;
    }

    public void setCmsId(String cmsId) {
        this.cmsId = cmsId;
    }
}
