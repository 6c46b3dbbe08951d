/*
 * Logs a client on step by step and fills its context parts before and after logon, has the pirate
 * chosen, then moves him into scene 4 of place 1 and sets up the inn's controller on that scene's
 * config and object. Shared state is the ContextSupport parts map, which the context looks parts
 * up in by name, so every part must be in place before the controller and panels that use it are
 * made. The lights action is then fired twice, and the scene object's lightsOn flag must flip and
 * then flip back.
 */
package com.garrotia.yohoho.bldg.inn.client;

import com.garrotia.cast.h0;
import com.garrotia.cast.ja;
import com.garrotia.crowd.chat.client.kc;
import com.garrotia.crowd.client.dl;
import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.media.image.ColorPository;
import com.garrotia.media.image.a9;
import com.garrotia.miso.client.ik;
import com.garrotia.presents.client.av;
import com.garrotia.presents.net.Credentials;
import com.garrotia.resource.a0;
import com.garrotia.whirled.client.f1;
import com.garrotia.whirled.data.f6;
import com.garrotia.whirled.zone.client.sh;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.attire.client.AttireManager;
import com.garrotia.yohoho.bldg.client.BuildingDirector;
import com.garrotia.yohoho.bldg.inn.data.InnSceneObject;
import com.garrotia.yohoho.client.PirateService;
import com.garrotia.yohoho.client.PlaceViewManager;
import com.garrotia.yohoho.client.PirateServiceChooseListener;
import com.garrotia.yohoho.client.character.CharacterSpriteFactory;
import com.garrotia.yohoho.data.SessionBootstrap;
import com.garrotia.yohoho.island.client.IslandDirector;
import com.garrotia.yohoho.data.YoScene;
import com.garrotia.yohoho.data.YoSceneModel;

import java.awt.event.ActionEvent;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * A pirate in the world's inn flips its lights with the inn's lights action, which the inn
 * controller offers while he is in the inn; the scene object (which the controller listens to)
 * says so.
 */
public class InnLightsTest
{
    @Test
    public void lightsFlipOffAndOn ()
        throws Exception
    {
        // the client's building director is made before it logs on, as the client makes it
        av wally = client();
        wally.a("localhost", 47624);
        ContextSupport cs = new ContextSupport(wally);
        BuildingDirector buildings = new BuildingDirector(cs.ctx);
        cs.parts.put("getBuildingDirector", buildings);
        cs.parts.put("getChatDirectorService", new kc(null, null));
        cs.noteInfoItems();
        cs.parts.put("getPlaceViewManager", new PlaceViewManager(cs.ctx));
        cs.parts.put("getZoneDirector", new sh(cs.ctx, null));
        cs.parts.put("getIslandDirector", new IslandDirector(cs.ctx));
        logon(wally, new Credentials("Wally"));
        ((PirateService)wally.b(PirateService.class)).choosePirate(
            wally, "Wally", new PirateServiceChooseListener() {
            // Nothing from the choice is needed here; the following settle lets it finish, and a
            // refusal fails the test.
            public void chosePirate (String pirate, SessionBootstrap boot) {}
            public void requestFailed (String reason) { fail(reason); }
        });
        settle();
        // The move's answer is used as an array: element 0 is the scene object's oid, element 1
        // its PlaceConfig and element 2 its YoSceneModel.
        Object[] entered = move(wally, 1, 4);
        InnSceneObject isobj = (InnSceneObject)object(wally, (Integer)entered[0]);

        // the inn's scene as the scene director holds it once the pirate is there, and the
        // client's parts its view draws the occupants with
        final YoScene scene = new YoScene((YoSceneModel)entered[2], (PlaceConfig)entered[1]);
        // Whatever asks this part for its a() gets the inn scene built just above, rather than one
        // loaded by the client.
        cs.parts.put("e", new f1(cs.ctx, null, null, null) {
            public f6 a () { return scene; }
        });
        dl occupants = new dl(null);
        occupants.a(isobj);
        cs.parts.put("d", occupants);
        cs.parts.put("getCharacterDirector", new CharacterSpriteFactory(cs.ctx));
        a0 rmgr = new a0("rsrc");
        cs.parts.put("getResourceManager", rmgr);
        cs.parts.put("getColorPository", ColorPository.loadColorPository(rmgr));
        h0 cast = new h0();
        cs.parts.put("getCastManager", cast);
        // The image manager is read back from the parts under getImageManager, so it must already
        // be there when this line runs.
        cs.parts.put("getCastService", new ja((a9)cs.parts.get("getImageManager"), cast));
        cs.parts.put("getAttireDirector", new AttireManager(cs.ctx));
        InnSceneController ctrl = new InnSceneController();
        // The controller is given the context and config before willEnterPlace hands it the scene
        // object, so the inn's actions exist before the first one is fired.
        ctrl.init(cs.ctx, (PlaceConfig)entered[1]);
        ctrl.willEnterPlace(isobj);
        buildings.a(isobj);
        settle();

        // The starting state is read rather than assumed, so the test holds whichever way the
        // inn's lights were left: the first action must give !was and the second must give was
        // again.
        boolean was = isobj.lightsOn;
        String action = InnSceneController.INN_PREFIX + ":lights";
        ik.e(action).handleAction(null, new ActionEvent(this, 0, action));
        // Each settle lets the flip reach the scene object before the check; reading lightsOn
        // straight after handleAction could see the old value.
        settle();
        assertEquals(!was, isobj.lightsOn);
        ik.e(action).handleAction(null, new ActionEvent(this, 0, action));
        settle();
        assertEquals(was, isobj.lightsOn);
    }
}
