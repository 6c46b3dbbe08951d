/*
 * Drives the client side of a refinery scene. It registers a radial menu for management and labor
 * actions, places job controls in the building info panel, and sends menu commands to panels,
 * dialogs or the crafting puzzle. willEnterPlace keeps the scene object, builds the controls and
 * listens to the user object. enteredBuilding adds the refinery object and listens to it as well,
 * and leftBuilding and didLeavePlace undo these steps. A single RefreshListener serves both
 * objects and reruns refigureControls when contracts, managers or the job offer change, so the
 * help-wanted button and status label follow the player's employment.
 */
package com.garrotia.yohoho.bldg.refine.client;

import com.samskivert.swing.RadialMenu;
import com.samskivert.swing.RadialMenuItem;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.miso.client.ic;
import com.garrotia.miso.client.ik;
import com.garrotia.presents.dobj.AttributeChangeListener;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ElementUpdateListener;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.NamedEvent;
import com.garrotia.presents.dobj.SetListener;
import com.garrotia.yohoho.bldg.client.BuildingInfoPanel;
import com.garrotia.yohoho.bldg.client.BuildingSceneController;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.bldg.refine.RefineryLog;
import com.garrotia.yohoho.bldg.refine.data.RefineryInvocationService;
import com.garrotia.yohoho.bldg.refine.data.RefineryObject;
import com.garrotia.yohoho.bldg.refine.data.RefinerySceneObject;
import com.garrotia.yohoho.client.ClientConfig;
import com.garrotia.yohoho.client.HelpMenuBuilder;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.econ.client.BuySellPanel;
import com.garrotia.yohoho.product.client.InventoryManagePanel;
import com.garrotia.yohoho.product.client.RecipesPanel;
import com.garrotia.yohoho.product.data.Employment;
import com.garrotia.yohoho.product.data.ProductDataItem;
import com.garrotia.yohoho.puzzle.crafting.brew.BrewConfig;
import com.garrotia.yohoho.puzzle.crafting.data.CraftingPuzzleConfig;
import com.garrotia.yohoho.puzzle.crafting.stem.StemConfig;
import com.garrotia.yohoho.rating.data.RatingConstants;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * The refinery scene controller is in charge of controlling the refinery
 * scenes on the client.
 */
public class RefinerySceneController extends BuildingSceneController
    implements RefineryInvocationService, ProductDataItem
{
    // documentation inherited
    public void willEnterPlace (PlaceObject plobj)
    {
        // set up our menu
        ik.a(REFINERY_PREFIX, new HelpMenuBuilder(_yoctx) {
            // Picks a distinct activity icon for each of the three top-level actions; any other
            // action falls back to the help builder's icon.
            public Icon getActionIcon (String action) {
                if (action.endsWith(MANAGE_ACTION)) {
                    return context.getKeyDispatcher().getIcon(
                        "activity", 12);
                } else if (action.endsWith(LABOR_ACTION)) {
                    return context.getKeyDispatcher().getIcon(
                        "activity", 14);
                } else if (action.endsWith(PLACE_ORDER_ACTION)) {
                    return context.getKeyDispatcher().getIcon(
                        "activity", 13);
                }
                return super.getActionIcon(action);
            }
            public boolean isActionEnabled (String action) {
                // Actions are matched by suffix, so managing is offered only to managers, and
                // labor only to employees of a refinery with a crafting puzzle.
                if (action.endsWith(MANAGE_ACTION)) {
                    return isManager();
                } else if (action.endsWith(LABOR_ACTION)) {
                    // only employees may do the labor puzzle, and only
                    // where this refinery has one
                    return workHere() && hasCraftingPuzzle();
                }
                return true;
            }
            public RadialMenu createMenu (ic obj) {
                RadialMenu menu = null;
                String action =
                    ik.d(obj.a.action);
                // The manage action opens a submenu of six entries; the place-order command
                // appears both here and as its own top-level action.
                if (action.endsWith(MANAGE_ACTION)) {
                    menu = createMenuItem(REFINERY_PREFIX, action);
                    addMenuEntry(
                        menu, MANAGE_INVENTORY, 21);
                    addMenuEntry(
                        menu, TRADE_COMMODS, 26);
                    addMenuEntry(
                        menu, MANAGE_PRICES, 23);
                    addMenuEntry(
                        menu, MANAGE_LABOR, 22);
                    addMenuEntry(
                        menu, MANAGE_ORDERS, 32);
                    addMenuEntry(
                        menu, PLACE_ORDER_ACTION, 24);
                } else if (action.endsWith(LABOR_ACTION)) {
                    // The labor submenu has a single entry, and it is marked as the default item.
                    menu = createMenuItem(REFINERY_PREFIX, action);
                    addMenuEntry(
                        menu, DO_JOB, 25, true);
                } else if (action.endsWith(PLACE_ORDER_ACTION)) {
                    // this menu item has no sub options
                } else {
                    // For an unrecognized action, and for place-order, menu stays null and no
                    // submenu is built.
                    RefineryLog.logWarning(
                        "Unknown object " + obj + ".");
                }
                return menu;
            }
            protected void addMenuEntry (RadialMenu menu,
                String command, int iconid) {
                // Entries added through this overload are never the default item.
                addMenuEntry(menu, command, iconid, false);
            }
            protected void addMenuEntry (RadialMenu menu,
                String command, int iconid, boolean isdef) {
                // The message key is built from the command; for example, MANAGE_INVENTORY gives
                // "m.menu_refinery_manage_inventory".
                String msg = "m.menu_refinery_" + command;
                menu.addMenuItem(
                    createIconItem(command, msg, iconid), isdef);
            }
            protected RadialMenuItem createHelpItem (
                String command, String suffix) {
                // labor help is specific to the skill of this refinery
                if (suffix.endsWith(LABOR_ACTION)) {
                    // The rating type indexes SKILL_NAMES. In a distillery, for example,
                    // getRatingTypeId returns 14, so the suffix "labor" becomes "labor:" followed
                    // by SKILL_NAMES[14].
                    byte rtype = getCraftingConfig().getRatingTypeId();
                    suffix += ":" + RatingConstants.SKILL_NAMES[rtype];
                }
                return super.createHelpItem(command, suffix);
            }
        });

        // _rsobj must be set before setupControls, because refigureControls calls workHere, which
        // reads _rsobj.buildingId.
        _rsobj = (RefinerySceneObject) plobj;
        setupControls();
        // The user object is watched so that a change to the player's contracts refreshes the job
        // controls; didLeavePlace removes this listener again.
        _yoctx.getUserObject().addListener(_mrListener);

        super.willEnterPlace(plobj);
    }

    // documentation inherited
    public void didLeavePlace (PlaceObject plobj)
    {
        super.didLeavePlace(plobj);
        _yoctx.getUserObject().removeListener(_mrListener);
        // Removes the menu registered under REFINERY_PREFIX in willEnterPlace.
        ik.f(REFINERY_PREFIX);
        // removeControls nulls _employHelp, and enteredBuilding checks for that before it hooks up
        // the refinery object.
        removeControls();
    }

    // documentation inherited
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        // These two commands pass _bobj to their panels, so without a building object the player
        // gets an internal-error message instead, and the command still counts as handled.
        if (_bobj == null && (cmd.equals(MANAGE_INVENTORY) ||
                              cmd.equals(TRADE_COMMODS))) {
            _yoctx.reportMessage("bldg.refine", "m.internal_error");
            return true;

        } else if (cmd.equals(MANAGE_INVENTORY)) {
            String title = _yoctx.translate(
                "product.general", "m.inventory_mgmt_title");
            InventoryManagePanel.show(
                _yoctx, title, _rsobj.storeOid, _bobj, "purse", true, true);

        } else if (cmd.equals(TRADE_COMMODS)) {
            String title = _yoctx.translate("econ.store", "m.buy_sell_title");
            BuySellPanel.showPanel(
                _yoctx, title, _rsobj.storeOid, _bobj, "purse");

        } else if (cmd.equals(MANAGE_PRICES)) {
            String title = _yoctx.translate(
                "bldg.refine", "m.manage_prices_title");
            // The panel is created only if the world panel can take another pushed panel;
            // otherwise nothing opens and a warning is logged.
            if (_yoctx.getWorldPanel().canPush()) {
                EmployeeTablePanel panel = new EmployeeTablePanel(
                    _yoctx, _rsobj);
                _yoctx.getWorldPanel().pushClosablePanel(title, panel);
            } else {
                RefineryLog.logWarning(
                    "Unable to push inventory manager panel.");
            }

        } else if (cmd.equals(MANAGE_LABOR)) {
            if (_yoctx.getWorldPanel().canShowDialog()) {
                // The owner flag from isOwner is passed in, so the labor dialog can differ between
                // owners and other managers.
                RefineryPanel panel = new RefineryPanel(
                    _yoctx, _rsobj, _refobj, isOwner());
                String title = _yoctx.translate(
                    "bldg.refine", "m.manage_labor_title");
                _yoctx.getWorldPanel().showDialog(title, panel);
            }

        } else if (cmd.equals(MANAGE_ORDERS)) {
            if (_yoctx.getWorldPanel().canPush()) {
                PendingOrdersPanel panel = new PendingOrdersPanel(
                    _yoctx, _rsobj.producerService);
                String title = _yoctx.translate(
                    "bldg.refine", "m.manage_orders_title");
            _yoctx.getWorldPanel().pushClosablePanel(title, panel);
            }

        } else if (cmd.endsWith(PLACE_ORDER_ACTION)) {
            // Like the other panel actions, this does nothing when the world panel cannot push.
            if (_yoctx.getWorldPanel().canPush()) {
                // check to see if we've done the reorder panel before
                if (!ClientConfig.config.getBoolean(
                        INTRO_KEY, false)) {
                    // remember that we've been here
                    ClientConfig.config.setBoolean(
                        INTRO_KEY, true);
                    // On the first place-order since the INTRO_KEY flag was set, the intro page is
                    // shown instead of the panel; the flag is stored first, so every later
                    // selection opens RecipesPanel.
                    String msg = "url.intro_to_shopping";
                    msg = _yoctx.translate(
                        "bldg.refine", msg);
                    _yoctx.getWorldPanel().showUrl(msg);

                } else {
                    // show the new reorder panel
                    RecipesPanel panel = new RecipesPanel(
                        _yoctx, _rsobj.type, _rsobj.producerService);
                    String title = _yoctx.translate(
                        "product.general", "m.order_panel_title");
                    _yoctx.getWorldPanel().pushClosablePanel(title, panel);
                }
            }

        } else if (cmd.equals(INSPECT_JOB)) {
            if (_yoctx.getWorldPanel().canShowDialog()) {
                JobOfferPanel panel = new JobOfferPanel(
                    _yoctx, _rsobj, _refobj);
                String title = _yoctx.translate(
                    "bldg.refine", "m.inspect_job_title");
                _yoctx.getWorldPanel().showDialog(title, panel);
            }

        } else if (cmd.equals(DO_JOB)) {
            // The puzzle config depends on the refinery type, through getRatingTypeId.
            CraftingPuzzleConfig config = getCraftingConfig();
            if (config == null) {
                RefineryLog.logWarning("No crafting puzzle config " +
                                           "[btype=" + _rsobj.type + "].");
                _yoctx.reportMessage("bldg.refine", "m.internal_error");
            } else {
                _yoctx.getPuzzleDirector().startPuzzle(config);
            }

        } else {
            // Commands not handled here are passed to the parent controller, and its result is
            // returned as is; every branch above returns true.
            return super.handleAction(action);
        }

        return true;
    }

    // from BuildingSceneController
    public void enteredBuilding (BuildingObject bobj)
    {
        super.enteredBuilding(bobj);

        // set up the listeners if our controls are in place
        if (_employHelp != null) {
            // The refinery object is kept and listened to only while the controls exist; once
            // removeControls has run, _employHelp is null and this step is skipped.
            _refobj = (RefineryObject) bobj;
            _refobj.addListener(_mrListener);
            // Runs again now that _refobj is available, because setupControls may have run while
            // it was still null.
            refigureControls();
        }
    }

    // from BuildingSceneController
    public void leftBuilding ()
    {
        super.leftBuilding();

        // The null check covers entering a building while the controls were absent, when no
        // listener was added to a refinery object.
        if (_refobj != null) {
            _refobj.removeListener(_mrListener);
            _refobj = null;
        }
    }

    /** Sets up our occupant info layout controls. */
    protected void setupControls ()
    {
        // The help-wanted button routes INSPECT_JOB through handleAction, which opens the job
        // offer dialog.
        _jobButton = UiFactory.buildingRefine.createButton(
            "m.help_wanted",
            INSPECT_JOB, null, new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                handleAction(e);
            }
        });

        _jobStatus = UiFactory.buildingRefine.createLabel(1);
        _jobStatus.setForeground(Color.black);

        // create the help doc button
        String docURL = _yoctx.translate("bldg.refine", "url.help_refinery_labor");
        // Opens the help document at the translated labor help address.
        _employHelp = UiFactory.buildingRefine.createButton(
        	"m.labor_help",
        	"show_doc", docURL);

        BuildingInfoPanel bip = _yoctx.getWorldPanel().getBuildingPanel();
        bip.addButton(_jobButton);
        bip.addComponent(_jobStatus);
        bip.addButton(_employHelp);

        // The controls are sized to the current state straight away, before any change event
        // arrives.
        refigureControls();
    }

    /** Updates the state of our occupant info layout controls. */
    protected void refigureControls ()
    {
        _yoctx.getWorldPanel().getBuildingPanel();

        // The status text is chosen in order. An employee sees "m.work_here". A non-employee sees
        // "m.no_jobs" when a refinery object has no job offer. Otherwise text stays null.
        String text = null;
        if (workHere()) {
            text = "m.work_here";
        } else if (_refobj != null && _refobj.jobOffer == null) {
            text = "m.no_jobs";
        }

        // When text is null the label keeps its old text, but the next line hides it.
        if (text != null) {
            _jobStatus.setText(_yoctx.translate("bldg.refine", text));
        }

        // The button shows only when there is a refinery object and no status text, meaning the
        // player does not work here and a job offer exists. Before the refinery object arrives,
        // both controls are hidden.
        _jobButton.setVisible(_refobj != null && text == null);
        _jobStatus.setVisible(text != null);

        // and lay out the panel again
        _panel.relayout();
    }

    /** Removes our occupant info layout controls. */
    protected void removeControls ()
    {
        BuildingInfoPanel bip = _yoctx.getWorldPanel().getBuildingPanel();
        bip.removeButton(_jobButton);
        bip.removeComponent(_jobStatus);
        bip.removeButton(_employHelp);
        // Clearing this reference tells enteredBuilding that the controls are gone.
        _employHelp = null;
    }

    /**
     * Returns the type of crafting puzzle the player should play based on
     * the type of refinery we find ourselves in.
     */
    protected CraftingPuzzleConfig getCraftingConfig ()
    {
        // A distillery maps to 14 and gets a BrewConfig. Every other type, including an unknown
        // one mapped to -1, gets a StemConfig that carries the rating type id.
        byte rtype = getRatingTypeId();
        if (rtype == 14) {
            return new BrewConfig();
        } else {
            StemConfig config = new StemConfig();
            config.ratingTypeId = rtype;
            return config;
        }
    }

    /**
     * Returns the rating type id based on the type of refinery we're in.
     */
    protected byte getRatingTypeId ()
    {
        // Reads _bobj.type, so this requires a building object. Types not listed return -1.
        if (_bobj.type.equals("apothecary")) {
            return 18;

        } else if (_bobj.type.equals("distillery")) {
            return 14;

        } else if (_bobj.type.equals("estateagent")) {
            return 20;

        } else if (_bobj.type.equals("furnisher")) {
            return 19;

        } else if (_bobj.type.equals("ironmonger")) {
            return 15;

        } else if (_bobj.type.equals("shipyard")) {
            return 16;

        } else if (_bobj.type.equals("tailor")) {
            return 17;

        } else if (_bobj.type.equals("weavery")) {
            return 13;
        }
        return -1;
    }

    /** Returns true if the user has an employment contract with this
     * refinery. */
    protected boolean workHere ()
    {
        // Returns true on the first contract whose employerId matches this scene's buildingId.
        // With no contracts, it returns false.
        Iterator iter = _yoctx.getUserObject().contracts.entries();
        while (iter.hasNext()) {
            Employment empl = (Employment)iter.next();
            if (empl.employerId == _rsobj.buildingId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether this refinery should allow the player to do a crafting
     * puzzle.
     */
    protected boolean hasCraftingPuzzle ()
    {
        // Only a distillery qualifies, and never when no building object is present.
        return (_bobj != null && _bobj.type.equals("distillery"));
    }

    /**
     * Monitors the user object and the refinery object, refreshing our
     * controls when contracts, managers or the job offer change.
     */
    protected class RefreshListener
        implements AttributeChangeListener, ElementUpdateListener, SetListener
    {
        // documentation inherited from interface
        public void attributeChanged (AttributeChangedEvent event)
        {
            // Every event kind funnels into refreshOnChange, which filters on the event's field
            // name.
            refreshOnChange(event);
        }

        // documentation inherited from interface
        public void elementUpdated (ElementUpdatedEvent event)
        {
            refreshOnChange(event);
        }

        // documentation inherited from interface
        public void entryAdded (EntryAddedEvent event)
        {
            refreshOnChange(event);
        }

        // documentation inherited from interface
        public void entryUpdated (EntryUpdatedEvent event)
        {
            refreshOnChange(event);
        }

        // documentation inherited from interface
        public void entryRemoved (EntryRemovedEvent event)
        {
            refreshOnChange(event);
        }

        protected void refreshOnChange (NamedEvent event)
        {
            // The same listener is added to both the user object and the refinery object, so these
            // three names cover fields from both. Changes to any other field are ignored.
            String name = event.getName();
            if ("contracts".equals(name) ||
                "managers".equals(name) ||
                "jobOffer".equals(name)) {
                refigureControls();
            }
        }
    }

    // used to monitor changes in our contracts
    protected RefreshListener _mrListener = new RefreshListener();

    protected JLabel _jobStatus;
    protected JButton _jobButton;
    protected JButton _employHelp;

    protected RefinerySceneObject _rsobj;
    protected RefineryObject _refobj;

    /**
     * The key for the client config flag that records whether the shopping intro has been shown;
     * once set to true, the intro page is not shown again.
     */
    protected final static String INTRO_KEY =
    "yohoho.refinery.introduced_to_shopping";

    public final static String REFINERY_PREFIX = "refinery";
    public final static String MANAGE_ACTION = "manage";
    public final static String MANAGE_INVENTORY = "manage_inventory";
    public final static String TRADE_COMMODS = "trade_commods";
    public final static String MANAGE_PRICES = "manage_prices";
    public final static String MANAGE_LABOR = "manage_labor";
    public final static String MANAGE_ORDERS = "manage_orders";
    /**
     * Matched by suffix in the menu code and in handleAction, unlike most commands, which use
     * equals.
     */
    public final static String PLACE_ORDER_ACTION = "place_order";
    /**
     * Also matched by suffix in createHelpItem, where it decides whether the skill name is
     * appended to the help suffix.
     */
    public final static String LABOR_ACTION = "labor";
    public final static String INSPECT_JOB = "inspect_job";
    public final static String DO_JOB = "do_job";

}
