package com.garrotia.yohoho.crew.issue.data;

import com.garrotia.yohoho.crew.issue.web.DisbandCrewWebIssue;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.issue.web.IssueDisplay;

/**
 * Represents an issue to disband the crew.
 */
public class DisbandCrewIssue extends CrewIssue
{
    /** Constructor used by unserializer. */
    public DisbandCrewIssue ()
    {
    }

    /**
     * Construct a disband crew issue.
     */
    public DisbandCrewIssue (YoUserObject user, String note)
    {
        // This adds no fields beyond CrewIssue. Crew name, id and politics still come from init.
        super(user, note);
    }

    /**
     * Return the web issue object which will be used to display this issue on the website.
     */
    public IssueDisplay getDisplayIssue ()
    {
        // A new display object is created on each call.
        return new DisbandCrewWebIssue();
    }

    /**
     * Return the runtime issue class name for this issue.
     */
    public String getRuntimeIssueClass ()
    {
        // This string must name an existing runtime class.
        return "com.garrotia.yohoho.crew.issue.server.RuntimeDisbandCrewIssue";
    }
}
