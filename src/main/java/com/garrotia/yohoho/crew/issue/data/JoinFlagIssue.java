package com.garrotia.yohoho.crew.issue.data;

import com.garrotia.yohoho.crew.issue.web.JoinFlagWebIssue;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.issue.web.IssueDisplay;

/**
 * Represents an issue for the crew to join a flag, which is identified by both name and id.
 */
public class JoinFlagIssue extends CrewIssue
{
    /**
     * Name of the flag to join.
     */
    public String flag;

    /**
     * ID of the flag to join.
     */
    public int flagId;
    
    /** Constructor used by unserializer. */
    public JoinFlagIssue ()
    {
    }
    
    /**
     * Construct a join flag issue.
     */
    public JoinFlagIssue (YoUserObject user, String note, String flag, int flagId)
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
        return new JoinFlagWebIssue();
    }

    /**
     * Return the runtime issue class name for this issue.
     */
    public String getRuntimeIssueClass ()
    {
        return "com.garrotia.yohoho.crew.issue.server.RuntimeJoinFlagIssue";
    }
}
