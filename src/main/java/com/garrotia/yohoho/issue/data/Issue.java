package com.garrotia.yohoho.issue.data;

import com.garrotia.io.Streamable;
import com.garrotia.yohoho.issue.web.IssueDisplay;

/**
 * An issue put to a crew or flag (news, votes): the entity it concerns, how the website shows it
 * and which server class runs it.
 */
public abstract class Issue
    implements Streamable
{
    /** The id of the crew or flag this issue concerns. */
    public int entityId;

    /** Constructor used by unserializer. */
    public Issue ()
    {
    }

    /** Creates an issue concerning the given entity. */
    public Issue (int entityId)
    {
        this.entityId = entityId;
    }

    /**
     * Returns the web issue object which will be used to display this issue on the website.
     */
    public abstract IssueDisplay getDisplayIssue ();

    /**
     * Returns the runtime issue class name for this issue.
     */
    public abstract String getRuntimeIssueClass ();
}
