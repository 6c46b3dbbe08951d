// Stand-in for the server's social services: mateys (invitations, answers, removal) and complaints.
package com.garrotia.presents.server;

import com.garrotia.presents.data.InvocationMarshaller.ConfirmMarshaller;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.yohoho.data.PirateMarshaller;
import com.garrotia.yohoho.data.PresenceEntry;
import com.garrotia.yohoho.data.YoUserObject;

import java.util.ArrayList;
import java.util.HashSet;

public class SocialHandlers
{
    /** The receiver code of the client's PirateServiceDispatcher (matey invitations). */
    public static final String MATEY_RECEIVER = "f99126d44243e4b56d1e52ad3afade26";

    /** The complaints registered: "complainer|pirate|place|text". */
    public static final ArrayList complaints = new ArrayList();

    /** Registers the social handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // pending invitations: "invitee|inviter" (lower case)
        final HashSet invites = new HashSet();

        // inviteMatey (name): the named pirate, who must be on line, is asked
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.INVITE_MATEY,
                                (caller, args) -> {
            YoUserObject user = (YoUserObject)caller;
            YoUserObject matey = online((String)args[0]);
            if (matey == null || matey == user) {
                throw new InvocationException("m.user_not_online");
            }
            invites.add(key(matey.username, user.username));
            server.sendNotification(matey.getOid(), MATEY_RECEIVER, 1,
                                    new Object[] { user.username });
            ((ConfirmMarshaller)args[1]).requestProcessed();
        });

        // respondToMateyInvite (name, agree): answers a pending invitation of the named pirate;
        // agreeing makes each the other's matey
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.RESPOND_TO_MATEY_INVITE,
                                (caller, args) -> {
            YoUserObject user = (YoUserObject)caller;
            String inviter = (String)args[0];
            if (!invites.remove(key(user.username, inviter))) {
                throw new InvocationException("m.no_such_pirate");
            }
            if (((Boolean)args[1]).booleanValue()) {
                YoUserObject other = online(inviter);
                addMatey(user, (other == null) ? inviter : other.username, other != null);
                if (other != null) {
                    addMatey(other, user.username, true);
                }
            }
            ((ConfirmMarshaller)args[2]).requestProcessed();
        });

        // removeMatey (name): each stops being the other's matey
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.REMOVE_MATEY,
                                (caller, args) -> {
            YoUserObject user = (YoUserObject)caller, other = online((String)args[0]);
            if (user.mateys.containsKey(args[0])) {
                user.removeFromMateys((String)args[0]);
            }
            if (other != null && other.mateys.containsKey(user.username)) {
                other.removeFromMateys(user.username);
            }
        });

        // registerComplaint (name, text): kept for the ocean's staff with where the pirate is;
        // one a minute per complainer
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.REGISTER_COMPLAINT,
                                (caller, args) -> {
            YoUserObject user = (YoUserObject)caller, pirate = online((String)args[0]);
            if (pirate == null) {
                throw new InvocationException("m.no_such_pirate");
            }
            if (user.complaintThrottle.a(System.currentTimeMillis())) {
                throw new InvocationException("m.complaint_throttled");
            }
            String complaint = user.username + "|" + pirate.username + "|" +
                InfoHandlers.placeName(PlaceRegistry.get(), pirate) + "|" + args[1];
            complaints.add(complaint);
            PresentsServer.log.info("Complaint: " + complaint);
            ((ConfirmMarshaller)args[2]).requestProcessed();
        });
    }

    protected static YoUserObject online (String name)
    {
        Object body = PlaceRegistry.get().findBody(name);
        return (body instanceof YoUserObject) ? (YoUserObject)body : null;
    }

    protected static String key (String invitee, String inviter)
    {
        return (invitee + "|" + inviter).toLowerCase();
    }

    protected static void addMatey (YoUserObject user, String name, boolean online)
    {
        if (!user.mateys.containsKey(name)) {
            user.addToMateys(new PresenceEntry(name, online));
        }
    }
}
