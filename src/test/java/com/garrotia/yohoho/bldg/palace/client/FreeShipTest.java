package com.garrotia.yohoho.bldg.palace.client;

import com.garrotia.presents.client.av;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.bldg.data.BuildingSceneObject;
import com.garrotia.yohoho.bldg.palace.data.PalaceObject;
import com.garrotia.yohoho.data.TokenRing;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.frontage.port.client.PortListener;
import com.garrotia.yohoho.frontage.port.client.PortService;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.sea.navi.data.TrainingMap;
import com.garrotia.yohoho.sea.vessel.data.VesselDeed;
import com.garrotia.yohoho.sea.vessel.data.VesselDossier;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import javax.swing.AbstractButton;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * A support pirate managing the palace gets a free ship from the palace panel's buttons: a new
 * navy vessel of that class docked at the island's port, its deed in the palace's inventory;
 * and a training chart of the island, coloured by its archipelago; one who does not manage the
 * palace gets no chart.
 */
public class FreeShipTest
{
    @Test
    public void supportGivesPalaceFreeShip ()
        throws Exception
    {
        av wally = logonPirate("Wally");
        ((YoUserObject)wally.i()).tokens = new TokenRing(TokenRing.SUPPORT);
        BuildingSceneObject bsobj = (BuildingSceneObject)object(
            wally, (Integer)move(wally, 1, 5)[0]);
        PalaceObject palace = (PalaceObject)object(wally, bsobj.buildingOid);
        palace.setManagers(new String[] { "Wally", null, null, null, null });
        PalaceControlPanel panel = new PalaceControlPanel(context(wally, new HashMap()), palace);
        button(panel, "freeship").doClick();
        settle();
        VesselDeed deed = (VesselDeed)palace.inventory.toArray(new Object[1])[0];

        final VesselDossier[][] docked = new VesselDossier[1][];
        ((PortService)wally.b(PortService.class)).getPortInfo(wally, 11, new PortListener() {
            public void gotPortInfo (VesselDossier[] vessels, IslandSummary[] ferries) {
                docked[0] = vessels;
            }
            public void gotVesselLocationReport (PortService.VesselLocationRec[] report) {}
            public void requestFailed (String reason) { fail(reason); }
        });
        settle();
        VesselDossier launched = docked[0][docked[0].length - 1];
        assertEquals(deed.vesselId, launched.recon.vesselId);
        assertEquals("smsloop", launched.recon.vesselClass);

        // the training chart of the island (its other button) is coloured by the island's
        // archipelago
        button(panel, "genmap").doClick();
        settle();
        YoUserObject user = (YoUserObject)wally.i();
        TrainingMap map = (TrainingMap)user.inventory.toArray(new Object[1])[0];
        assertArrayEquals(new int[] { 1 }, map.archipelagoIds);

        // a pirate who does not manage the palace gets no chart
        av anne = logonPirate("Anne");
        move(anne, 1, 5);
        ContextSupport annes = new ContextSupport(anne);
        button(new PalaceControlPanel(annes.ctx, palace), "genmap").doClick();
        settle();
        assertEquals("m.access_denied", annes.last());
        assertEquals(0, ((YoUserObject)anne.i()).inventory.size());
    }

    /** The first button of the component with that action command. */
    protected static AbstractButton button (Component comp, String command)
    {
        if (comp instanceof AbstractButton &&
            command.equals(((AbstractButton)comp).getActionCommand())) {
            return (AbstractButton)comp;
        }
        AbstractButton found = null;
        for (Component child : (comp instanceof Container) ?
                 ((Container)comp).getComponents() : new Component[0]) {
            found = (found == null) ? button(child, command) : found;
        }
        return found;
    }
}
