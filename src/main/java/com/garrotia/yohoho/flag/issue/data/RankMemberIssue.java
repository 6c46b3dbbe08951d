package com.garrotia.yohoho.flag.issue.data;

import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.flag.issue.web.RankMemberIssueView;
import com.garrotia.yohoho.issue.web.IssueDisplay;

/**
 * A flag voting issue for ranking crew members.
 */
public class RankMemberIssue extends FlagIssue
{
    /** The name of the crewmember being ranked. */
    public String target;

    /** The rank given to the entity in question. */
    public byte rank;

    /** Constructor for unserialization. */
    public RankMemberIssue ()
    {
        // target stays null and rank 0 until unserialization fills them in.
        super();
    }

    /**
     * Create a new voting issue for ranking a crewmember with.
     */
    public RankMemberIssue (YoUserObject user, String note, String target, byte rank)
    {
        super(user, note);
        this.target = target;
        // rank is stored as given, with no range check against the flag's rank count.
        this.rank = rank;
    }

    /**
     * @return a RankMemberIssueView.
     */
    public IssueDisplay getDisplayIssue ()
    {
        return new RankMemberIssueView();
    }

    /**
     * @return the rank member runtime issue class.
     */
    public String getRuntimeIssueClass ()
    {
        // Named by string, so it must be kept in step with the server class by hand.
        return "com.garrotia.yohoho.flag.issue.server.RuntimeRankMemberIssue";
    }
}
