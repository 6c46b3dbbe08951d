package com.garrotia.yohoho.crew.client;

import com.samskivert.util.ObserverList;
import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.crowd.chat.client.cd;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.InvocationService.ResultListener;
import com.garrotia.presents.client.dq;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.b8;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.dn;
import com.garrotia.presents.dobj.ez;
import com.garrotia.util.MessageBundle;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.client.ConfirmationCallback;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.chat.RequestReporter;
import com.garrotia.yohoho.crew.data.CrewInvitation;
import com.garrotia.yohoho.crew.data.CrewMemberInfo;
import com.garrotia.yohoho.crew.data.CrewObject;
import com.garrotia.yohoho.crew.data.CrewPolitics;
import com.garrotia.yohoho.crew.CrewLog;
import com.garrotia.yohoho.crew.util.CrewRankUtil;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.flag.util.FlagUtil;
import com.garrotia.yohoho.swing.Dialogs;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Client-side tracker for the player's two crew memberships: the regular crew and the jobbing
 * crew. Each per-crew method takes a jobbing flag that picks which of the paired fields it uses.
 */
public class CrewDirector
    extends dq
    implements CrewPolitics, dn, ez
{
    public CrewDirector (YoClientContext ctx)
    {
        super(ctx);
        _ctx = ctx;
    }

    /**
     * Returns a reference to our crew's distributed object, or null if
     * we have no crew or its object has not yet been received.
     */
    public CrewObject getCrewObject (boolean jobbing)
    {
        // Null until objectAvailable stores the object, and again after clearCrewObject or logoff.
        return jobbing ? _jobbobj : _crewobj;
    }

    /**
     * Returns information on the named crew member.
     */
    public CrewMemberInfo getMember (String username, boolean jobbing)
    {
        CrewObject cobj = getCrewObject(jobbing);
        return (cobj == null) ? null : (CrewMemberInfo)cobj.members.get(username);
    }

    /**
     * Returns our crew id (or zero if we are not a crew member).
     */
    public int getCrewId (boolean jobbing)
    {
        // Reads the user object directly, so this needs _user to be set in b and not yet cleared
        // by logoff.
        return jobbing ? _user.jobbingCrewId : _user.crewId;
    }

    /**
     * Checks to see whether the specified user is a member of our crew.
     */
    public boolean hasMember (String username, boolean jobbing)
    {
        CrewObject crew = getCrewObject(jobbing);
        return (crew == null) ? false : crew.members.containsKey(username);
    }

    /**
     * Returns true if we are in a crew to which the specified crew id
     * belongs.
     */
    public boolean isInCrew (int crewId)
    {
        // A zero id never matches, since zero means no crew. Unlike the other queries, either
        // membership counts here.
        return (crewId != 0) && (_user != null) &&
            ((_user.crewId == crewId) || (_user.jobbingCrewId == crewId));
    }

    /**
     * Registers the supplied crew status listener.
     */
    public void addStatusListener (CrewStatusListener listener, boolean jobbing)
    {
        //  register this listener as a status listener
        ObserverList listeners = getStatusListeners(jobbing);
        listeners.add(listener);
    }

    /**
     * Removes the specified crew status listener.
     */
    public void removeStatusListener (CrewStatusListener listener, boolean jobbing)
    {
        ObserverList listeners = getStatusListeners(jobbing);
        listeners.remove(listener);
    }

    /**
     * Looks up the crews matching the supplied name and displays them.
     */
    public void lookupCrew (final String name)
    {
        // The name is kept so the result panel can show what was searched for.
        _crewService.getMatchingCrews(_ctx.getClient(), name, new ResultListener() {
            public void requestProcessed (Object result) {
                new CrewWhoPanel(_ctx, name, (CrewService.CrewWhoInfo[])result);
            }
            public void requestFailed (String cause) {
                _ctx.showMessage("client.crew", cause);
            }
        });
    }

    /**
     * Returns the dobject speak service for our crew, or null if we
     * have none.
     */
    public cd getCrewChatTarget (boolean jobbing)
    {
        // if this is possible we want to warn about it
        if (getCrewId(jobbing) == 0) {
            CrewLog.warning(
                "Requested to speak to crew while un-crewed " +
                "[jobbing=" + jobbing + "].");
            return null;
        }

        CrewObject cobj = getCrewObject(jobbing);
        if (cobj != null) {
            return cobj.speakService;
        } else {
            CrewLog.warning(
                "Can't issue crew speak, have no crew object " +
                "[jobbing=" + jobbing + "].");
            return null;
        }
    }

    /**
     * Invites the specified player to join our crew.
     */
    public void offerJob (final String invitee, final boolean jobbing)
    {
        // This always checks the regular crew object, even for a jobbing invite, and its name
        // fills the confirmation text. So any invite needs the regular crew object.
        CrewObject cobj = getCrewObject(false);
        if (cobj == null) {
            CrewLog.warning("Attempt to invite member but no crew object.");
            return;
        }

        // Jobbing invitations go straight to the server; regular ones wait for the player to
        // confirm.
        if (jobbing) {
            _crewService.inviteIntoCrew(
                _ctx.getClient(), invitee, jobbing, _inviteListener);
        } else {
            MessageBundle bundle = UiFactory.clientCrew.getMessages();
            String title = bundle.b("m.invite_confirm_title");
            String msg = MessageBundle.b(
                "m.invite_confirm", invitee, cobj.name);
            String text = bundle.c(msg);
            ConfirmationCallback callback = new ConfirmationCallback() {
                public void resultPosted (int button, Object result) {
                    // Only button 0 sends the invitation; any other button drops it.
                    if (button == 0) {
                        _crewService.inviteIntoCrew(
                            _ctx.getClient(), invitee, jobbing, _inviteListener);
                    }
                }
            };
            Dialogs.showMessage(_ctx, title, text, callback);
        }
    }

    /**
     * Planks the specified player.
     */
    public void plankMember (String user)
    {
        _crewService.plank(
            _ctx.getClient(), user, new RequestReporter(_ctx, "client.crew", "m.plank_failed"));
    }

    /**
     * Responds to an invitation to join a crew.
     */
    public void respondToInvite (boolean accept)
    {
        // Copy the destination now, because the fields are reset once the response is processed
        // and a later invitation could overwrite them before then.
        final int vid = _invVesselId;
        final int sid = _invSceneId;

        _crewService.respondToInvite(
            _ctx.getClient(), accept, new RequestReporter(_ctx, "client.crew", "m.respond_failed") {
            public void requestProcessed () {
                super.requestProcessed();
                // Warp only on acceptance, and only if the invitation named a vessel; zero means
                // it named none.
                if (vid != 0 && accept) {
                // and take the player to the provided vessel
                    int zoneId = sk.a((byte) 2, vid);
                    super._ctx.getZoneDirector().a(zoneId, sid);
                }
                // Reset after every processed response, accepted or not, so the next invitation
                // never inherits a stale destination.
                _invVesselId = 0;
                _invSceneId = 0;
            }
        });

        if (accept) {
            // Runs as soon as the acceptance is sent, without waiting for the server's reply.
            _ctx.getWorldPanel().selectSidebarTab(0);
        }
    }

    /**
     * Changes the rank of the specified player.
     */
    public void rankMember (String username, byte rank, String message)
    {
        _crewService.rankMember(
            _ctx.getClient(), username, rank, message,
            new RequestReporter(_ctx, "client.crew", "m.rank_failed"));
    }

    /**
     * Changes the title of the specified player.
     */
    public void titleMember (String username, int title)
    {
        _crewService.titleMember(
            _ctx.getClient(), username, title,
            new RequestReporter(_ctx, "client.crew", "m.title_failed"));
    }

    /**
     * Expels the specified member from the crew.
     */
    public void expelMember (String username, String message)
    {
        _crewService.expelMember(
            _ctx.getClient(), username, message,
            new RequestReporter(_ctx, "client.crew", "m.expel_failed"));
    }

    /**
     * Asks to have ourselves removed from the crew.
     */
    public void leaveCrew (boolean jobbing)
    {
        CrewObject cobj = getCrewObject(jobbing);
        if (cobj == null) {
            return;
        }

        // clear out this crew object
        clearCrewObject(jobbing);
        // getCrewId reads the user object, not the crew object, so clearing the local object first
        // still sends the right crew id.
        _crewService.leaveCrew(
            _ctx.getClient(), _user.username, getCrewId(jobbing),
            new RequestReporter(_ctx, "client.crew", "m.leave_failed"));
    }

    /**
     * Requests that we be added to the list of crews with jobs.
     */
    public void addJobNotice ()
    {
        _crewService.addJobNotice(_ctx.getClient());
    }

    /**
     * Requests that the specified job notice be removed.
     */
    public void removeJobNotice (int cid)
    {
        // The zone is read from the user object at call time.
        int zoneId = _ctx.getUserObject().zoneId;
        _crewService.removeJobNotice(_ctx.getClient(), zoneId, cid);
    }

    /**
     * Sends a message only to officers of the crew.
     */
    public void sendOfficerChat (String message)
    {
        _crewService.sendOfficerChat(
            _ctx.getClient(), message, new AdminMarshaller$1() {
            public void requestFailed (String reason) {
                reason = MessageBundle.a("m.officer_chat_failed", reason);
                _ctx.showMessage("client.crew", reason);
            }
        });
    }

    protected ObserverList getStatusListeners (boolean jobbing)
    {
        return jobbing ? _jobblisteners : _crewlisteners;
    }

    protected void notifyStatusListeners (ObserverList listeners)
    {
        // The size is read once, so listeners must not add or remove themselves from this list
        // while being notified.
        for (int ii = 0, ll = listeners.size(); ii < ll; ii++) {
            ((CrewStatusListener)listeners.get(ii)).crewStatusUpdated();
        }
    }

    /**
     * Attaches to the user object, subscribes to any crews it already names and shows an
     * invitation that arrived before we were listening. Later crew oid changes reach
     * attributeChanged.
     */
    @Override
    protected void b (av client)
    {
        super.b(client);

        _user = (YoUserObject)client.i();
        _user.addListener(this);

        // subscribe to our crew if we're in one
        b8 omgr = _ctx.getDObjectManager();
        // Zero means no crew of that kind. The oid is recorded before subscribing so
        // objectAvailable can tell which crew the object belongs to.
        if ((_crewoid = _user.crewOid) != 0) {
            omgr.a(_crewoid, this);
        }
        if ((_jobboid = _user.jobbingCrewOid) != 0) {
            omgr.a(_jobboid, this);
        }

        // see if we have a pending invitation
        if (_user.invite != null) {
            showPendingInvite();
        }
    }

    @Override
    public void clientDidLogoff (av client)
    {
        super.clientDidLogoff(client);

        // clear out our services
        _crewService = null;

        if (_user != null) {
            _user.removeListener(this);
            _user = null;
        }

        // clear our references
        _pendingInvite = null;
        // objectAvailable stores an object only if its oid matches one of these.
        _crewoid = _jobboid = -1;
        _crewobj = null;
        _jobbobj = null;
    }

    // documentation inherited
    public void objectAvailable (DObject object)
    {
        int oid = object.getOid();
        // Objects from a subscription whose oid has since been replaced or cleared arrive here and
        // are ignored.
        if ((oid != _crewoid) && (oid != _jobboid)) {
            CrewLog.warning("Received object available for unknown object " +
                            "[object=" + object + "].");
            return;
        }

        // If both oids are equal, the jobbing slot wins.
        boolean jobbing = (oid == _jobboid);
        if (jobbing) {
            _jobbobj = (CrewObject)object;
        } else {
            _crewobj = (CrewObject)object;
        }
        // Hooks the object into chat under a separate name per crew kind; clearCrewObject undoes
        // this.
        _ctx.getChatDirector().a(
            object, jobbing ? "jcrewChat" : "crewChat");

        // alert all listeners that the crew object is available
        notifyStatusListeners(getStatusListeners(jobbing));
    }

    // documentation inherited
    public void requestFailed (int oid, cq failure)
    {
        CrewLog.warning("Aiya! Unable to fetch object " +
                        "[oid=" + oid + ", reason=" + failure + "].");
    }

    /**
     * Clears out the specified crew object and unsubscribes from it.
     */
    protected void clearCrewObject (boolean jobbing)
    {
        // No-op if the object never arrived. The oid then stays set, so a pending subscription is
        // still accepted when it arrives.
        CrewObject cobj = getCrewObject(jobbing);
        if (cobj != null) {
            _ctx.getChatDirector().a(cobj);
            _ctx.getDObjectManager().b(cobj.getOid(), this);
            if (jobbing) {
                _jobbobj = null;
                // Zero marks no crew here, unlike the -1 set at logoff.
                _jobboid = 0;
            } else {
                _crewobj = null;
                _crewoid = 0;
            }
        }
    }

    // documentation inherited from ez
    public void attributeChanged (AttributeChangedEvent event)
    {
        String name = event.getName();
        // Only the two oid fields cause a resubscription; rank, flagRank and invite changes only
        // produce messages or dialogs.
        if (name.equals("crewOid")) {
            resetCrew(false);

        } else if (name.equals("jobbingCrewOid")) {
            resetCrew(true);

        } else if (name.equals("rank")) {
            // Rank zero, used for jobbers, produces no message.
            if (_user.rank > 0) {
                String msg = CrewRankUtil.getRankLabel(_user.rank);
                msg = MessageBundle.a("m.crew_rank_changed", msg);
                _ctx.reportMessage("client.crew", msg);
            }

        } else if (name.equals("flagRank")) {
            String msg = FlagUtil.localizedRankName(_user.flagRank, _user.isMale());
            msg = MessageBundle.a("m.flag_rank_changed", msg);
            _ctx.reportMessage("client.flag", msg);

        } else if (name.equals("invite")) {
            showPendingInvite();
        }
    }

    /**
     * Clears the specified crew object and subscribes to the crew oid
     * in the requested user object field, if any.
     */
    protected void resetCrew (boolean jobbing)
    {
        int coid = jobbing ? _user.jobbingCrewOid : _user.crewOid;
        // The old object is unsubscribed before the new oid is recorded, so a late arrival of the
        // old object is rejected by objectAvailable.
        clearCrewObject(jobbing);
        if (coid != 0) {
            _ctx.getDObjectManager().a(coid, this);
            if (jobbing) {
                _jobboid = coid;
            } else {
                _crewoid = coid;
            }
        } else {
            // With no new crew there will be no objectAvailable call, so listeners are told here
            // and will see a null crew object.
            notifyStatusListeners(getStatusListeners(jobbing));
        }
    }

    /**
     * Creates and dispatches a crew invitation dialog if we have a
     * pending invitation.
     */
    protected void showPendingInvite ()
    {
        // close any old invitation panel
        if (_pendingInvite != null) {
            // The previous panel is always dismissed first, so at most one is shown. A null or
            // non-crew invite only closes it.
            _ctx.getWorldPanel().removeInfoItem(_pendingInvite);
            _pendingInvite = null;
        }

        if (_user.invite instanceof CrewInvitation) {
            CrewInvitation invite = (CrewInvitation)_user.invite;

            // if we are ignoring the player who sent the invitation,
            // automatically turn down the invitation without ever
            // bothering the user
            if (_ctx.getChatDirectorService().a(invite.inviter)) {
                // Declining goes through respondToInvite, so the stored vessel and scene are still
                // reset when the reply is processed.
                respondToInvite(false);
                return;
            }

            // create a confirmation panel with the details
            CrewLog.info("Received crew invitation [invite=" + invite + "].");

            String msg = MessageBundle.b(
                invite.jobbing ? "m.invite_jobbing_desc" : "m.invite_desc",
                invite.crewName, invite.inviter);
            _ctx.getChatDirector().c("client.crew", msg);

            // also pull up the separate invitation dialog
            _pendingInvite = new InvitationPanel(_ctx, invite);
            _pendingInvite.showAttention();
            // respondToInvite reads these when the player answers the panel.
            _invVesselId = invite.vesselId;
            _invSceneId = invite.sceneId;
        }
    }

    // documentation inherited
    @Override
    protected void a (av client)
    {
        super.a(client);

        // _crewService is null until this runs and again after logoff, so the request methods need
        // a live connection.
        _crewService = (CrewService)client.b(CrewService.class);
    }

    /** Shared invitation result listener. */
    protected InviteDeliveryListener _inviteListener = new InviteDeliveryListener() {
        // The confirmation text depends on the crew kind; a failure shows the server's reason
        // wrapped in m.invite_failed.
        public void inviteDelivered (String username, boolean jobbing) {
            String msg = MessageBundle.b((jobbing) ? "m.job_invite_sent" :
                                         "m.invite_sent", username);
            _ctx.showMessage("client.crew", msg);
        }
        public void requestFailed (String reason) {
            reason = MessageBundle.a("m.invite_failed", reason);
            _ctx.showMessage("client.crew", reason);
        }
    };

    /** A reference to our context. */
    protected YoClientContext _ctx;

    /** The invitation panel currently being displayed, if any. */
    protected InvitationPanel _pendingInvite;

    /** The service via which we request crew-related actions. */
    protected CrewService _crewService;

    /** A reference to our user object. */
    protected YoUserObject _user;

    /** Our crew distributed object. */
    protected CrewObject _crewobj, _jobbobj;

    /** Our crew and jobbing crew oids. */
    protected int _crewoid, _jobboid;

    /** The crew status listeners. */
    protected ObserverList _crewlisteners = new ObserverList(ObserverList.SAFE_IN_ORDER_NOTIFY);
    protected ObserverList _jobblisteners = new ObserverList(ObserverList.SAFE_IN_ORDER_NOTIFY);

    /** Contains the vessel id to warp to if our invitation is accepted. */
    protected int _invVesselId = 0;
    protected int _invSceneId = 0;
}
