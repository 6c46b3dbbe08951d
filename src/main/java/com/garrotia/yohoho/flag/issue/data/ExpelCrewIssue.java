package com.garrotia.yohoho.flag.issue.data;

import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.flag.issue.web.ExpelCrewIssueView;
import com.garrotia.yohoho.issue.web.IssueDisplay;

/**
 * A voting issue for expelling crews.
 */
public class ExpelCrewIssue extends FlagIssue
{
    /** The local id of the crew in question. */
    public int crewId;

    /** The name of the crew in question. */
    public String crew;

    /** Constructor for unserialization. */
    public ExpelCrewIssue ()
    {
        // Leaves crewId at zero and crew null until unserialization fills them in.
        super();
    }

    /**
     * Create a new expel crew issue.
     */
    public ExpelCrewIssue (YoUserObject user, String note, int crewId, String crew)
    {
        super(user, note);
        // crewId and crew are stored as given, with no check that they name the same crew.
        this.crewId = crewId;
        this.crew = crew;
    }

    /**
     * @return an ExpelCrewIssueView.
     */
    public IssueDisplay getDisplayIssue ()
    {
        return new ExpelCrewIssueView();
    }

    /**
     * @return the expelcrew runtime issue class.
     */
    public String getRuntimeIssueClass ()
    {
        // Given as a string, so moving or renaming the server class is not caught by the compiler
        // and must be matched here by hand.
        return "com.garrotia.yohoho.flag.issue.server.RuntimeExpelCrewIssue";
    }
}
