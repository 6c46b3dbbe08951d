package com.garrotia.yohoho.crew.client;

import com.samskivert.swing.ah;
import com.samskivert.util.q;
import com.garrotia.crowd.chat.client.kc;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.ConfirmationCallback;
import com.garrotia.yohoho.client.PresenceController;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.crew.CrewLog;
import com.garrotia.yohoho.crew.data.CrewMemberInfo;
import com.garrotia.yohoho.crew.data.CrewObject;
import com.garrotia.yohoho.crew.data.CrewPolitics;
import com.garrotia.yohoho.crew.data.CrewRanks;
import com.garrotia.yohoho.crew.util.CrewRankUtil;
import com.garrotia.yohoho.data.PresenceEntry;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.swing.Dialogs;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Handles the presence entries for crews, either for the jobbing crew or
 * for the crewage.
 */
public class CrewEntryController extends PresenceController
    implements CrewPolitics
{
    /** Information on who they are. */
    public static final String INFO = "show_info";

    /** Information on current issues. */
    public static final String ISSUES = "show_issues";

    /** The crew leave action. */
    public static final String LEAVE = "leave_crew";

    /** The crew member mute toggle action. */
    public static final String MUTE = "handleMute";

    /** The crew member ranking action. */
    public static final String RANK = "handleRank";

    /** The crew member titling action. */
    public static final String TITLE = "handleTitle";

    /** The expel action. */
    public static final String EXPEL = "handleExpel";

    /**
     * The jobbing flag fixes which crew this controller acts on: true for the jobbing crew, false
     * for the crewage.
     */
    public CrewEntryController (YoClientContext ctx, boolean jobbing,
                                CrewEntryPanel panel)
    {
        // Field initializers for _crewdir and _msgs run only after this call returns, so they see
        // whatever _ctx the superclass constructor has set.
        super(ctx, panel);
        _jobbing = jobbing;
    }

    // documentation inherited from interface
    public boolean handleAction (ActionEvent action)
    {
        String command = action.getActionCommand();
        if (command.equals(INFO)) {
            String url = CrewRankUtil.getCrewUrl(
                    _crewdir.getCrewId(_jobbing));
            ah.b(
                    _panel, "show_url", url);
        } else if (command.equals(ISSUES)) {
            String url = CrewRankUtil.getIssueListUrl();
            ah.b(
                    _panel, "show_url", url);
        } else if (command.equals(LEAVE)) {
            handleLeave(_jobbing);
        } else {
            // MUTE, RANK, TITLE and EXPEL are not matched here; their values equal the names of
            // the handler methods below.
            return false;
        }
        return true;
    }

    /**
     * Submits a user's request to leave the crew after asking the user to
     * confirm that this is what they really want to do.
     */
    protected void handleLeave (final boolean jobbing)
    {
        // The crew is chosen by the parameter rather than _jobbing, so this method can leave
        // either crew.
        final CrewObject cobj = _crewdir.getCrewObject(jobbing);
        if (cobj == null) {
            CrewLog.warning("Attempt to leave crew but no crew object " +
                    "[jobbing=" + jobbing + "].");
            return;
        }

        // confirm that the member wants to leave the crew
        String rtitle = _msgs.b("m.leave_confirm_title");
        String msg = a8.b("m.leave_confirm", cobj.name);
        String rtext = _msgs.c(msg);
        ConfirmationCallback callback = new ConfirmationCallback() {
            public void resultPosted (int button, Object result) {
                // Only button 0 leaves the crew; any other button, or closing the dialog that way,
                // changes nothing.
                if (button == 0) {
                    _crewdir.leaveCrew(jobbing);
                }
            }
        };
        Dialogs.showMessage(_ctx, rtitle, rtext, callback);
    }

    /**
     * Handles a request to toggle muting of the selected user.
     */
    public void handleMute (ActionEvent evt)
    {
        PresenceEntry entry = _panel.getSelectedEntry();
        // With no selected entry the mute state is left untouched.
        if (entry != null) {
            kc chatDirector = _ctx.getChatDirectorService();
            boolean muted = chatDirector.a(entry.username);
            chatDirector.a(entry.username, !muted);
        }
    }

    /**
     * Handles a request to pick a rank for the selected user.
     */
    public void handleRank (ActionEvent evt)
    {
        YoUserObject user = _ctx.getUserObject();
        // The selected entry must be a CrewMemberInfo; any other PresenceEntry type throws
        // ClassCastException here, and the same holds in handleTitle and handleExpel.
        final CrewMemberInfo cmi = (CrewMemberInfo)_panel.getSelectedEntry();
        if (cmi == null) {
            CrewLog.warning("Attempted rank with no selected member.");
            return;
        }

        // first present the user with a list of ranks to select
        final List rankIds = CrewRankUtil.getRanksExcept(cmi.rank);
        // ranks[i] holds the translated name of rankIds[i]. The callback depends on this parallel
        // order to map the chosen string back to a rank id.
        final String[] ranks = new String[rankIds.size()];
        for (int ii = 0; ii < rankIds.size(); ii++) {
            byte ridx = ((Byte)rankIds.get(ii)).byteValue();
            ranks[ii] = _msgs.b(CrewRankUtil.getRankName(ridx));
        }
        // A member at rank 0 or below defaults to rank 2. Otherwise the default is one rank index
        // higher, capped at the last rankNames index. For example, rank 2 gives 3.
        byte dridx = 2;
        if (cmi.rank > 0) {
            dridx = (byte)Math.min(cmi.rank + 1,
                                   CrewRanks.rankNames.length - 1);
        }
        String defaultRank = _msgs.b(CrewRankUtil.getRankName(dridx));
        String rtitle = _msgs.b("m.rank_title");
        String msg = a8.b("m.rank_select", cmi.username);
        String rtext = _msgs.c(msg);
        ConfirmationCallback callback = new ConfirmationCallback() {
            public void resultPosted (int button, Object result) {
                if (button == 0) {
                    // The value is narrowed to a byte before it is used as a list index, so it is
                    // only valid while the rank list has fewer than 128 entries.
                    int aridx = (byte)q.f(ranks, result);
                    final byte rank = ((Byte)rankIds.get(aridx)).byteValue();
                    confirmRank(rank);
                }
            }
            // This second step asks for confirmation, and the text the user types is sent to
            // rankMember as the reason.
            protected void confirmRank (final byte rank) {
                // now confirm the user's choice and issue the rank
                String rtitle = _msgs.b("m.rank_confirm_title");
                String rankstr = _msgs.b(CrewRankUtil.getRankName(rank));
                String msg = a8.b(
                    "m.rank_confirm", cmi.username, rankstr);
                String rtext = _msgs.c(msg);
                ConfirmationCallback confirm = new ConfirmationCallback() {
                    public void resultPosted (int button, Object result) {
                        if (button == 0) {
                            _crewdir.rankMember(
                                cmi.username, rank, (String)result);
                        }
                    }
                };
                Dialogs.showTextInput(
                    _ctx, rtitle, rtext, 256, confirm);
            }
        };
        Dialogs.showChoice(
            _ctx, rtitle, rtext, ranks, defaultRank, callback);
    }

    /**
     * Handles a request to pick a title for the selected user.
     */
    public void handleTitle (ActionEvent evt)
    {
        YoUserObject user = _ctx.getUserObject();
        final CrewMemberInfo cmi = (CrewMemberInfo)_panel.getSelectedEntry();
        if (cmi == null) {
            CrewLog.warning("Attempted title with no selected member.");
            return;
        }

        // first present the user with a list of titles to select
        final List titleIds = CrewRankUtil.getTitlesFor(
            user.rank, cmi.rank, cmi.title);
        // titles[i] is the translated name of titleIds[i]. The callback maps the chosen string
        // back through this shared order.
        final String[] titles = new String[titleIds.size()];
        for (int ii = 0; ii < titleIds.size(); ii++) {
            int tidx = ((Integer)titleIds.get(ii)).intValue();
            titles[ii] = _msgs.b(CrewRankUtil.getTitleName(tidx));
        }
        // The preselected title is always title 0, whether or not it appears in the offered list.
        int dtidx = 0;
        String defaultTitle = _msgs.b(CrewRankUtil.getTitleName(dtidx));
        String rtitle = _msgs.b("m.title_title");
        String msg = a8.b("m.title_select", cmi.username);
        String rtext = _msgs.c(msg);
        ConfirmationCallback callback = new ConfirmationCallback() {
            public void resultPosted (int button, Object result) {
                if (button == 0) {
                    int atidx = q.f(titles, result);
                    final int title = ((Integer)titleIds.get(atidx)).intValue();
                    confirmTitle(title);
                }
            }
            protected void confirmTitle (final int title) {
                // now confirm the user's choice and issue the title
                String rtitle = _msgs.b("m.title_confirm_title");
                String titlestr = _msgs.b(CrewRankUtil.getTitleName(title));
                // Title 0 gets the strip confirmation text; every other title gets the normal
                // confirmation.
                String prefix = (title == 0) ?
                    "m.title_strip_confirm" : "m.title_confirm";
                String msg = a8.b(prefix, cmi.username, titlestr);
                String rtext = _msgs.c(msg);
                ConfirmationCallback confirm = new ConfirmationCallback() {
                    public void resultPosted (int button, Object result) {
                        if (button == 0) {
                            _crewdir.titleMember(cmi.username, title);
                        }
                    }
                };
                // No reason is asked for here, because titleMember takes none.
                Dialogs.showMessage(
                    _ctx, rtitle, rtext, confirm);
            }
        };
        Dialogs.showChoice(
            _ctx, rtitle, rtext, titles, defaultTitle, callback);
    }

    /**
     * Handles a request to expel the selected member from the crew.
     */
    public void handleExpel (ActionEvent evt)
    {
        final CrewMemberInfo cmi = (CrewMemberInfo)_panel.getSelectedEntry();
        if (cmi == null) {
            CrewLog.warning("Attempted expel with no selected member.");
            return;
        }

        // get a reference to the crew object so that we can determine
        // the crew name
        CrewObject cobj = _crewdir.getCrewObject(false);
        // The crewage crew object (false) is always the one looked up here, whatever _jobbing is
        // set to.
        if (cobj == null) {
            CrewLog.warning("Attempt to expel member but no crew object.");
            return;
        }

        // Rank 0 members go through plankMember with no confirmation and no reason. All others
        // need confirmation and a typed reason, which is passed to expelMember.
        if (cmi.rank == 0) {
            // if their rank is zero, we can just toss em
            _ctx.getCrewDirector().plankMember(cmi.username);
            return;
        }

        // otherwise we confirm with the user and then toss em out
        String rtitle = _msgs.b("m.title_confirm_title");
        String msg = a8.b("m.expel_confirm", cmi.username,
                                      cobj.name);
        String rtext = _msgs.c(msg);
        ConfirmationCallback callback = new ConfirmationCallback() {
            public void resultPosted (int button, Object result) {
                // Only button 0 expels. The typed text is cast to String and becomes the reason.
                if (button == 0) {
                    _crewdir.expelMember(cmi.username, (String)result);
                }
            }
        };
        Dialogs.showTextInput(
            _ctx, rtitle, rtext, 256, callback);
    }

    /** The crew director. */
    protected CrewDirector _crewdir = _ctx.getCrewDirector();

    /** Our message bundle. */
    protected a8 _msgs =
        UiFactory.clientCrew.getMessages();

    /** True if we're handling the "jobbing" crew, false if we're handling
     * the "crewage". */
    protected boolean _jobbing;
}
