package com.garrotia.yohoho.crew.issue.data;

import com.garrotia.yohoho.crew.issue.web.RankMemberWebIssue;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.issue.web.IssueDisplay;

/**
 * Represents an issue to rank a crew member.
 */
public class RankMemberIssue extends CrewIssue
{
    /** The username of the crew member to be ranked. */
    public String target;

    /** The userId of the crew member to be ranked. */
    public int targetUserId;

    /** The new rank for the crew member. */
    public byte rank;

    /** Constructor used by unserializer. */
    public RankMemberIssue ()
    {
    }

    /**
     * Construct a rank member issue.
     */
    public RankMemberIssue (
        YoUserObject user, String note, String target, int targetId, byte rank)
    {
        // target and targetUserId are stored side by side. Nothing here checks that they match.
        super(user, note);
        this.target = target;
        this.targetUserId = targetId;
        // The new rank is stored without a range check.
        this.rank = rank;
    }

    /**
     * Return the web issue object which will be used to display this issue on the website.
     */
    public IssueDisplay getDisplayIssue ()
    {
        // A new display object is created on each call.
        return new RankMemberWebIssue();
    }

    /**
     * Return the runtime issue class name for this issue.
     */
    public String getRuntimeIssueClass ()
    {
        // This string must name an existing runtime class.
        return "com.garrotia.yohoho.crew.issue.server.RuntimeRankMemberIssue";
    }
}
