/*
 * Holds one flat vote grouping: the same seven fields as FilterGroup, but with no child list.
 * Every field is a String stored and returned unchanged. toString yields the type description, so
 * wherever this object is shown as text, that description is what appears.
 */
package com.velvelia.app2.model.vote;

import java.io.Serializable;

public class VoteGroup implements Serializable {

    /**
     * Version 1 is checked on deserialization and must change if the stored form becomes
     * incompatible.
     */
    private static final long serialVersionUID = 1L;
    private String contestVoteId;
    private String contestVoteLevelId;
    private String contestVoteTypeId;
    private String contestVoteTypeDesc;
    /**
     * The order number is text. Comparing these strings orders them by character, not by number,
     * so "10" sorts before "9".
     */
    private String contestVoteOrderNumber;
    private String contestVoteSuperTypeDesc;
    private String contestVoteSuperTypeId;

    public String getContestVoteId() {
        return contestVoteId;
    }

    public void setContestVoteId(String contestVoteId) {
        this.contestVoteId = contestVoteId;
    }

    public String getContestVoteLevelId() {
        return contestVoteLevelId;
    }

    public void setContestVoteLevelId(String contestVoteLevelId) {
        this.contestVoteLevelId = contestVoteLevelId;
    }

    public String getContestVoteTypeId() {
        return contestVoteTypeId;
    }

    public void setContestVoteTypeId(String contestVoteTypeId) {
        this.contestVoteTypeId = contestVoteTypeId;
    }

    public String getContestVoteTypeDesc() {
        return contestVoteTypeDesc;
    }

    public void setContestVoteTypeDesc(String contestVoteTypeDesc) {
        this.contestVoteTypeDesc = contestVoteTypeDesc;
    }

    public String getContestVoteOrderNumber() {
        return contestVoteOrderNumber;
    }

    public void setContestVoteOrderNumber(String contestVoteOrderNumber) {
        this.contestVoteOrderNumber = contestVoteOrderNumber;
    }

    public String getContestVoteSuperTypeDesc() {
        return contestVoteSuperTypeDesc;
    }

    public void setContestVoteSuperTypeDesc(String contestVoteSuperTypeDesc) {
        this.contestVoteSuperTypeDesc = contestVoteSuperTypeDesc;
    }

    public String getContestVoteSuperTypeId() {
        return contestVoteSuperTypeId;
    }

    public void setContestVoteSuperTypeId(String contestVoteSuperTypeId) {
        this.contestVoteSuperTypeId = contestVoteSuperTypeId;
    }

    /**
     * Returns only the type description, which is null until set. String concatenation then shows
     * "null", while a caller that uses the result directly gets a null reference.
     */
    @Override
    public String toString() {
        return contestVoteTypeDesc;
    }

}
