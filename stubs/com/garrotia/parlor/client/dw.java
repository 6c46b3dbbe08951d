// Stand-in for the engine's parlor director (told by the server that a game is ready).
package com.garrotia.parlor.client;

import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.parlor.util.as;
import com.garrotia.presents.client.afg;

import java.util.ArrayList;
import java.util.HashMap;

public class dw
{
    /** The code the server addresses the parlor notifications by. */
    public static final String RECEIVER_CODE = "parlor";

    /** The id of the game-ready notification (arguments: the game's place oid and config). */
    public static final int GAME_IS_READY = 1;

    public dw (as ctx)
    {
        _ctx = ctx;
        ctx.getClient().j().a(new afg() {
            public String a () {
                return RECEIVER_CODE;
            }
            public void a (int methodId, Object[] args) {
                if (methodId == GAME_IS_READY) {
                    gameIsReady(((Integer)args[0]).intValue(), (PlaceConfig)args[1]);
                } else {
                    super.a(methodId, args);
                }
            }
        });
    }

    public void a (k4 observer)
    {
        if (!_observers.contains(observer)) {
            _observers.add(observer);
        }
    }

    public void b (k4 observer)
    {
        _observers.remove(observer);
    }

    /**
     * Called when the server made a game for us: the observers are told and, if none of them
     * enters it, the location director enters its place.
     */
    public void gameIsReady (int gameOid, PlaceConfig config)
    {
        _configs.put(new Integer(gameOid), config);
        boolean handled = false;
        for (Object obs : _observers.toArray()) {
            handled = ((k4)obs).receivedGameReady(gameOid) || handled;
        }
        if (!handled) {
            _ctx.getLocationDirector().didMoveTo(gameOid, config);
        }
    }

    /** The config of a game the server said is ready, or null. */
    public PlaceConfig getGameConfig (int gameOid)
    {
        return (PlaceConfig)_configs.get(new Integer(gameOid));
    }

    protected as _ctx;
    protected ArrayList _observers = new ArrayList();
    protected HashMap _configs = new HashMap();
}
