package com.garrotia.yohoho.money.data;

import com.garrotia.presents.dobj.DObject;

/**
 * The distributed object on which a barter's participants negotiate their wagers. Each change
 * to a wager bumps the modification count; a participant has accepted the current terms when
 * his accepted slot holds the current count.
 */
public class BarterObject extends DObject
{
    /** The field name of the <code>participants</code> field. */
    public static final String PARTICIPANTS = "participants";

    /** The field name of the <code>wagers</code> field. */
    public static final String WAGERS = "wagers";

    /** The field name of the <code>accepted</code> field. */
    public static final String ACCEPTED = "accepted";

    /** The field name of the <code>modification</code> field. */
    public static final String MODIFICATION = "modification";

    /** The modification value that marks a barter as concluded. */
    public static final int CONCLUDED = Integer.MIN_VALUE;

    /** The usernames of the participants; the initiator is first. */
    public String[] participants;

    /** Each participant's wager. */
    public Wager[] wagers;

    /** The modification count each participant accepted, or -1. */
    public int[] accepted;

    /** The number of changes made to the wagers. */
    public int modification;

    /** Returns the index of the named participant, or -1. */
    public int getParticipantIndex (String username)
    {
        for (int ii = 0; participants != null && ii < participants.length; ii++) {
            if (participants[ii].equals(username)) {
                return ii;
            }
        }
        return -1;
    }

    /** Returns true if the participant accepted the current terms. */
    public boolean hasAccepted (int index)
    {
        return accepted[index] == modification;
    }

    /** Returns true if every participant accepted the current terms. */
    public boolean allAccepted ()
    {
        for (int ii = 0; ii < accepted.length; ii++) {
            if (!hasAccepted(ii)) {
                return false;
            }
        }
        return true;
    }

    /** Returns the local chat type under which this barter's chat is shown. */
    public String getChatType ()
    {
        return "barter" + getOid();
    }

    /** Requests that the <code>wagers</code> element at the index be set. */
    public void setWagersAt (Wager value, int index)
    {
        requestElementUpdate(WAGERS, value, index);
    }

    /** Requests that the <code>accepted</code> element at the index be set. */
    public void setAcceptedAt (int value, int index)
    {
        requestElementUpdate(ACCEPTED, new Integer(value), index);
    }

    /** Requests that the <code>modification</code> field be set. */
    public void setModification (int value)
    {
        requestAttributeChange(MODIFICATION, new Integer(value));
    }
}
