/*
 * Holds one vote grouping as a tree node: seven vote fields, the same ones VoteGroup carries, plus
 * a list of child FilterGroup nodes. Nesting is open-ended, since each child has its own child
 * list. The whole tree serializes together, because both ArrayList and FilterGroup are
 * Serializable.
 */
package com.velvelia.app2.model.vote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterGroup implements Serializable {

    /**
     * Version 1 must change whenever the serialized form changes in a way old data can't be read.
     */
    private static final long serialVersionUID = 1L;
    private String contestVoteId;
    private String contestVoteLevelId;
    private String contestVoteTypeId;
    private String contestVoteTypeDesc;
    /**
     * The order number is kept as text. Any ordering by it is left to the caller.
     */
    private String contestVoteOrderNumber;
    private String contestVoteSuperTypeDesc;
    private String contestVoteSuperTypeId;
    /**
     * Starts as an empty ArrayList, so a new node reports no children rather than null. The list
     * the getter returns is this object's own list, so adding to it changes this node directly.
     */
    private List<FilterGroup> filterlist = new ArrayList<FilterGroup>();

    public List<FilterGroup> getFilterlist() {
        return filterlist;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * show here. Passing null makes getFilterlist return null.
     */
    public void setFilterlist(List<FilterGroup> filterlist) {
        this.filterlist = filterlist;
    }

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
}
