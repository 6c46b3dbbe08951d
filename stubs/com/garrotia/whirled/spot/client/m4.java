// Stand-in for the engine's spot director (moves us between spots, through portals and into clusters).
package com.garrotia.whirled.spot.client;

import com.samskivert.util.ResultListener;
import com.garrotia.crowd.chat.client.d3;
import com.garrotia.crowd.client.dl;
import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.client.c4;
import com.garrotia.presents.dobj.AttributeChangeListener;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.dn;
import com.garrotia.whirled.client.f1;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.spot.data.Location;
import com.garrotia.whirled.spot.data.Portal;
import com.garrotia.whirled.spot.data.h7;
import com.garrotia.whirled.spot.data.j7;
import com.garrotia.whirled.util.ap;

public class m4
{
    public m4 (ap ctx, dl occdir, f1 scdir)
    {
        _ctx = ctx;
        _scdir = scdir;
        // the server puts us in a cluster (or takes us out) by our user object's cluster field
        c4 observer = new c4() {
            public void clientObjectDidChange (Client client) {
                client.getClientObject().addListener(new AttributeChangeListener() {
                    public void attributeChanged (AttributeChangedEvent event) {
                        Object clobj = _ctx.getClient().getClientObject();
                        if (clobj instanceof j7 &&
                            event.getName().equals(((j7)clobj).getClusterField())) {
                            listenToCluster(event.getIntValue());
                        }
                    }
                });
            }
            public void clientDidLogon (Client client) {
                clientObjectDidChange(client);
            }
        };
        ctx.getClient().a(observer);
        if (ctx.getClient().getClientObject() != null) {
            observer.clientObjectDidChange((Client)ctx.getClient());
        }
    }

    /** Hands the chat of our cluster to the chat director. */
    public void a (d3 chatdir)
    {
        _chatdir = chatdir;
    }

    public boolean a (int portalId)
    {
        return traversePortal(portalId, null);
    }

    /** Asks the server to take us through the portal of our scene; false if it cannot be tried. */
    public boolean traversePortal (int portalId, ResultListener rl)
    {
        Portal portal = (_scdir.a() instanceof h7) ? ((h7)_scdir.a()).a(portalId) : null;
        if (portal == null) {
            log("No portal " + portalId + " in " + _scdir.a() + ".");
            return false;
        }
        if (!_scdir.mayMoveTo(portal.targetSceneId)) {
            return false;
        }
        _marsh.traversePortal(_ctx.getClient(), _scdir.a().a(), portalId,
                              _scdir.cachedVersion(portal.targetSceneId),
                              _scdir.moveListener(adapt(rl, null)));
        return true;
    }

    /** Asks the server to move us to the location in our scene. */
    public void moveTo (Location loc, ResultListener rl)
    {
        changeLocation(loc, adapt(rl, null));
    }

    public void a (Location loc, ResultListener listener)
    {
        changeLocation(loc, adapt(null, listener));
    }

    /** Asks the server to put us in a cluster with the body (or in the cluster) of the oid. */
    public void joinCluster (int friendOid, final ResultListener rl)
    {
        _marsh.joinCluster(_ctx.getClient(), friendOid, new InvocationService.ResultListener() {
            public void requestProcessed (Object result) {
                listenToCluster(((Integer)result).intValue());
                if (rl != null) {
                    rl.requestCompleted(result);
                }
            }
            public void requestFailed (String reason) {
                if (rl != null) {
                    rl.requestFailed(new Exception(reason));
                }
            }
        });
    }

    /** Speaks to our cluster; false if we are in none. */
    public boolean requestClusterSpeak (String message, byte mode)
    {
        if (_cluster == null) {
            return false;
        }
        // a refusal (as of a shunned pirate's speech) is told to the speaker
        _marsh.clusterSpeak(_ctx.getClient(), message, mode,
                            new InvocationService.InvocationListener() {
            public void requestFailed (String reason) {
                if (_chatdir != null) {
                    _chatdir.b(null, reason);
                }
            }
        });
        return true;
    }

    /** Notes the portal by which we stand in our scene. */
    public void setPortalId (int portalId)
    {
        _portalId = portalId;
    }

    protected void listenToCluster (int clusterOid)
    {
        if (_cluster != null && _chatdir != null) {
            _chatdir.a(_cluster);
        }
        _cluster = null;
        if (clusterOid == 0) {
            return;
        }
        _ctx.getClient().g().a(clusterOid, new dn() {
            public void objectAvailable (DObject object) {
                _cluster = object;
                if (_chatdir != null) {
                    _chatdir.a(object, "clusterChat");
                }
            }
            public void requestFailed (int oid, cq cause) {
                log("Cannot reach cluster " + oid + ": " + cause.getMessage());
            }
        });
    }

    protected void changeLocation (Location loc, InvocationService.ResultListener listener)
    {
        if (_scdir.a() == null) {
            listener.requestFailed("m.not_in_scene");
        } else {
            _marsh.changeLocation(_ctx.getClient(), _scdir.a().a(), loc, listener);
        }
    }

    protected InvocationService.ResultListener adapt (final ResultListener rl, final ResultListener listener)
    {
        return new InvocationService.ResultListener() {
            public void requestProcessed (Object result) {
                if (rl != null) {
                    rl.requestCompleted(result);
                }
                if (listener != null) {
                    listener.requestCompleted(result);
                }
            }
            public void requestFailed (String reason) {
                if (rl != null) {
                    rl.requestFailed(new Exception(reason));
                }
                if (listener != null) {
                    listener.requestFailed(new Exception(reason));
                }
            }
        };
    }

    protected void log (String message)
    {
        java.util.logging.Logger.getLogger("whirled").info(message);
    }

    protected ap _ctx;
    protected f1 _scdir;
    protected d3 _chatdir;
    protected DObject _cluster;
    protected int _portalId = -1;
    protected SceneMarshaller _marsh = new SceneMarshaller();
}
