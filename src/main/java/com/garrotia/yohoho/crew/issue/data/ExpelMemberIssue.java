package com.garrotia.yohoho.crew.issue.data;

import com.garrotia.yohoho.crew.issue.web.ExpelMemberWebIssue;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.issue.web.IssueDisplay;

/**
 * Represents an issue to expel a crew member.
 */
public class ExpelMemberIssue extends CrewIssue
{
    /** The username of the crew member to be expelled. */
    public String target;

    /** The userId of the crew member to be expelled. */
    public int targetUserId;

    /** Constructor used by unserializer. */
    public ExpelMemberIssue ()
    {
    }

    /**
     * Construct an expel member issue.
     */
    public ExpelMemberIssue (YoUserObject user, String note, String target, int targetId)
    {
        // Both the target's username and userId are stored. Nothing here checks that they refer to
        // the same pirate.
        super(user, note);
        this.target = target;
        this.targetUserId = targetId;
    }

    /**
     * Return the web issue object which will be used to display this issue on the website.
     */
    public IssueDisplay getDisplayIssue ()
    {
        // A new display object is created on each call.
        return new ExpelMemberWebIssue();
    }

    /**
     * Return the runtime issue class name for this issue.
     */
    public String getRuntimeIssueClass ()
    {
        // This string must name an existing runtime class.
        return "com.garrotia.yohoho.crew.issue.server.RuntimeExpelMemberIssue";
    }
}
