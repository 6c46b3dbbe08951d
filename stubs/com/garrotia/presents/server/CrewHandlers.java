// Stand-in for the server's crew services: the world's crews in memory, their lookups and their officers' commands.
package com.garrotia.presents.server;

import com.garrotia.crowd.chat.data.SpeakMarshaller;
import com.garrotia.crowd.chat.data.UserMessage;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.data.InvocationMarshaller.ConfirmMarshaller;
import com.garrotia.presents.data.InvocationMarshaller.ListenerMarshaller;
import com.garrotia.presents.data.InvocationMarshaller.ResultMarshaller;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.util.StreamableArrayList;
import com.garrotia.yohoho.bboard.data.BBoardMarshaller;
import com.garrotia.yohoho.bboard.data.BBoardObject;
import com.garrotia.yohoho.bboard.data.Notice;
import com.garrotia.yohoho.crew.client.CrewService;
import com.garrotia.yohoho.crew.data.CrewInvitation;
import com.garrotia.yohoho.crew.data.CrewJobNotice;
import com.garrotia.yohoho.crew.data.CrewMarshaller;
import com.garrotia.yohoho.crew.data.CrewMemberInfo;
import com.garrotia.yohoho.crew.data.CrewObject;
import com.garrotia.yohoho.crew.data.CrewRanks;
import com.garrotia.yohoho.data.PirateInfo;
import com.garrotia.yohoho.data.PirateMarshaller;
import com.garrotia.yohoho.data.YoUserObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CrewHandlers
{
    /** The world's crews, by crew id. */
    public static final HashMap crews = new HashMap();

    /**
     * Reads the world file's crew.N entries (N the crew id): its name, its members, "name
     * rank" each (rank as in CrewRanks.rankNames, 5 the captain; a third number his flag rank)
     * and the flag it flies (optional), "flag-id flag-name".
     */
    public static void readWorld (PresentsServer server, World world)
    {
        for (int cc = 1; world.get("crew." + cc + ".name") != null; cc++) {
            CrewObject crew = new CrewObject();
            crew.crewId = cc;
            crew.name = world.get("crew." + cc + ".name").trim();
            crew.founded = System.currentTimeMillis();
            for (String mdef : world.get("crew." + cc + ".members").trim().split("\\s*,\\s*")) {
                String[] bits = mdef.split("\\s+");
                crew.members.add(new CrewMemberInfo(bits[0], 0, Byte.parseByte(bits[1]), 0,
                    (bits.length > 2) ? Byte.parseByte(bits[2]) : (byte)0));
            }
            String flag = world.get("crew." + cc + ".flag");
            if (flag != null) {
                String[] bits = flag.trim().split("\\s+", 2);
                crew.flagId = Integer.parseInt(bits[0]);
                crew.flag = bits[1];
            }
            server.omgr.registerObject(crew);
            crew.speakService = new SpeakMarshaller(crew.getOid());
            crews.put(new Integer(cc), crew);
        }
    }

    /** Registers the crew handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // choosePirate: a pirate who is a member of a crew is in it, at his rank, and on line
        final PresentsServer.Handler choose = (PresentsServer.Handler)PresentsServer._handlers.get(
            PirateMarshaller.class.getName() + "#" + PirateMarshaller.CHOOSE_PIRATE);
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.CHOOSE_PIRATE,
                                (caller, args) -> {
            choose.handle(caller, args);
            YoUserObject user = (YoUserObject)caller;
            for (Iterator iter = crews.values().iterator(); iter.hasNext(); ) {
                CrewObject crew = (CrewObject)iter.next();
                CrewMemberInfo cmi = (CrewMemberInfo)crew.members.get(user.username);
                if (cmi != null) {
                    cmi = (CrewMemberInfo)cmi.clone();
                    cmi.online = true;
                    crew.updateMembers(cmi);
                    user.setRank(cmi.rank);
                    user.setFlagRank(cmi.flagRank);
                    user.setTitle(cmi.title);
                    user.setCrewId(crew.crewId);
                    user.setCrewOid(crew.getOid());
                }
            }
        });

        // getPirateInfo: a pirate's crew, rank and title are those of his crew's member entry
        final PresentsServer.Handler pinfo = (PresentsServer.Handler)PresentsServer._handlers.get(
            PirateMarshaller.class.getName() + "#" + PirateMarshaller.GET_PIRATE_INFO);
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.GET_PIRATE_INFO,
                                (caller, args) -> {
            final PirateMarshaller.InfoMarshaller answer = (PirateMarshaller.InfoMarshaller)args[1];
            args[1] = new PirateMarshaller.InfoMarshaller() {
                public void gotPirateInfo (PirateInfo info) {
                    for (Iterator iter = crews.values().iterator(); iter.hasNext(); ) {
                        CrewObject crew = (CrewObject)iter.next();
                        CrewMemberInfo cmi = (CrewMemberInfo)crew.members.get(info.username);
                        if (cmi != null) {
                            info.crewId = crew.crewId;
                            info.crew = crew.name;
                            info.flagId = crew.flagId;
                            info.flag = crew.flag;
                            info.rank = cmi.rank;
                            info.title = cmi.title;
                        }
                    }
                    answer.gotPirateInfo(info);
                }
            };
            pinfo.handle(caller, args);
        });

        // rankMember (target, rank, reason): an officer who may propose ranks a member
        PresentsServer.register(CrewMarshaller.class, CrewMarshaller.RANK_MEMBER,
                                (caller, args) -> {
            CrewObject crew = officersCrew(caller);
            byte rank = ((Byte)args[1]).byteValue();
            if (!crew.mayPropose(((YoUserObject)caller).rank) || rank < 1 ||
                rank >= CrewRanks.rankNames.length) {
                throw new InvocationException("m.access_denied");
            }
            CrewMemberInfo cmi = member(crew, (String)args[0]);
            cmi.rank = rank;
            crew.updateMembers(cmi);
            for (Iterator iter = online(server, crew).iterator(); iter.hasNext(); ) {
                YoUserObject target = (YoUserObject)iter.next();
                if (target.username.equals(cmi.username)) {
                    target.setRank(rank);
                }
            }
            ((ConfirmMarshaller)args[3]).requestProcessed();
        });
        // titleMember (target, title): an officer titles a member of lower rank
        PresentsServer.register(CrewMarshaller.class, CrewMarshaller.TITLE_MEMBER,
                                (caller, args) -> {
            CrewObject crew = officersCrew(caller);
            CrewMemberInfo cmi = member(crew, (String)args[0]);
            int title = ((Integer)args[1]).intValue();
            if (cmi.rank >= ((YoUserObject)caller).rank || title < 0 ||
                title >= CrewRanks.titleNames.length) {
                throw new InvocationException("m.access_denied");
            }
            cmi.title = title;
            crew.updateMembers(cmi);
            for (Iterator iter = online(server, crew).iterator(); iter.hasNext(); ) {
                YoUserObject target = (YoUserObject)iter.next();
                if (target.username.equals(cmi.username)) {
                    target.setTitle(title);
                }
            }
            ((ConfirmMarshaller)args[2]).requestProcessed();
        });
        // expelMember (target, reason): an officer puts a member of lower rank out of the crew
        PresentsServer.register(CrewMarshaller.class, CrewMarshaller.EXPEL_MEMBER,
                                (caller, args) -> {
            CrewObject crew = officersCrew(caller);
            CrewMemberInfo cmi = member(crew, (String)args[0]);
            if (cmi.rank >= ((YoUserObject)caller).rank) {
                throw new InvocationException("m.access_denied");
            }
            leave(server, crew, cmi.username);
            ((ConfirmMarshaller)args[2]).requestProcessed();
        });
        // leaveCrew (name, crewId): the caller leaves his crew
        PresentsServer.register(CrewMarshaller.class, CrewMarshaller.LEAVE_CREW,
                                (caller, args) -> {
            CrewObject crew = (CrewObject)crews.get(args[1]);
            if (crew == null || !crew.members.containsKey(((YoUserObject)caller).username)) {
                throw new InvocationException("m.not_in_crew");
            }
            leave(server, crew, ((YoUserObject)caller).username);
            ((ConfirmMarshaller)args[2]).requestProcessed();
        });
        // sendOfficerChat (message): to the crew's officers on line, as crew chat
        PresentsServer.register(CrewMarshaller.class, CrewMarshaller.SEND_OFFICER_CHAT,
                                (caller, args) -> {
            CrewObject crew = officersCrew(caller);
            for (Iterator iter = online(server, crew).iterator(); iter.hasNext(); ) {
                YoUserObject officer = (YoUserObject)iter.next();
                if (officer.rank >= 3) {
                    // mode 5: "crew_officer" in ChatModes.modeNames
                    UserMessage msg = new UserMessage(
                        ((YoUserObject)caller).username, (String)args[0], (byte)5);
                    msg.localtype = "crewChat";
                    officer.postMessage(PlaceObject.CHAT_NOTIFICATION, new Object[] { msg });
                }
            }
        });

        // plank (target): an officer puts a jobbing member (rank 0) out of the crew, no reason asked
        PresentsServer.register(CrewMarshaller.class, CrewMarshaller.PLANK, (caller, args) -> {
            CrewObject crew = officersCrew(caller);
            if (!crew.members.containsKey(args[0])) {
                throw new InvocationException("m.not_crew_member");
            }
            if (member(crew, (String)args[0]).rank != 0) {
                throw new InvocationException("m.access_denied");
            }
            leave(server, crew, (String)args[0]);
        });

        // addJobNotice (): an officer advertises his crew's jobs on the notice board of his zone,
        // in place of a notice he posted before
        PresentsServer.register(CrewMarshaller.class, CrewMarshaller.ADD_JOB_NOTICE,
                                (caller, args) -> {
            CrewObject crew = officersCrew(caller);
            BBoardObject board = board(server, caller);
            CrewJobNotice notice = new CrewJobNotice();
            notice.officerName = ((YoUserObject)caller).username;
            notice.crewName = crew.name;
            notice.crewId = crew.crewId;
            notice.timestamp = System.currentTimeMillis();
            int noticeId = 0;
            for (Object old : board.notices.toArray(new Object[board.notices.size()])) {
                noticeId = Math.max(noticeId, ((Notice)old).noticeId);
                if (old instanceof CrewJobNotice && notice.isEquivalentTo((Notice)old)) {
                    board.removeFromNotices(((Notice)old).getKey());
                }
            }
            notice.noticeId = noticeId + 1;
            board.addToNotices(notice);
        });

        // removeJobNotice (zoneId, noticeId): the officer who posted a job notice takes it down
        // from the board of his zone
        PresentsServer.register(CrewMarshaller.class, CrewMarshaller.REMOVE_JOB_NOTICE,
                                (caller, args) -> {
            BBoardObject board = board(server, caller);
            Object notice = board.notices.get(args[1]);
            if (((YoUserObject)caller).zoneId == ((Integer)args[0]).intValue() &&
                notice instanceof CrewJobNotice &&
                ((YoUserObject)caller).username.equals(((CrewJobNotice)notice).officerName)) {
                board.removeFromNotices(((Notice)notice).getKey());
            }
        });

        // getMatchingCrews (query): the crews whose name holds the query, with who is on line
        PresentsServer.register(CrewMarshaller.class, CrewMarshaller.GET_MATCHING_CREWS,
                                (caller, args) -> {
            String query = ((String)args[0]).trim().toLowerCase();
            ArrayList found = new ArrayList();
            Object[] objects;
            synchronized (server.omgr._objects) {
                objects = server.omgr._objects.values().toArray();
            }
            for (Object object : objects) {
                if (object instanceof CrewObject &&
                    ((CrewObject)object).name.toLowerCase().indexOf(query) != -1) {
                    found.add(whoInfo((CrewObject)object));
                }
            }
            ((ResultMarshaller)args[1]).requestProcessed(
                found.toArray(new CrewService.CrewWhoInfo[found.size()]));
        });

        initInvites(server);
    }

    /** Registers the handlers of crew invitations. */
    protected static void initInvites (final PresentsServer server)
    {
        // inviteIntoCrew (invitee, jobbing): an officer offers a pirate on line a place in his
        // crew (a jobbing one: for a while, aboard the officer's vessel); the invitee's user
        // object holds the invitation until he answers
        PresentsServer.register(CrewMarshaller.class, CrewMarshaller.INVITE_INTO_CREW,
                                (caller, args) -> {
            CrewObject crew = officersCrew(caller);
            boolean jobbing = ((Boolean)args[1]).booleanValue();
            YoUserObject invitee = PirateHandlers.online((String)args[0]);
            if (crew.members.containsKey(invitee.username) || (!jobbing && invitee.crewId != 0)) {
                throw new InvocationException("m.already_in_crew");
            } else if (invitee.invite != null) {
                throw new InvocationException("m.already_invited");
            }
            com.garrotia.yohoho.sea.vessel.data.SailingVesselObject vobj =
                SeaHandlers.aboard(caller);
            invitee.setInvite(new CrewInvitation(
                ++_inviteId, ((YoUserObject)caller).username, invitee.username, crew.crewId,
                crew.name, jobbing, (vobj == null) ? 0 : vobj.vesselId,
                (vobj == null) ? 0 : ((YoUserObject)caller).sceneId));
            ((CrewMarshaller.InviteMarshaller)args[2]).inviteDelivered(invitee.username, jobbing);
        });

        // respondToInvite (accept): the invitee answers; accepting puts him into the crew, as a
        // cabin person, or as a jobbing hand (rank 0) of its jobbing crew
        PresentsServer.register(CrewMarshaller.class, CrewMarshaller.RESPOND_TO_INVITE,
                                (caller, args) -> {
            YoUserObject user = (YoUserObject)caller;
            if (!(user.invite instanceof CrewInvitation)) {
                throw new InvocationException("m.no_invitation");
            }
            CrewInvitation invite = (CrewInvitation)user.invite;
            user.setInvite(null);
            CrewObject crew = (CrewObject)crews.get(new Integer(invite.crewId));
            if (((Boolean)args[0]).booleanValue()) {
                if (crew == null) {
                    throw new InvocationException("m.no_such_crew");
                }
                CrewMemberInfo cmi = new CrewMemberInfo(
                    user.username, user.userId, invite.jobbing ? (byte)0 : (byte)1, 0, (byte)0);
                cmi.online = true;
                crew.addToMembers(cmi);
                if (invite.jobbing) {
                    user.setJobbingCrewId(crew.crewId);
                    user.setJobbingCrewOid(crew.getOid());
                } else {
                    user.setRank(cmi.rank);
                    user.setCrewId(crew.crewId);
                    user.setCrewOid(crew.getOid());
                }
            }
            ((ConfirmMarshaller)args[1]).requestProcessed();
        });
    }

    /** The id of the last invitation made. */
    protected static int _inviteId;

    /** Describes the crew for a crew lookup. */
    protected static CrewService.CrewWhoInfo whoInfo (CrewObject crew)
    {
        CrewService.CrewWhoInfo info = new CrewService.CrewWhoInfo();
        info.name = crew.name;
        info.crewId = crew.crewId;
        info.membersOnline = new StreamableArrayList();
        for (Iterator iter = crew.members.entries(); iter.hasNext(); ) {
            CrewMemberInfo member = (CrewMemberInfo)iter.next();
            if (member.online) {
                info.membersOnline.add(member.username);
            }
        }
        return info;
    }

    /** Returns the notice board of the caller's zone, as the board service identifies it. */
    protected static BBoardObject board (PresentsServer server, DObject caller)
        throws Exception
    {
        final int[] oid = new int[1];
        ((PresentsServer.Handler)PresentsServer._handlers.get(BBoardMarshaller.class.getName() +
            "#" + BBoardMarshaller.IDENTIFY_BBOARD)).handle(caller, new Object[] {
                new BBoardMarshaller.BoardOidMarshaller() {
                    public void boardIdentified (int boardOid) { oid[0] = boardOid; }
                } });
        return (BBoardObject)server.omgr.getObject(oid[0]);
    }

    /** Returns the crew of the caller, if he is one of its officers (rank 3 or above). */
    protected static CrewObject officersCrew (DObject caller) throws InvocationException
    {
        YoUserObject user = (YoUserObject)caller;
        CrewObject crew = (CrewObject)crews.get(new Integer(user.crewId));
        if (crew == null || user.rank < 3) {
            throw new InvocationException("m.access_denied");
        }
        return crew;
    }

    /** Returns a copy of the crew's member of the given name, to change and update. */
    protected static CrewMemberInfo member (CrewObject crew, String username)
        throws InvocationException
    {
        CrewMemberInfo cmi = (CrewMemberInfo)crew.members.get(username);
        if (cmi == null) {
            throw new InvocationException("m.not_in_crew");
        }
        return (CrewMemberInfo)cmi.clone();
    }

    /** Takes the named member out of the crew, and out of its fields if he is on line. */
    protected static void leave (PresentsServer server, CrewObject crew, String username)
    {
        crew.removeFromMembers(username);
        Object jobber = PlaceRegistry.get().findBody(username);
        if (jobber instanceof YoUserObject && ((YoUserObject)jobber).jobbingCrewId == crew.crewId) {
            ((YoUserObject)jobber).setJobbingCrewId(0);
            ((YoUserObject)jobber).setJobbingCrewOid(0);
        }
        for (Iterator iter = online(server, crew).iterator(); iter.hasNext(); ) {
            YoUserObject user = (YoUserObject)iter.next();
            if (user.username.equals(username)) {
                user.setRank((byte)0);
                user.setCrewId(0);
                user.setCrewOid(0);
            }
        }
    }

    /** Returns the logged on users who are in the crew. */
    protected static ArrayList online (PresentsServer server, CrewObject crew)
    {
        ArrayList users = new ArrayList();
        for (Object oid : server._clients.keySet().toArray()) {
            DObject user = server.omgr.getObject(((Integer)oid).intValue());
            if (user instanceof YoUserObject && ((YoUserObject)user).crewId == crew.crewId) {
                users.add(user);
            }
        }
        return users;
    }
}
