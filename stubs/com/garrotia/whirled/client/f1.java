// Stand-in for the engine's scene director (moves us between scenes and keeps the current one).
package com.garrotia.whirled.client;

import com.garrotia.crowd.client.dl;
import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.whirled.client.persist.SceneRepository;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.data.SceneModel;
import com.garrotia.whirled.data.f6;
import com.garrotia.whirled.util.af8;
import com.garrotia.whirled.util.ap;

import java.util.logging.Logger;

public class f1
{
    public f1 (ap ctx, dl occdir, SceneRepository repo, af8 factory)
    {
        _ctx = ctx;
        _repo = repo;
        _factory = factory;
    }

    /** The current scene, or null. */
    public f6 a ()
    {
        return _scene;
    }

    public f6 getScene ()
    {
        return _scene;
    }

    /** The place object of the current scene, or null. */
    public PlaceObject getObject ()
    {
        return (_scene == null) ? null : _ctx.getLocationDirector().getPlaceObject();
    }

    /** Asks the server to move us to the scene; false if a move is pending or refused. */
    public boolean a (int sceneId)
    {
        if (!mayMoveTo(sceneId)) {
            return false;
        }
        _marsh.moveTo(_ctx.getClient(), sceneId, cachedVersion(sceneId), moveListener(null));
        return true;
    }

    /** True (and the move marked pending) if no move is pending and the observers allow it. */
    public boolean mayMoveTo (int sceneId)
    {
        if (_pendingId != -1) {
            log.info("Not moving to " + sceneId + ": move to " + _pendingId + " is pending.");
            return false;
        }
        if (!_ctx.getLocationDirector().mayMoveTo(sceneId)) {
            return false;
        }
        _pendingId = sceneId;
        return true;
    }

    /** The version of our stored model of the scene, or -1 if we have none. */
    public int cachedVersion (int sceneId)
    {
        try {
            return _repo.loadSceneModel(sceneId).version;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Makes the listener of a move answer {placeOid, config, model}: it makes the scene, enters
     * the place, and then tells the given listener (which may be null).
     */
    public InvocationService.ResultListener moveListener (
        final InvocationService.ResultListener then)
    {
        return new InvocationService.ResultListener() {
            public void requestProcessed (Object result) {
                Object[] answer = (Object[])result;
                PlaceConfig config = (PlaceConfig)answer[1];
                SceneModel model = (SceneModel)answer[2];
                int sceneId = _pendingId;
                _pendingId = -1;
                try {
                    if (model == null) {
                        model = _repo.loadSceneModel(sceneId);
                    } else {
                        _repo.storeSceneModel(model);
                    }
                } catch (Exception e) {
                    log.warning("Scene store failed [scene=" + sceneId + "]: " + e);
                }
                _scene = _factory.a(model, config);
                if (then != null) {
                    then.requestProcessed(result);
                }
                _ctx.getLocationDirector().didMoveTo(((Integer)answer[0]).intValue(), config);
            }
            public void requestFailed (String reason) {
                int sceneId = _pendingId;
                _pendingId = -1;
                if (then != null) {
                    then.requestFailed(reason);
                }
                _ctx.getLocationDirector().failedToMoveTo(sceneId, reason);
            }
        };
    }

    protected static final Logger log = Logger.getLogger("whirled");

    protected ap _ctx;
    protected SceneRepository _repo;
    protected af8 _factory;
    protected f6 _scene;
    protected int _pendingId = -1;
    protected SceneMarshaller _marsh = new SceneMarshaller();
}
