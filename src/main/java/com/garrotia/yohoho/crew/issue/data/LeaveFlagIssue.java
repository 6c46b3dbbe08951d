package com.garrotia.yohoho.crew.issue.data;

import com.garrotia.yohoho.crew.issue.web.LeaveFlagWebIssue;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.issue.web.IssueDisplay;

/**
 * Represents an issue to quit a joined flag.
 */
public class LeaveFlagIssue extends CrewIssue
{
    /**
     * Name of the flag to leave.
     */
    public String flag;

    /**
     * ID of the flag to leave.
     */
    public int flagId;

    /** Constructor used by unserializer. */
    public LeaveFlagIssue ()
    {
    }

    /**
     * Construct a leave flag issue.
     */
    public LeaveFlagIssue (YoUserObject user, String note, String flag, int flagId)
    {
        // Flag name and id are stored as given. Nothing here checks that they match.
        super(user, note);
        this.flag = flag;
        this.flagId = flagId;
    }

    /**
     * Return the web issue object which will be used to display this issue on the website.
     */
    public IssueDisplay getDisplayIssue ()
    {
        // A new display object is created on each call.
        return new LeaveFlagWebIssue();
    }

    /**
     * Return the runtime issue class name for this issue.
     */
    public String getRuntimeIssueClass ()
    {
        // This string must name an existing runtime class.
        return "com.garrotia.yohoho.crew.issue.server.RuntimeLeaveFlagIssue";
    }
}
