package com.garrotia.yohoho.client.pick;

import com.samskivert.swing.event.CommandEvent;
import com.garrotia.presents.client.av;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.attire.client.PirateCreatedListener;
import com.garrotia.yohoho.client.PirateService;
import com.garrotia.crowd.client.d9;
import com.garrotia.crowd.client.dl;
import com.garrotia.yohoho.client.YoController;
import com.garrotia.yohoho.client.character.CharacterMenuManager;
import com.garrotia.yohoho.data.AuthUserObject;
import com.garrotia.yohoho.data.SessionBootstrap;
import com.garrotia.yohoho.data.YoUserObject;

import javax.swing.JButton;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * An account of the world file reaches the pick screen with its pirates, and playing one of
 * them (its button) enters the world as that pirate; another account's pirate is refused. A
 * name with no pirate yet makes one (not under a name that is taken) and plays it, of the
 * gender it was made with.
 */
public class PickPirateTest
{
    @Test
    public void accountPicksOneOfItsPirates ()
        throws Exception
    {
        av client = logon("Mary");
        ContextSupport cs = context(client);
        AuthUserObject user = (AuthUserObject)client.i();
        assertArrayEquals(new String[] { "Mary", "Bonny", null }, user.availPirates.usernames);
        PickScene scene = new PickScene(cs.ctx);
        assertEquals(4, scene.getComponentCount());

        PickPirateController ctrl = (PickPirateController)scene.getController();
        ctrl.handleAction(new CommandEvent(new JButton(), PickPirateController.CHOOSE_PIRATE, "Wally"));
        settle();
        assertNull(cs.parts.get("chose"));
        ctrl.handleAction(new CommandEvent(new JButton(), PickPirateController.CHOOSE_PIRATE, "Bonny"));
        settle();
        assertEquals("Bonny", cs.parts.get("chose"));
        assertEquals("Bonny", user.username);
    }

    @Test
    public void newcomerMakesAPirate ()
        throws Exception
    {
        av client = logon("Newt");
        ContextSupport cs = context(client);
        // what the create screens' controllers send (their views need a display): the pirate
        // is made, then chosen as the pick screen chooses one
        final PirateService psvc = (PirateService)client.b(PirateService.class);
        final String[] failed = new String[1];
        final PirateCreatedListener made = new PirateCreatedListener() {
            public void pirateCreated (String name) {
                PickPirateController.choosePirate(cs.ctx, psvc, name, this);
            }
            public void requestFailed (String reason) { failed[0] = reason; }
        };
        psvc.createPirate(client, "Bonny", true, new int[] { 1, 2 }, made);
        settle();
        assertEquals("m.pirate_name_taken", failed[0]);
        assertNull(cs.parts.get("chose"));
        psvc.createPirate(client, "Calico Jack", true, new int[] { 1, 2 }, made);
        settle();
        assertEquals("Calico Jack", cs.parts.get("chose"));
        assertEquals("Calico Jack", ((AuthUserObject)client.i()).availPirates.usernames[0]);
        assertArrayEquals(new int[] { 1, 2 }, ((YoUserObject)client.i()).charPrint);
        assertTrue(((YoUserObject)client.i()).isMale());
    }

    /** A context whose main controller notes the pirate chosen. */
    protected ContextSupport context (av client)
    {
        final ContextSupport cs = new ContextSupport(client);
        cs.parts.put("getLocationDirector", new d9(cs.ctx));
        cs.parts.put("getOccupantDirector", new dl(cs.ctx));
        cs.parts.put("getSpotSceneDirector", new CharacterMenuManager(cs.ctx));
        cs.parts.put("getController", new YoController(cs.ctx, null) {
            public void chosePirate (String name, SessionBootstrap boot) {
                cs.parts.put("chose", name);
            }
        });
        return cs;
    }
}
