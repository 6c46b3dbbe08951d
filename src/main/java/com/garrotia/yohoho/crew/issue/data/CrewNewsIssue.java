package com.garrotia.yohoho.crew.issue.data;

import com.garrotia.yohoho.crew.data.CrewPolitics;
import com.garrotia.yohoho.crew.issue.web.CrewNewsWebIssue;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.issue.data.Issue;
import com.garrotia.yohoho.issue.web.IssueDisplay;

/**
 * Represents a crew news issue.
 */
public class CrewNewsIssue extends Issue
    implements CrewPolitics
{
    /** The username of the author. */
    public String username;

    /** The article title. */
    public String title;

    /** The news article text. */
    public String text;

    /** Constructor used by unserializer. */
    public CrewNewsIssue ()
    {
    }

    /** Constructor. */
    public CrewNewsIssue (YoUserObject user, String title, String text)
    {
        // This extends Issue directly and takes the author's crewId as its id here, rather than
        // from a later crew init.
        super(user.crewId);
        this.username = user.username;
        this.title = title;
        this.text = text;
    }

    /**
     * Return the web issue object which will be used to display this issue on the website.
     */
    public IssueDisplay getDisplayIssue ()
    {
        // A new display object is created on each call.
        return new CrewNewsWebIssue();
    }

    /**
     * Return the runtime issue class name for this issue.
     */
    public String getRuntimeIssueClass ()
    {
        // This string must name an existing runtime class. A rename there must be matched here.
        return "com.garrotia.yohoho.crew.issue.server.RuntimeCrewNewsIssue";
    }
}
