/*
 * Sends admin requests to the server's YoAdminService and turns the replies into messages and
 * client moves. The service reference is fetched in a(Client) and dropped on logoff. Zone and
 * player moves share _pendingName, which allows only one outstanding move at a time. It is set
 * when a lookup is sent and cleared by the matching success or failure callback, or by logoff.
 * Report and command requests have no such guard and may overlap.
 */
package com.garrotia.yohoho.admin.client;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.dq;
import com.garrotia.util.a8;
import com.garrotia.whirled.spot.data.Location;
import com.garrotia.yohoho.admin.AdminLog;
import com.garrotia.yohoho.admin.data.AdminStatusService;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Uses the {@link YoAdminService} to make admin requests of the server
 * and handles the responses to them.
 */
public class YoAdminClient extends dq
    implements AdminStatusService, YoAdminService.RequestListener
{
    public YoAdminClient (YoClientContext ctx)
    {
        super(ctx);

        _ctx = ctx;
        // Bundle used to build the outstanding-move notice.
        _msgs = _ctx.getMessageManager().a("client.admin");
    }

    public void moveToZone (String who)
    {
        // A second move while one is pending is refused with a message instead of being sent.
        if (_pendingName != null) {
            String msg = _msgs.b("m.outstanding_move");
            _ctx.showMessage("client.admin", msg);
            return;
        }

        _service.locateZone(_ctx.getClient(), who, this);
        // Records the name so the failure callbacks can quote it, and so further moves are blocked
        // until a reply arrives.
        _pendingName = who;
    }

    public void moveToPlayer (String who)
    {
        if (_pendingName != null) {
            String msg = _msgs.b("m.outstanding_move");
            _ctx.showMessage("client.admin", msg);
            return;
        }

        _service.locatePlayer(_ctx.getClient(), who, this);
        _pendingName = who;
    }

    public void requestReport (String reportType)
    {
        _service.getReport(_ctx.getClient(), reportType, this);
    }

    public void runRemoteCommand (String command, String[] args)
    {
        _service.remoteCommand(_ctx.getClient(), command, args, this);
    }

    // from interface YoAdminListener
    public void zoneLocated (String who, int zoneId, int sceneId)
    {
        // Uses the name echoed back by the server rather than _pendingName.
        String msg = a8.b("m.moving_zone", who);
        _ctx.showMessage("client.admin", msg);
        _ctx.getZoneDirector().a(zoneId, sceneId);
        _pendingName = null;
    }

    // from interface YoAdminListener
    public void locateZoneFailed (String reason)
    {
        String msg = a8.a("m.move_zone_failed", a8.d(_pendingName), reason);
        _ctx.showMessage("client.admin", msg);
        _pendingName = null;
    }

    // from interface YoAdminListener
    public void playerLocated (int zoneId, int sceneId, Location loc)
    {
        // Read before _pendingName is cleared just below, because the message names the player
        // being joined.
        String msg = a8.b("m.moving_player", _pendingName);
        _ctx.showMessage("client.admin", msg);
        _pendingName = null;

        // determine where we are currently located and just move over
        YoUserObject user = _ctx.getUserObject();
        // Picks the smallest move needed. For example, from zone 3 scene 7, a reply of zone 3
        // scene 9 changes only the scene, a zone 4 reply changes zone, and zone 3 scene 7 just
        // walks to loc.
        if (user.zoneId != zoneId) {
            // switch zones
            _ctx.getZoneDirector().a(zoneId, sceneId);

        } else if (user.sceneId != sceneId) {
            // switch scenes
            _ctx.getSceneDirector().a(sceneId);

        } else {
            // same scene, so just move to the location
            _ctx.getSpotDirector().a(loc, null);
        }
    }

    // from interface YoAdminListener
    public void locatePlayerFailed (String reason)
    {
        String msg = a8.a("m.move_player_failed", a8.d(_pendingName), reason);
        _ctx.showMessage("client.admin", msg);
        _pendingName = null;
    }

    // from interface YoAdminListener
    public void gotReport (String report)
    {
        // Reports are wrapped in the m.got_report message, unlike command results.
        String msg = a8.b("m.got_report", report);
        _ctx.showMessage("client.admin", msg);
    }

    // from interface YoAdminListener
    public void gotResult (String result)
    {
        // Command results are shown exactly as the server sent them.
        _ctx.showMessage("client.admin", result);
    }

    // reports a failed admin service request
    public void requestFailed (String reason)
    {
        // Logged as a warning and also shown to the user as is.
        AdminLog.logWarning("Aiya! Admin service request failed " +
                           "[reason=" + reason + "].");
        _ctx.showMessage("client.admin", reason);
    }

    // from a client observer
    public void clientDidLogoff (Client client)
    {
        super.clientDidLogoff(client);
        // Cleared so no move stays pending across sessions.
        _service = null;
        _pendingName = null;
    }

    // from class dq
    protected void a (Client client)
    {
        super.a(client);
        // Looks up the service proxy from the client by its interface class.
        _service = (YoAdminService)client.b(YoAdminService.class);
    }

    protected YoClientContext _ctx;
    protected YoAdminService _service;
    protected a8 _msgs;
    /**
     * Non-null exactly while a zone or player lookup awaits its reply.
     */
    protected String _pendingName;
}
