package com.garrotia.yohoho.crew.issue.data;

import com.garrotia.yohoho.crew.data.CrewObject;
import com.garrotia.yohoho.crew.data.CrewPolitics;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.issue.data.VotingIssue;

/**
 * Shared parent class for all crew issues.
 */
public abstract class CrewIssue extends VotingIssue
    implements CrewPolitics
{
    /** The initiating user's username. */
    public String source;

    /** The name of the crew for which this issue applies. */
    public String crewName;

    /** The crew politics at the time the issue was initiated. */
    public byte politics; 

    /** The initiating user's note included with the issue. */
    public String note; 

    /** Constructor used by unserializer. */
    public CrewIssue ()
    {
    }

    /**
     * Only the initiating user and the note are set here. Crew name, entity id and politics stay
     * unset until init is called.
     */
    public CrewIssue (YoUserObject user, String note)
    {
        super(0);
        this.source = user.username;
        this.note = note;
    }

    /**
     * Initialize from the supplied crew object.
     */
    public void init (CrewObject crobj)
    {
        // init must run before the issue is used. It copies the crew's name, id and politics, then
        // resets the vote count.
        crewName = crobj.name;
        entityId = crobj.crewId;
        politics = crobj.politics;
        // The voting count is taken from the crew at init time, not at construction.
        reset(crobj.getVotingCount());
    }
}
