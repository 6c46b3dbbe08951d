package com.garrotia.yohoho.sea.vessel.client;

import com.garrotia.miso.client.ic;
import com.garrotia.presents.client.av;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.client.WorldPanel;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.econ.data.CommodityTypes;
import com.garrotia.yohoho.econ.data.Lot;
import com.garrotia.yohoho.econ.data.StoreObject;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.product.client.InventoryManagePanel;
import com.garrotia.yohoho.sea.client.VesselController2;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The deck's stations as the vessel's action handler takes them: the hold shows the vessel's
 * store with the goods the world gives it; the crow's nest opens; the captain divides the booty
 * (the division panel's proposal, then the vote), and the cuts reach the voyagers' purses, the
 * crew's share the vessel's purse and the booty's goods its hold.
 */
public class DeckStationsTest
{
    @Test
    public void holdShowsGoodsAndNestOpens ()
        throws Exception
    {
        board("Vera");
        act("hold");
        assertTrue(_shown.get(0) instanceof InventoryManagePanel);
        StoreObject store = (StoreObject)object(_client, _vobj.storeOid);
        assertEquals(20, store.getQuantity(CommodityTypes.WOOD.typeCode));
        act("crowsnest");
        assertEquals(2, _shown.size());
    }

    @Test
    public void crewDividesBooty ()
        throws Exception
    {
        board("Wally");
        StoreObject booty = (StoreObject)object(_client, _vobj.bootyStoreOid);
        StoreObject hold = (StoreObject)object(_client, _vobj.storeOid);
        int rum = hold.getQuantity(CommodityTypes.RUM.typeCode);
        EventQueue.invokeAndWait(() -> {
            _vobj.setPurse(SailingVesselObject.BOOTY_PURSE, new Purse(200));
            booty.addLot(new Lot(CommodityTypes.RUM, (short)5, (short)0));
        });
        settle();
        act("divide_booty");
        // the crew's row gives the captain a piece, and the proposal is put to the vote
        final BootyDivisionPanel division = (BootyDivisionPanel)_shown.get(0);
        EventQueue.invokeAndWait(() -> division.takeFromOthers(division.remainderRow));
        // the crew row's up arrow takes that piece back, its down arrow gives it again
        EventQueue.invokeAndWait(() -> division.remainderRow.upButton.doClick());
        assertEquals(200, division.remainderRow.getPieces());
        EventQueue.invokeAndWait(() -> division.remainderRow.downButton.doClick());
        press(division, "foo");
        assertEquals(199, _vobj.proposedBootyDiv.crewPieces);
        Purse purse = ((YoUserObject)_client.i()).getPurse("purse");
        int had = (purse == null) ? 0 : purse.eights, crew = _vobj.purse.eights;
        press(new BootyDivPanel(_ctx, _vobj.proposedBootyDiv), "yea");
        assertNull(_vobj.proposedBootyDiv);
        assertEquals(had + 1, ((YoUserObject)_client.i()).getPurse("purse").eights);
        assertEquals(crew + 199, _vobj.purse.eights);
        assertEquals(0, _vobj.bootyPurse.eights);
        assertEquals(rum + 5, hold.getQuantity(CommodityTypes.RUM.typeCode));
    }

    /** Logs the pirate on and boards the sloop, his sea director and its action handler on it. */
    protected void board (String name)
        throws Exception
    {
        _client = logonPirate(name);
        Object[] deck = (Object[])answer(
            l -> new SceneMarshaller().moveTo(_client, sk.a((byte)2, 1), 12, -1, l));
        _vobj = (SailingVesselObject)subscribe(_client, ((VesselZoneSummary)deck[3]).vesselOid);
        HashMap parts = new HashMap();
        _ctx = context(_client, parts);
        final VesselController2 sea = new VesselController2(_ctx);
        parts.put("getSeaDirector", sea);
        parts.put("getWorldPanel", new WorldPanel(_ctx) {
            public boolean canPush () { return true; }
            public boolean pushClosablePanel (String title, JComponent panel) {
                return _shown.add(panel);
            }
            public boolean showDialog (String title, JComponent dialog) {
                return _shown.add(dialog);
            }
            public void hideDialog () {}
            public void updateForZone () {}
        });
        sea.clientDidLogon(_client);
        settle();
        _handler = new VesselActionHandler(_ctx);
        EventQueue.invokeAndWait(() -> sea.objectAvailable(_vobj));
        settle();
    }

    /** Takes the station's (or its menu's) action. */
    protected void act (String action)
        throws Exception
    {
        EventQueue.invokeAndWait(() -> _handler.handleAction(
            (ic)null, new ActionEvent(this, 0, "vessel:" + action)));
        settle();
    }

    /** Presses the panel's first button of the given command. */
    protected void press (Container panel, String command)
        throws Exception
    {
        ArrayList todo = new ArrayList();
        todo.add(panel);
        while (!todo.isEmpty()) {
            Component comp = (Component)todo.remove(0);
            if (comp instanceof AbstractButton &&
                command.equals(((AbstractButton)comp).getActionCommand())) {
                EventQueue.invokeAndWait(() -> ((AbstractButton)comp).doClick());
                settle();
                return;
            } else if (comp instanceof Container) {
                todo.addAll(java.util.Arrays.asList(((Container)comp).getComponents()));
            }
        }
        fail("no button " + command);
    }

    protected av _client;
    protected SailingVesselObject _vobj;
    protected YoClientContext _ctx;
    protected VesselActionHandler _handler;
    protected ArrayList _shown = new ArrayList();
}
