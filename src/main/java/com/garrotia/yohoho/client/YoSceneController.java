package com.garrotia.yohoho.client;

import com.samskivert.util.RuntimeAdjust;
import com.garrotia.crowd.client.PlaceView;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.whirled.spot.client.SpotSceneController;
import com.garrotia.whirled.spot.data.Portal;
import com.garrotia.yohoho.data.YoScene;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.Iterator;
import java.util.Random;

/**
 * Base scene controller for Yohoho scenes; supports a random walk mode in which the client
 * keeps traversing random portals.
 */
public class YoSceneController extends SpotSceneController
{
    // documentation inherited
    protected PlaceView createPlaceView ()
    {
        return new SceneControllerPanel(this);
    }

    // documentation inherited
    protected void didInit ()
    {
        super.didInit();
        // _yoctx is set only here, so everything that uses it depends on didInit having run.
        _yoctx = (YoClientContext)_ctx;
    }

    // documentation inherited
    public void willEnterPlace (PlaceObject plobj)
    {
        super.willEnterPlace(plobj);

        // if we're in random walk mode, traverse a random portal and away we go!
        if (_randomWalk.getValue()) {
            final YoScene h = (YoScene)_yoctx.getSceneDirector().getScene();
            int pcount = h.e();
            if (pcount > 0) {
                // Skips idx portals and takes the next one. With 3 portals and idx 2, the third
                // portal is traversed.
                int idx = _rando.nextInt(pcount);
                Iterator iter = h.f();
                while (idx-- > 0) {
                    iter.next();
                }
                final Portal p = (Portal)iter.next();
                // Posted to the run queue rather than called directly, so the traversal is
                // requested after willEnterPlace returns.
                _yoctx.getClient().getRunQueue().postRunnable(new Runnable() {
                    public void run () {
                        _yoctx.getSpotDirector().traversePortal(p.portalId, null);
                    }
                });
            }
        }
    }

    public void didLeavePlace (PlaceObject plobj)
    {
        super.didLeavePlace(plobj);

        _yoctx.getPuzzleDirector().reset(true);
    }

    protected YoClientContext _yoctx;

    // if true, we'll do the random walk deal
    protected static RuntimeAdjust.BooleanAdjust _randomWalk = new RuntimeAdjust.BooleanAdjust(
        "Causes the client to rapidly move at random around the current zone.",
        "yohoho.general.random_walk", ClientConfig.config, false);
    /**
     * The fixed seed makes the sequence of random choices the same on every run.
     */
    protected static Random _rando = new Random(1232384234623L);
}
