/*
 * Declares what the Yohoho client offers to the rest of its code: the local user's object, name
 * and location, the main frame, world panel, place view manager and controller, message reporting,
 * and one getter per feature service such as crews, flags, islands, puzzles and buildings. Callers
 * hold one context and ask it for whichever service they need instead of wiring services together
 * themselves; what each getter returns at a given moment rests with the implementing class.
 */
package com.garrotia.yohoho.util;

import com.garrotia.cast.ja;
import com.garrotia.crowd.chat.client.d3;
import com.garrotia.crowd.chat.client.kc;
import com.garrotia.parlor.util.as;
import com.garrotia.presents.net.Credentials;
import com.garrotia.puzzle.util.yu;
import com.garrotia.whirled.spot.client.m4;
import com.garrotia.whirled.util.ap;
import com.garrotia.whirled.zone.client.sh;
import com.garrotia.yohoho.admin.client.YoAdminClient;
import com.garrotia.yohoho.attire.client.AttireManager;
import com.garrotia.yohoho.bldg.client.BuildingDirector;
import com.garrotia.yohoho.client.YoController;
import com.garrotia.yohoho.client.PirateClient;
import com.garrotia.yohoho.client.character.CharacterSpriteFactory;
import com.garrotia.yohoho.client.character.CharacterMenuManager;
import com.garrotia.yohoho.client.ClientFrame;
import com.garrotia.yohoho.client.WorldPanel;
import com.garrotia.yohoho.client.PlaceViewManager;
import com.garrotia.yohoho.crew.client.CrewDirector;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.econ.client.GovernanceInfoManager;
import com.garrotia.yohoho.flag.client.FlagDirector;
import com.garrotia.yohoho.island.client.IslandDirector;
import com.garrotia.yohoho.money.client.BarterDirector;
import com.garrotia.yohoho.npp.client.NPPirateDelegate;
import com.garrotia.yohoho.product.client.CookbookManager;
import com.garrotia.yohoho.puzzle.client.PuzzleDirector;
import com.garrotia.yohoho.rating.client.RatingDecoder;
import com.garrotia.yohoho.sea.client.VesselController2;

/**
 * Besides ClientContext it also takes on ap, as and yu, so one implementing object can be passed
 * wherever any of those types is expected.
 */
public interface YoClientContext
    extends ClientContext, ap, as, yu
{
    /**
     * Return the user object for the local client.
     */
    YoUserObject getUserObject ();

    /**
     * Return the username of the local client, null before logon.
     */
    String getUsername ();
    
    /**
     * Return the client's current location.
     */
    String getLocation ();

    /**
     * Return the ClientFrame.
     */
    ClientFrame getClientFrame ();

    /**
     * Return the PlaceViewManager.
     */
    PlaceViewManager getPlaceViewManager ();

    /**
     * Return the WorldPanel.
     */
    WorldPanel getWorldPanel ();

    /**
     * Return the YoController.
     */
    YoController getController ();
    
    /**
     * Return the ChatDirector for the client.
     */
    d3 getChatDirector ();

    /**
     * Report a message from the specified sender.
     */
    void reportMessage (String sender, String msg);

    /**
     * Show a message from the specified sender.
     */
    void showMessage (String sender, String msg);

    /**
     * Kept apart from getChatDirector, since this one returns a kc while that one returns a d3.
     */
    kc getChatDirectorService ();

    ja getCastService ();
    
    /**
     * Callers receive a CharacterMenuManager here; for this and several getters below, the return
     * type, not the method name, says what comes back.
     */
    CharacterMenuManager getSpotSceneDirector ();

    m4 getSpotDirector ();

    sh getZoneDirector ();

    PirateClient getBgmDirector ();

    CrewDirector getCrewDirector ();

    FlagDirector getFlagDirector ();

    RatingDecoder getRatingDirector ();

    IslandDirector getIslandDirector ();

    VesselController2 getSeaDirector ();

    NPPirateDelegate getNppDirector ();

    PuzzleDirector getPuzzleDirector ();

    YoAdminClient getAdminDirector ();

    AttireManager getAttireDirector ();

    CharacterSpriteFactory getCharacterDirector ();

    BarterDirector getMoneyDirector ();

    CookbookManager getProductDirector ();

    GovernanceInfoManager getEconDirector ();

    BuildingDirector getBuildingDirector ();

    /**
     * These two setters, unlike the getters above, change state held by the implementing class
     * rather than handing out a service.
     */
    void setCredentials (Credentials hopefulToken);

    void setLevel (int i);
}
