/*
 * Builds the radial menus for vessel scene objects and carries out the actions chosen from them.
 * The constructor registers the handler as a sea view listener. After that, onVesselEntered caches
 * the director's vessel object and onViewCleared drops it along with the navigation panel.
 * createMenu picks items by the scene object's action name and officer access. handleAction
 * derives an item name from the event command and routes it to a panel, a director or the vessel
 * service, doing nothing while no vessel is cached. The three predicates read the cached vessel
 * and the foraging state each time a menu is shown, which decides whether an item is enabled.
 */
package com.garrotia.yohoho.sea.vessel.client;

import com.samskivert.swing.event.cn;
import com.samskivert.swing.RadialMenu;
import com.samskivert.swing.RadialMenuItem;
import com.garrotia.miso.client.ic;
import com.garrotia.miso.client.ik;
import com.garrotia.util.a8;
import com.garrotia.whirled.data.f6;
import com.garrotia.yohoho.client.HelpMenuBuilder;
import com.garrotia.yohoho.client.chat.RequestReporter;
import com.garrotia.yohoho.econ.client.BuySellPanel;
import com.garrotia.yohoho.product.client.InventoryManagePanel;
import com.garrotia.yohoho.puzzle.duty.bilge.BilgeConfig;
import com.garrotia.yohoho.puzzle.duty.carpentry.CarpentryConfig;
import com.garrotia.yohoho.puzzle.duty.data.DutyPuzzleConfig;
import com.garrotia.yohoho.puzzle.duty.gunnery.GunneryConfig;
import com.garrotia.yohoho.puzzle.duty.navi.NaviConfig;
import com.garrotia.yohoho.puzzle.duty.sail.SailConfig;
import com.garrotia.yohoho.sea.client.SailingVessel;
import com.garrotia.yohoho.sea.client.VesselController2;
import com.garrotia.yohoho.sea.client.SeaViewListener;
import com.garrotia.yohoho.sea.navi.client.NaviPanel;
import com.garrotia.yohoho.sea.vessel.VesselLog;
import com.garrotia.yohoho.sea.vessel.data.BootyDivProposal;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Builds the menus for and handles the actions of vessel scene objects.
 */
public class VesselActionHandler extends HelpMenuBuilder
    implements SeaViewListener
{
    public VesselActionHandler (YoClientContext context) {
        super(context);

        // Held in a field so that the predicates and action branches below can reach the
        // directors.
        context2 = context;

        // add vessel listener
        VesselController2 svc = context2.getSeaDirector();
        // Until onVesselEntered runs, vessel stays null, so handleAction only logs and the docked
        // and trade predicates report items as disabled.
        svc.addSeaViewListener(this);
    }

    // documentation inherited
    @Override // from SeaViewListener
    public void onVesselEntered (SailingVessel vessel)
    {
        VesselController2 svc = context2.getSeaDirector();
        // Caches the director's vessel object rather than the SailingVessel argument, because
        // handleAction and the predicates need its store ids, port id and service.
        this.vessel = svc.getVesselObject();
    }

    // documentation inherited
    @Override // from SeaViewListener
    public void onViewCleared ()
    {
        vessel = null;
        // Dropping the panel means the next navigate action builds a new NaviPanel for the next
        // view.
        naviPanel = null;
    }

    // documentation inherited
    @Override // from SeaViewListener
    public void onVesselAdded (SailingVessel vessel)
    {
    }

    // documentation inherited
    @Override // from SeaViewListener
    public void onVesselRemoved (SailingVessel vessel)
    {
    }

    @Override // from MenuBuilder
    public Icon getActionIcon (String command)
    {
        // Only navigate, hold and booty get icons from the "activity" set here; every other action
        // falls back to the inherited icon.
        String action = ik.d(command);
        int iconIndex;
        
        if (action.equals("navigate")) {
            iconIndex = 8;
        } else if (action.equals("hold")) {
            iconIndex = 12;
        } else if (action.equals("booty")) {
            iconIndex = 15;
        } else {
            return super.getActionIcon(command);
        }
        return context2.getIconManager().a("activity", iconIndex);
    }

    // documentation inherited
    @Override // from MenuHandler
    public RadialMenu createMenu (ic sceneObj)
    {
        String action = ik.d(sceneObj.a.action);

        VesselController2 svc = context2.getSeaDirector();
        // These actions get no menu at all.
        if (action.equals("crowsnest") || action.equals("exit")) {
            return null;

        } else {
            // Vessel access counts as officer status here; without it the booty object gives no
            // menu.
            boolean isOfficer = svc.hasVesselAccess();
            if (!isOfficer && action.equals("booty")) {
                return null;
            }

            RadialMenu menu = createMenuItem("vessel", action);

            // Each duty gets a single default item. Gunnery passes Integer 4, which becomes the
            // gun count in createDutyConfig and is also handed to a8.b with the label.
            if (action.startsWith("duty:")) {
                if (action.equals("duty:gunnery")) {
                    menu.addMenuItem(createVesselItemWithArg(action,
                        new Integer(4)), true);
                } else {
                    menu.addMenuItem(createVesselItemWithArg(action, null),
                        true);
                }
            }

            // officers and non-officers get differently labelled
            // navigation items
            if (action.equals("navigate") ||
                action.equals("duty:navigation")) {
                RadialMenuItem item;
                if (isOfficer) {
                    item = createVesselItem("navigate", 14);
                } else {
                    item = createIconItem("vessel:navigate",
                            "m.menu_vessel_navigate_nonofficer", 14);

                }
                // The item is the default only for the navigate action. On duty:navigation it is
                // added as non-default, so the duty item added above stays the default.
                boolean def = action.equals("navigate");
                menu.addMenuItem(item, def);
            }

            if (action.equals("hold")) {
                menu.addMenuItem(createVesselItem("view_storage", 21),
                    false);
                RadialMenuItem item = createVesselItem("forage", 31);
                // forageCondition enables this item only while the econ director reports foraging.
                item.predicate = forageCondition;
                menu.addMenuItem(item, true);

                // Only officers get commodity trading, and it is enabled only when docked and not
                // foraging.
                if (isOfficer) {
                    RadialMenuItem item2 = createVesselItem("trade_commods", 26);
                    item2.predicate = tradeCondition;
                    menu.addMenuItem(item2, true);
                }
            }

            if (action.equals("booty")) {
                // Viewing is the default. Trading and dividing use the single-argument add and are
                // gated by the docked and trade predicates.
                menu.addMenuItem(createVesselItem("view_booty", 27), true);
                RadialMenuItem item = createVesselItem("trade_booty", 28);
                item.predicate = tradeCondition;
                menu.addMenuItem(item);

                RadialMenuItem item2 = createVesselItem("divide_booty", 29);
                item2.predicate = dockedCondition;
                menu.addMenuItem(item2);
            }

            return menu;
        }
    }

    /**
     * Creates a basic item for actions of the form
     * <code>vessel:&lt;action&gt;</code> and the like.
     */
    protected RadialMenuItem createVesselItem (
            String action, int iconIndex)
    {
        return createIconItem("vessel:" + action,
                "m.menu_vessel_" + action, iconIndex);
    }


    /**
     * Creates an item carrying an argument for actions of the form
     * <code>vessel:&lt;action&gt;</code>, where the action may itself be
     * compound, as in <code>a:b</code>.
     */
    protected RadialMenuItem createVesselItemWithArg (
            String action, Object arg)
    {
        // The icon is chosen by the action's suffix, with 0 when none matches. For example,
        // "duty:gunnery" ends in "gunnery", which gives 15.
        int iconIndex = 0; 
        if (action.endsWith("navigation")) {
            iconIndex = 16;
        } else if (action.endsWith("sailing")) {
            iconIndex = 17;
        } else if (action.endsWith("bilging")) {
            iconIndex = 12;
        } else if (action.endsWith("gunnery")) {
            iconIndex = 15;
        } else if (action.endsWith("carpentry")) {
            iconIndex = 13;
        }
        String label = "m.menu_" + compoundName("vessel", action);
        if (arg != null) {
            label = a8.b(label, arg.toString());
        }
        RadialMenuItem item = createIconItem(
            "vessel:" + action, label, iconIndex);
        // handleAction reads an argument back from cn events and passes it on to createDutyConfig.
        item.argument = arg;
        return item;
    }

    // documentation inherited
    @Override // from MenuHandler
    public void handleAction (ic sceneObj, ActionEvent event)
    {

        String item = ik.d(event.getActionCommand());
        Object arg = null;
        // Only cn events carry an argument; for any other event arg stays null.
        if (event instanceof cn) {
            arg = ((cn) event).a();
        }

        // the vessel object may not have arrived yet
        if (vessel == null) {
            // Every branch below reads the cached vessel, so the action is logged and dropped
            // until onVesselEntered has run.
            VesselLog.logMessage(
                    "Can't handle vessel action yet, have no vessel object " +
                    "[scobj=" + sceneObj + ", action=" + event + "].");

        } else if (item.equals("navigate")) {
            if (naviPanel == null) {
                // Built lazily and reused across navigate actions until onViewCleared resets it.
                naviPanel = new NaviPanel(context2);
            }
            String imp = context2.xlate("sea.general",
                "m.navi_title");
            if (!context2.getWorldPanel().pushClosablePanel(imp, naviPanel)) {
                VesselLog.logMessage("Unable to push navi panel.");
            }

        } else if (item.equals("crowsnest")) {
            context2.getSeaDirector().showCrowsNest();

        } else if (item.startsWith("duty:")) {
            // Takes the text after the first colon, so "duty:gunnery" gives "gunnery", matching
            // the names in createDutyConfig.
            String duty = item.substring(item.indexOf(':') + 1);
            // During battle the navigation duty asks for the helm instead of starting a puzzle.
            if (duty.equals("navigation") && vessel.inBattle()) {
                context2.getSeaDirector().getBattleController().requestHelm();
            } else {
                DutyPuzzleConfig config = createDutyConfig(duty, arg);
                if (config == null) {
                    VesselLog.logMessage(
                            "No duty puzzle config [duty=" + duty +
                            ", obj=" + sceneObj +
                            ", arg=" + arg + "].");
                } else {
                    f6 location = context2.getSceneDirector().a();
                    // Without a scene there is no id to put in the config, so the duty is not
                    // started.
                    if (location == null) {
                        VesselLog.logMessage(
                            "No scene. Not starting duty.");
                        return;
                    }
                    // The puzzle config records where the duty station sits and which scene it
                    // belongs to.
                    config.stationX = sceneObj.a.x;
                    config.stationY = sceneObj.a.y;
                    config.sceneId = location.a();

                    context2.getPuzzleDirector().startPuzzle(config);
                }
            }

        } else if (item.equals("view_storage") || item.equals("hold")) {
            String inv = context2.xlate("product.general",
                    "m.inventory_mgmt_title");
            // The hold and view_storage actions both open the vessel store against "purse". Vessel
            // access is passed through as a flag.
            InventoryManagePanel.show(context2, inv, vessel.storeOid,
                    vessel, "purse",
                    context2.getSeaDirector().hasVesselAccess(),
                    true);

        } else if (item.equals("forage")) {
            context2.getEconDirector().startForaging();

        } else if (item.equals("trade_commods")) {
            String title = context2.xlate("econ.store",
                            "m.buy_sell_title");
            BuySellPanel.showPanel(
                    context2, title, vessel.storeOid, vessel,
                    "purse");

        } else if (item.equals("booty") || item.equals("view_booty")) {
            String iman = context2.xlate("sea.vessel", "m.booty");
            // Booty is shown from the separate booty store and purse, with both flags false.
            InventoryManagePanel.show(context2, iman, vessel.bootyStoreOid,
                    vessel, "bootyPurse", false, false);

        } else if (item.equals("trade_booty")) {
            String title = context2.xlate("sea.vessel",
                            "m.booty_sell");
            BuySellPanel.showPanel(
                    context2, title, vessel.bootyStoreOid, vessel,
                    "bootyPurse");

        } else if (item.equals("divide_booty")) {
            // The request carries a BootyDivisionReporter, whose gotBootyDivisionLock opens the
            // division panel with the proposal it is given.
            vessel.vesselService.divideBooty(context2.getClient(),
                new BootyDivisionReporter(context2));

        } else if (item.equals("exit")) {
            context2.getSeaDirector().returnToPort();

        } else {
            // Actions not matched above go to the inherited handler.
            super.handleAction(sceneObj, event);
        }
    }

    /**
     * Listener for booty division locking.
     */
    protected static class BootyDivisionReporter extends RequestReporter
        implements BootyDivisionListener
    {
        public BootyDivisionReporter (YoClientContext context) {
            super(context, "sea.vessel");
        }

        /**
         * Shows a BootyDivisionPanel for the received proposal as a dialog, and only logs if the
         * world panel refuses it.
         */
        public void gotBootyDivisionLock (BootyDivProposal prop) {
            String title = _ctx.xlate("sea.vessel", 
                    "m.booty_createprop");
            BootyDivisionPanel panel = 
                new BootyDivisionPanel(_ctx, prop);
            if (!_ctx.getWorldPanel().showDialog(
                        title, panel)) {
                VesselLog.logMessage("Unable to display booty div panel.");
            }
        }
    }

    /** Creates duty configurations. */
    protected DutyPuzzleConfig createDutyConfig (String item, Object arg)
    {
        // Matches the duty name left after handleAction strips the "duty:" prefix; any unknown
        // name is logged and gives null.
        if (item.equals("sailing")) {
            return new SailConfig();

        } else if (item.equals("bilging")) {
            return new BilgeConfig();

        } else if (item.equals("navigation")) {
            return new NaviConfig();

        } else if (item.equals("gunnery")) {
            // Defaults to 2 guns when no argument is given; the gunnery menu item passes 4. A
            // non-Integer argument would fail the cast.
            int numGuns = 2;
            if (arg != null) {
                numGuns = (Integer)arg;
            }
            return new GunneryConfig(numGuns);

        } else if (item.equals("carpentry")) {
            return new CarpentryConfig();

        } else {
            VesselLog.logMessage("Unknown puzzle type '" + item + "'.");
            return null;
        }
    }

    /** Condition for when a vessel is docked. */
    protected RadialMenu.Predicate dockedCondition =
        new RadialMenu.Predicate()
    {
        public boolean isIncluded (RadialMenu menu, RadialMenuItem active) {
            return true;
        }
        public boolean isEnabled (RadialMenu menu, RadialMenuItem active) {
            // A port id of -1 counts as not docked, and a missing vessel also disables the item.
            return (vessel != null && vessel.portId != -1);
        }
    };

    /** Condition for when a user is foraging. */
    protected RadialMenu.Predicate forageCondition =
        new RadialMenu.Predicate()
    {
        public boolean isIncluded (RadialMenu menu, RadialMenuItem active) {
            return true;
        }

        public boolean isEnabled (RadialMenu menu, RadialMenuItem active) {
            // The item is enabled only while foraging is in progress.
            return context2.getEconDirector().isForaging();
        }
    };

    /** Condition for when the vessel is docked and the user is not foraging. */
    protected RadialMenu.Predicate tradeCondition =
        new RadialMenu.Predicate()
    {
        public boolean isIncluded (RadialMenu menu, RadialMenuItem active) {
            return true;
        }

        public boolean isEnabled (RadialMenu menu, RadialMenuItem active) {
            // The item is enabled only when a vessel is cached, it is in port and no foraging is
            // under way.
            return (vessel != null && vessel.portId != -1 &&
                !context2.getEconDirector().isForaging());
        }
    };

    // context
    protected YoClientContext context2;

    /** The vessel object. */
    protected SailingVesselObject vessel;

    // navi panel
    protected NaviPanel naviPanel;
}
