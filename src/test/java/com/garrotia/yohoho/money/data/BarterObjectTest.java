package com.garrotia.yohoho.money.data;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * A participant has accepted only the terms of the current modification.
 */
public class BarterObjectTest
{
    @Test
    public void acceptanceLapsesWithNewModification ()
    {
        BarterObject bobj = new BarterObject();
        bobj.participants = new String[] { "Anne", "Bart" };
        bobj.accepted = new int[] { -1, -1 };
        assertEquals(1, bobj.getParticipantIndex("Bart"));
        assertEquals(-1, bobj.getParticipantIndex("Cid"));
        assertFalse(bobj.hasAccepted(0));

        bobj.accepted[0] = 0;
        assertTrue(bobj.hasAccepted(0));
        assertFalse(bobj.allAccepted());
        bobj.accepted[1] = 0;
        assertTrue(bobj.allAccepted());

        // a changed wager makes new terms
        bobj.modification = 1;
        assertFalse(bobj.hasAccepted(0));
        assertFalse(bobj.allAccepted());
    }
}
