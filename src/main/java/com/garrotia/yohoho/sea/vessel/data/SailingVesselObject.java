package com.garrotia.yohoho.sea.vessel.data;

import com.garrotia.crowd.chat.data.SpeakMarshaller;
import com.garrotia.presents.dobj.DSet;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.puzzle.duty.data.DutyInfo;
import com.garrotia.yohoho.sea.navi.data.Course;

/**
 * A vessel under sail: the vessel object with its crew aboard, its course, its booty and the
 * services that command it.
 */
public class SailingVesselObject extends VesselObject
{
    /** The field name of the <code>bootyPurse</code> field. */
    public static final String BOOTY_PURSE = "bootyPurse";

    /** Commands the vessel. */
    public VesselMarshaller vesselService;

    /** Speaks to everyone aboard. */
    public SpeakMarshaller speakService;

    /** The username of the player at the helm, or null. */
    public String helm;

    /** The players aboard and what each is doing. */
    public DSet dutierInfo = new DSet();

    /** How well the duties are being done. */
    public DutyInfo dutyInfo;

    /** The crew's morale. */
    public int morale;

    /** The course charted for the vessel, or null. */
    public Course chartedCourse;

    /** The index of the course node the vessel last reached. */
    public int coursePos;

    /** The oid of the booty store and the booty's treasury. */
    public int bootyStoreOid;

    /** The booty's treasury. */
    public Purse bootyPurse;

    /** The booty division put to the vote, or null. */
    public BootyDivProposal proposedBootyDiv;

    /**
     * Returns true if there is no course left to sail: none is charted or the vessel has
     * reached its last node.
     */
    public boolean atEndOfCourse ()
    {
        return chartedCourse == null || coursePos >= chartedCourse.length() - 1;
    }

    @Override // from PurseOwner
    public Purse getPurse (String purseId)
    {
        return BOOTY_PURSE.equals(purseId) ? bootyPurse : super.getPurse(purseId);
    }

    @Override // from PurseOwner
    public void setPurse (String purseId, Purse purse)
    {
        if (BOOTY_PURSE.equals(purseId)) {
            requestAttributeChange(BOOTY_PURSE, purse);
            bootyPurse = purse;
        } else {
            super.setPurse(purseId, purse);
        }
    }
}
