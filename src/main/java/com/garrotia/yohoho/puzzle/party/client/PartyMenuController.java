/*
 * Builds the radial menu for a party spot and carries out its create, inspect and enter commands.
 * The party at a spot is looked up in the scene object's parties map under a key packed from the
 * target's x and y. That lookup, together with the _panel field, decides which items are enabled.
 * Creating stores a new PartyConfigPanel in _panel and shows it as a dialog. While _panel stays
 * set, all three items are disabled; clearPanel, resetPanel or startPartyPuzzle set it back to
 * null. Inspect and start requests go through PartyService with listeners that report results or
 * failures to the user.
 */
package com.garrotia.yohoho.puzzle.party.client;

import com.samskivert.swing.RadialMenu;
import com.samskivert.swing.RadialMenuItem;
import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.miso.client.ic;
import com.garrotia.miso.client.ik;
import com.garrotia.parlor.game.e6;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.client.HelpMenuBuilder;
import com.garrotia.yohoho.data.YoSceneObject;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.PuzzleLog;
import com.garrotia.yohoho.puzzle.party.data.PartyInfo;
import com.garrotia.yohoho.puzzle.party.data.PartyRecord;
import com.garrotia.yohoho.puzzle.party.data.PartySummary;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Handles party creation and joining.
 */
public class PartyMenuController extends HelpMenuBuilder
{
    /**
     * Constructs a party menu controller.
     */
    public PartyMenuController (YoClientContext ctx)
    {
        super(ctx);
        this.ctx = ctx;
        // The same name, party, prefixes every command built by createMenuItem.
        ik.a("party", this);
    }

    /**
     * Clears out the panel that is being used to configure a new party.
     */
    public void clearPanel ()
    {
        // A null panel lets the create, inspect and enter items be enabled again.
        _panel = null;
    }

    /**
     * Reset the stored party configuration panel.
     */
    public void resetPanel ()
    {
        // Does exactly what clearPanel does.
        _panel = null;
    }

    // documentation inherited
    public RadialMenu createMenu (final ic target)
    {
        final String action = ik.d(target.a.action);
        // psum is fixed when the menu is built, but _panel is read each time a predicate is asked.
        // So an open config dialog disables items on a menu that already exists.
        final PartySummary psum = findParty(target);
        RadialMenu menu = createMenuItem("party", action);

        // Create is enabled only when no config dialog is pending and no party exists at this
        // spot.
        menu.addMenuItem(createMenuItem("party_create", 18,
            new RadialMenu.Predicate() {
                public boolean isIncluded (RadialMenu menu, RadialMenuItem item) {
                    // always visible
                    return true;
                }
                public boolean isEnabled (RadialMenu menu, RadialMenuItem item) {
                    return (_panel == null) && (psum == null);
                }
            }));

        // Inspect and enter share this predicate: both need an existing party at the spot.
        RadialMenu.Predicate visibility = new RadialMenu.Predicate() {
            public boolean isIncluded (RadialMenu menu, RadialMenuItem item) {
                // always visible
                return true;
            }
            public boolean isEnabled (RadialMenu menu, RadialMenuItem item) {
                // only enabled if no pending party request
                return (_panel == null) && (psum != null);
            }
        };

        menu.addMenuItem(createMenuItem("party_inspect", 19, visibility));
        menu.addMenuItem(createMenuItem("party_enter", 20, visibility));

        return menu;
    }

    protected PartySummary findParty (ic target)
    {
        // locate the summary in question
        YoSceneObject yoscobj = (YoSceneObject)ctx.getLocationDirector().getPlaceObject();
        // x goes in the upper 16 bits and y in the lower 16, so x = 3, y = 5 gives (3 << 16) | 5 =
        // 196613. A y outside 0 to 65535 would overlap the x bits. The place object must be a
        // YoSceneObject or the cast throws. A null result means there is no party at the spot.
        Integer key = new Integer(
            (target.a.x << 16) | target.a.y);
        return (PartySummary)yoscobj.parties.get(key);
    }

    protected RadialMenuItem createMenuItem (
        String command, int iconIdx, RadialMenu.Predicate visibility)
    {
        // For command party_create the label key is m.menu_party_create and the action command is
        // party:party_create.
        String label = getMenuBundle().b("m.menu_" + command);
        Icon icon = ctx.getIconManager().getIcon("radmenu", iconIdx);
        return new RadialMenuItem(
            "party:" + command, label, icon, visibility);
    }

    // documentation inherited
    public void handleAction (ic target, ActionEvent event)
    {
        // The command is passed through ik.d before being compared with the plain names
        // party_create, party_inspect and party_enter.
        final String action = ik.d(event.getActionCommand());
        final PartySummary psum = findParty(target);

        if (action.equals("party_create")) {
            // display the party configuration dialog
            if (!ctx.getWorldPanel().canShowDialog()) {
                PuzzleLog.debug("Urk! Couldn't display party config dialog.");
                return;
            }

            // figure out what sort of party we're creating
            YoUserObject user = ctx.getUserObject();
            // The type comes from the target's action, not the event. It must have been registered
            // with PartyPuzzleType, as drinking is; an unknown type is logged and nothing is
            // shown.
            String ptype = ik.d(target.a.action);
            PartyPuzzleType puzzleType =
                PartyPuzzleType.forType(ptype);
            if (puzzleType == null) {
                PuzzleLog.debug(
                    "Attempt to create party of unknown type " +
                    "[type=" + ptype + "].");
                return;
            }

            PartyRecord record = new PartyRecord();
            record.label = ptype;
            record.low = target.a.x;
            record.high = target.a.y;
            // step holds the id of a party already at the spot, or -1 when findParty found none.
            record.step = (psum == null) ? -1 : psum.partyId;

            String title = ctx.xlate(
                "puzzle.general", "m.party_title");
            PuzzleConfig pconfig = puzzleType.createConfig(user);
            ((e6)pconfig).setPartyGame(true);
            // Storing the panel disables every item of this menu until the field is cleared.
            _panel = new PartyConfigPanel(ctx, record,
                                                new PuzzleConfig[] { pconfig });
            ctx.getWorldPanel().showDialog(title, _panel);

        } else if (action.equals("party_inspect")) {
            if (psum == null) {
                PuzzleLog.debug("Eh? Requested to inspect non-existent party " +
                                "[scobj=" + target + "].");
                return;
            }

            // The reply arrives later through this listener. Success opens a PartyInfoView as an
            // attention panel; failure wraps the reason in m.get_party_failed and shows it from
            // puzzle.general.
            PartyInfoListener listener = new PartyInfoListener() {
                public void gotPartyInfo (PartyInfo info) {
                    new PartyInfoView(ctx, info).showAttention();
                }
                public void requestFailed (String reason) {
                    PuzzleLog.debug("Failed to request party info " +
                                    "[psum=" + psum + "].");
                    reason = MessageBundle.a("m.get_party_failed", reason);
                    ctx.showMessage("puzzle.general", reason);
                }
            };
            PartyService partysvc = (PartyService)ctx.getClient().b(PartyService.class);
            partysvc.getPartyInfo(ctx.getClient(), psum.partyId, listener);

        } else if (action.equals("party_enter")) {
            if (psum == null) {
                PuzzleLog.debug("Eh? Requested to enter non-existent party " +
                                "[scobj=" + target + "].");
                return;
            }

            // Entering hands only the party id to the puzzle director.
            ctx.getPuzzleDirector().enterParty(psum.partyId);

        } else {
            // chain up and pass along an unknown action
            super.handleAction(target, event);
        }
    }

    /**
     * Requests a party puzzle at the specified location with the supplied
     * configuration parameters.
     */
    public void startPartyPuzzle (
        int low, int high, PuzzleConfig config, Wager wager)
    {
        // clear out our config panel
        _panel = null;

        // we want to know if our request failed
        AdminMarshaller$1 listener =
            new AdminMarshaller$1() {
            // Only failures are reported: the reason is logged with the config, then shown to the
            // user inside m.start_party_failed.
            public void requestFailed (String reason) {
                PuzzleLog.debug("Request to start a party puzzle failed " +
                                "[config=" + config + ", " +
                                "reason=" + reason + "].");
                reason = MessageBundle.a("m.start_party_failed", reason);
                ctx.showMessage("puzzle.general", reason);
            }
        };

        // issue a request for that puzzle
        PartyService partysvc = (PartyService) ctx.getClient().b(PartyService.class);
        // low and high travel as the service's x and y. Because _panel was cleared first, the menu
        // is usable again whether or not this request succeeds.
        partysvc.startPartyPuzzle(
            ctx.getClient(), low, high, config, wager, listener);
    }

    /**
     * Held as a YoClientContext for the world panel, director, icon and client lookups in this
     * class.
     */
    protected YoClientContext ctx;

    /** Used to configure parties. */
    protected PartyConfigPanel _panel;
}
