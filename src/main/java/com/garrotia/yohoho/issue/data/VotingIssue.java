package com.garrotia.yohoho.issue.data;

/**
 * An issue decided by the votes of a number of voters.
 */
public abstract class VotingIssue extends Issue
{
    /** The number of voters entitled to vote on this issue. */
    public int voters;

    /** The votes cast for and against so far. */
    public int yeas, nays;

    /** Constructor used by unserializer. */
    public VotingIssue ()
    {
    }

    /** Creates a voting issue concerning the given entity. */
    public VotingIssue (int entityId)
    {
        super(entityId);
    }

    /**
     * Starts the vote afresh for the given number of voters.
     */
    public void reset (int voters)
    {
        this.voters = voters;
        yeas = nays = 0;
    }
}
