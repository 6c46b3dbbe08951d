package com.garrotia.yohoho.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.RadialMenu;
import com.samskivert.swing.RadialMenuItem;
import com.samskivert.swing.event.CommandEvent;
import com.garrotia.presents.client.Client;
import com.garrotia.crowd.data.OccupantInfo;
import com.garrotia.presents.client.c4;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.admin.client.AdminPanel;
import com.garrotia.yohoho.bboard.client.BBoardPanel;
import com.garrotia.yohoho.client.character.CharacterMenuManager;
import com.garrotia.yohoho.client.options.OptionsDialogPanel;
import com.garrotia.yohoho.client.pick.PickPirateController;
import com.garrotia.yohoho.client.pick.PickScene;
import com.garrotia.yohoho.client.util.WebLinkUtil;
import com.garrotia.yohoho.data.AuthUserObject;
import com.garrotia.yohoho.data.AvailablePirateInfo;
import com.garrotia.yohoho.data.SessionBootstrap;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.info.client.InfoRequests;
import com.garrotia.yohoho.npp.data.NPPAction;
import com.garrotia.yohoho.npp.data.NPPActions;
import com.garrotia.yohoho.npp.data.NPPOccupantInfo;
import com.garrotia.yohoho.product.client.ProductGeneralPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;

/**
 * Handles the top-level commands posted by the frame, the panels and the menus, and takes the
 * client from logon to the world and back.
 */
public class YoController extends ah
    implements c4, PirateServiceChooseListener
{
    /** Shows the general invitations (challenges) to a character not in a puzzle. */
    public final RadialMenu.Predicate GENERAL_INVITE_PRED = new UserPredicate() {
        protected boolean test (YoUserObject user) {
            return user.puzzleLoc == -1;
        }
    };

    /** Shows the job offers to a character when we are in a crew that can hire. */
    public final RadialMenu.Predicate CREW_INVITE_JOB_PRED = new UserPredicate() {
        protected boolean test (YoUserObject user) {
            return user.crewId > 0;
        }
    };

    /** Shows the orders to a hired non-player pirate when we are in a crew. */
    public final RadialMenu.Predicate ORDER_HIRED_NPP_PRED = CREW_INVITE_JOB_PRED;

    public YoController (YoClientContext ctx, ClientFrame frame)
    {
        _ctx = ctx;
        _frame = frame;
        _ctx.getClient().a(this);

        // the directors' actions on another pirate (and our own info) in the character menus
        CharacterMenuManager cmenu = _ctx.getSpotSceneDirector();
        cmenu.addGeneralMenuItem("pirate_info", NPPActions.GET_INFO.icon, null);
        cmenu.addGeneralMenuItem("invite_matey", -1, GENERAL_INVITE_PRED);
        cmenu.addGeneralMenuItem("barter", -1, GENERAL_INVITE_PRED);
        cmenu.addGeneralMenuItem("challenge", NPPActions.CHALLENGE.icon, GENERAL_INVITE_PRED);
        cmenu.addGeneralMenuItem("offer_job", NPPActions.HIRE.icon, CREW_INVITE_JOB_PRED);
        cmenu.addGeneralMenuItem("invite_crew", -1, CREW_INVITE_JOB_PRED);
        cmenu.addSelfMenuItem("pirate_info", NPPActions.GET_INFO.icon, null);
    }

    /**
     * Handles the commands posted within the frame.
     */
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        Object arg = (action instanceof CommandEvent) ?
            ((CommandEvent)action).getArgument() : null;
        WorldPanel world = _ctx.getWorldPanel();

        if (cmd.equals("exit")) {
            YoClient.exit(0);

        } else if (cmd.equals("logoff")) {
            logoff((String)arg);

        } else if (cmd.equals("idled_out")) {
            _ctx.getChatDirector().setAwayMessage(
                _ctx.translate("client.general", "m.idle_away"));

        } else if (cmd.equals("idled_in")) {
            _ctx.getChatDirector().setAwayMessage(null);

        } else if (cmd.equals("show_doc")) {
            world.showDocumentUrl((String)arg);

        } else if (cmd.equals("show_doc_dismiss")) {
            dismissDialog(world);
            world.showDocumentUrl((String)arg);

        } else if (cmd.equals("dismiss_dialog")) {
            dismissDialog(world);

        } else if (cmd.equals("subscribe")) {
            world.showDocumentUrl(_ctx.translate("client.general", "url.subscribe"));

        } else if (cmd.equals("show_url")) {
            if (world != null && world.isShowing()) {
                world.showUrl((String)arg);
            } else {
                // no world view to show it in (at the logon panel): the browser shows it
                try {
                    WebLinkUtil.openInBrowser(
                        _ctx, new URL(WebLinkUtil.resolveServerUrl(_ctx, (String)arg)));
                } catch (MalformedURLException mue) {
                    YohohoLog.logWarning("Bad url [url=" + arg + ", error=" + mue + "].");
                }
            }

        } else if (cmd.equals("show_options")) {
            show("m.options_btn", new OptionsDialogPanel(_ctx));

        } else if (cmd.equals("report_bug")) {
            show("m.report_bug_btn", new ReportBugPanel(_ctx));

        } else if (cmd.equals("admin_options")) {
            show("m.admin_config", new AdminPanel(_ctx));

        } else if (cmd.equals("display_employment")) {
            show("m.employment_btn", new ProductGeneralPanel(_ctx));

        } else if (cmd.equals("bboard")) {
            show("m.bboard_title", new BBoardPanel(_ctx));

        } else if (cmd.equals("go_home")) {
            YoUserObject user = _ctx.getUserObject();
            if (user.homeIsland == null ||
                !_ctx.getSceneDirector().a(user.homeIsland.defaultSceneId)) {
                UiFactory.playErrorFeedback();
            }

        } else if (arg instanceof NPPOccupantInfo &&
                   NPPAction.fromName(cmd) == NPPActions.CHALLENGE) {
            _ctx.getNppDirector().showChallengeDialog(
                ((NPPOccupantInfo)arg).bodyOid, _ctx.getPuzzleDirector().getPuzzleConfigs());

        } else if (arg instanceof NPPOccupantInfo && NPPAction.fromName(cmd) != null) {
            _ctx.getNppDirector().issueCommand(
                ((NPPOccupantInfo)arg).bodyOid, NPPAction.fromName(cmd));

        } else if (cmd.equals("pirate_info") && arg instanceof OccupantInfo) {
            InfoRequests.requestPlayerInfo(_ctx, ((OccupantInfo)arg).username);

        } else if (cmd.equals("invite_matey") && arg instanceof OccupantInfo) {
            _ctx.getBgmDirector().sendMateyInvite(((OccupantInfo)arg).username);

        } else if (cmd.equals("barter") && arg instanceof OccupantInfo) {
            _ctx.getMoneyDirector().requestBarter((OccupantInfo)arg);

        } else if (cmd.equals("challenge") && arg instanceof OccupantInfo) {
            _ctx.getPuzzleDirector().challenge(((OccupantInfo)arg).username);

        } else if (cmd.equals("offer_job") && arg instanceof OccupantInfo) {
            _ctx.getCrewDirector().offerJob(((OccupantInfo)arg).username, true);

        } else if (cmd.equals("invite_crew") && arg instanceof OccupantInfo) {
            _ctx.getCrewDirector().offerJob(((OccupantInfo)arg).username, false);

        } else {
            return super.handleAction(action);
        }
        return true;
    }

    /** Hides the dialog shown over the scene, or pops the top panel (which may hold it). */
    protected void dismissDialog (WorldPanel world)
    {
        if (world.getCurrentPanel() == null) {
            world.hideDialog();
        } else {
            world.popPanel(null);
        }
    }

    /**
     * Handles a command as if posted from the given component.
     */
    public boolean a (Component source, String command)
    {
        return handleAction(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, command));
    }

    /**
     * Takes the given panel down from the world panel's overlays.
     */
    public void hide (JComponent panel)
    {
        _ctx.getWorldPanel().popPanel(panel);
    }

    /**
     * Shows the given panel over the world view, titled with the given message.
     */
    protected void show (String title, JComponent panel)
    {
        _ctx.getWorldPanel().pushClosablePanel(_ctx.translate("client.general", title), panel);
    }

    /**
     * Ends the session and returns to the logon panel, showing the reason (a message key) if
     * one is given.
     */
    public void logoff (String reason)
    {
        _reason = reason;
        if (_ctx.getClient().l()) {
            _ctx.getClient().logoff();
        } else {
            clientDidLogoff((Client)_ctx.getClient());
        }
    }

    // from interface c4
    public void clientDidLogon (Client client)
    {
        YoUserObject user = _ctx.getUserObject();
        _frame.setTitleForUser(user.username);
        AvailablePirateInfo avail = (user instanceof AuthUserObject) ?
            ((AuthUserObject)user).availPirates : null;
        if (avail == null) {
            // the account knows no other pirate than the one it logged on as: play that one
            PickPirateController.choosePirate(
                _ctx, (PirateService)client.b(PirateService.class), user.username, this);
        } else {
            // let the user pick one of the account's pirates
            BackgroundPanel panel = new BackgroundPanel(_ctx);
            panel.setContent(new PickScene(_ctx));
            _frame.setPanel(panel);
        }
    }

    // from interface PirateServiceChooseListener
    public void chosePirate (String name, SessionBootstrap bootstrap)
    {
        YohohoLog.logInfo("Chose pirate " + name + ".");
        _frame.setPanel(_ctx.getWorldPanel());

        // a pirate with no place of its own starts in one of the starting zones
        SessionBootstrap.StartingZone[] zones = (bootstrap == null) ? null : bootstrap.zones;
        if (zones == null || zones.length == 0) {
            return;
        } else if (zones.length == 1) {
            _ctx.getZoneDirector().a(zones[0].zoneId, zones[0].sceneId);
        } else {
            show("m.pick_starting_zone", new StartingZonePanel(_ctx, zones));
        }
    }

    // from interface PirateServiceChooseListener
    public void requestFailed (String reason)
    {
        YohohoLog.logWarning("Failed to choose pirate [reason=" + reason + "].");
        logoff(reason);
    }

    // from interface c4
    public void clientFailedToLogon (Client client, Exception cause)
    {
        // a logon made from the command line while the registration panel shows: show the
        // logon panel, with the reason
        if (_frame.getContentPane() instanceof RegisterPanel) {
            _reason = cause.getMessage();
            clientDidLogoff(client);
        }
    }

    // from interface c4
    public void clientDidLogoff (Client client)
    {
        _frame.setTitleForUser(null);
        BackgroundPanel panel = new BackgroundPanel(_ctx);
        LogonPanel logon = new LogonPanel(_ctx);
        panel.setContent(logon);
        _frame.setPanel(panel);
        if (_reason != null) {
            logon.showError(_reason);
            _reason = null;
        }
    }

    /** A menu predicate that shows and enables an item by a test of our user object. */
    protected abstract class UserPredicate implements RadialMenu.Predicate
    {
        public boolean isIncluded (RadialMenu menu, RadialMenuItem item) {
            YoUserObject user = _ctx.getUserObject();
            return (user != null) && test(user);
        }

        public boolean isEnabled (RadialMenu menu, RadialMenuItem item) {
            return isIncluded(menu, item);
        }

        protected abstract boolean test (YoUserObject user);
    }

    protected YoClientContext _ctx;
    protected ClientFrame _frame;

    /** Why we are logging off (a message key), or null. */
    protected String _reason;
}
