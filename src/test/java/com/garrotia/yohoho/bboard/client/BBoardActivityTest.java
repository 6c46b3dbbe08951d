package com.garrotia.yohoho.bboard.client;

import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.client.av;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.data.YoOccupantInfo;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * A pirate who opens the notice board panel shows the board-reading activity to the others in
 * the place, on his occupant info, until the panel goes.
 */
public class BBoardActivityTest
{
    @Test
    public void readingTheBoardShowsInThePlace ()
        throws Exception
    {
        av client = logonPirate("Wally");
        PlaceObject place = (PlaceObject)object(client, (Integer)move(client, 1, -1)[0]);
        YoOccupantInfo before = (YoOccupantInfo)place.getOccupantInfo("Wally");
        BBoardPanel panel = new BBoardPanel(new ContextSupport(client).ctx);
        panel.addNotify();
        settle();
        YoOccupantInfo after = (YoOccupantInfo)place.getOccupantInfo("Wally");
        assertEquals(3, after.activity);
        assertEquals(-1, before.activity);
        assertArrayEquals(before.charPrint, after.charPrint);

        panel.removeNotify();
        settle();
        assertEquals(-1, ((YoOccupantInfo)place.getOccupantInfo("Wally")).activity);
    }
}
