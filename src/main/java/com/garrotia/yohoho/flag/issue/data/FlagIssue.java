package com.garrotia.yohoho.flag.issue.data;

import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.flag.data.FlagListing;
import com.garrotia.yohoho.flag.data.FlagRankNames;
import com.garrotia.yohoho.issue.data.VotingIssue;

/**
 * Superclass for all flag-oriented VotingIssues, people won't have to
 * set the entityId themselves, that sort of stuff.
 */
public abstract class FlagIssue extends VotingIssue
    implements FlagRankNames
{
    /** The account name of the originating character. */
    public String source;

    /** The cached flag name. */
    public String flagName;

    /** The note provided by the originator. */
    public String note;

    /** Constructor for unserialization. */
    public FlagIssue ()
    {
        // Leaves source, flagName and note null until unserialization fills them in.
        super();
    }

    /**
     * Initialize a FlagIssue!
     */
    public FlagIssue (YoUserObject user, String note)
    {
        // Starts with entity id 0; init(FlagListing) binds the issue to a flag later.
        super(0);

        // Only the account name is kept, not the user object; a null user throws
        // NullPointerException.
        this.source = user.username;
        this.note = note;
    }

    /**
     * Binds this issue to the supplied flag and resets it for that
     * flag's ranks.
     */
    public void init (FlagListing flag)
    {
        entityId = flag.flagId;
        flagName = flag.name;
        // The rank count is read once here, so reset gets the number of ranks the flag has at
        // binding time.
        reset(flag.countRanks());
    }
}
