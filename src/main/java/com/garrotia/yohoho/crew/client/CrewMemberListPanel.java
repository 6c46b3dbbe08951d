package com.garrotia.yohoho.crew.client;

import com.garrotia.yohoho.client.PresenceList;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.crew.data.CrewMemberInfo;
import com.garrotia.yohoho.crew.data.CrewObject;
import com.garrotia.yohoho.crew.data.CrewPolitics;
import com.garrotia.yohoho.crew.data.CrewRanks;
import com.garrotia.yohoho.data.PresenceEntry;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.Icon;

/**
 * Presence list of one crew's members, each shown with a rank icon and rank tooltip.
 */
public class CrewMemberListPanel extends PresenceList
    implements CrewPolitics
{
    public CrewMemberListPanel (YoClientContext ctx, boolean jobbing)
    {
        // Each crew kind gets its own list name, "JCrewMemberList" for jobbing.
        super(ctx, jobbing ? "JCrewMemberList" : "CrewMemberList");
        _jobbing = jobbing;
    }

    /**
     * Returns the members of our crew, or an empty array if we have no
     * crew object.
     */
    protected PresenceEntry[] getEntries ()
    {
        CrewObject cobj = _ctx.getCrewDirector().getCrewObject(_jobbing);
        if (cobj == null) {
            // Empty when the crew object has not arrived or was cleared, so the list shows no one.
            return new CrewMemberInfo[0];
        }

        CrewMemberInfo[] ents = new CrewMemberInfo[cobj.members.size()];
        cobj.members.toArray(ents);
        return ents;
    }

    // documentation inherited
    protected Icon getIcon (PresenceEntry entry)
    {
        CrewMemberInfo cmi = (CrewMemberInfo)entry;
        return _ctx.getIconManager().a("ranks", cmi.rank);
    }

    // documentation inherited
    protected String getToolTip (PresenceEntry entry)
    {
        CrewMemberInfo cmi = (CrewMemberInfo)entry;
        // The rank indexes rankNames, so it must lie within that array; e.g. rank 0 builds the key
        // from rankNames[0].
        return UiFactory.clientCrew.getMessages().b(
            "m.rank_" + CrewRanks.rankNames[cmi.rank]);
    }

    /** A flag indicating that we are displaying a cross-world jobbing
     * crew list. */
    protected boolean _jobbing;
}
