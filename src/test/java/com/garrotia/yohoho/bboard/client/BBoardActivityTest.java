package com.garrotia.yohoho.bboard.client;

import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.client.av;
import com.garrotia.yohoho.client.PirateService;
import com.garrotia.yohoho.data.YoOccupantInfo;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * A pirate who opens the notice board reports the board-reading activity the way the board
 * panel does, and the others in the place see it on the pirate's occupant info until it is
 * cleared when the panel goes.
 */
public class BBoardActivityTest
{
    @Test
    public void readingTheBoardShowsInThePlace ()
        throws Exception
    {
        av client = logon("Wally");
        PlaceObject place = (PlaceObject)object(client, (Integer)move(client, 1, -1)[0]);
        YoOccupantInfo before = (YoOccupantInfo)place.getOccupantInfo("Wally");
        PirateService psvc = (PirateService)client.b(PirateService.class);
        psvc.updateActivity(client, (short)3);
        settle();
        YoOccupantInfo after = (YoOccupantInfo)place.getOccupantInfo("Wally");
        assertEquals(3, after.activity);
        assertEquals(-1, before.activity);
        assertArrayEquals(before.charPrint, after.charPrint);

        psvc.updateActivity(client, (short)-1);
        settle();
        assertEquals(-1, ((YoOccupantInfo)place.getOccupantInfo("Wally")).activity);
    }
}
