/*
 * Builds a panel showing a port's name, archipelago, flag, governor and population, plus the
 * player's citizenship status and current location, with buttons to apply for citizenship or
 * create a deed. It registers with the econ director for governance info, the island director for
 * the island object and the location director for place changes. Each new GovernanceInfo is kept
 * in _info, which updatePopulation and updateButtons both read, so population text and button
 * visibility always follow the latest info. The citizenship button calls GovernanceService and
 * reports the outcome through the context's message display.
 */
package com.garrotia.yohoho.econ.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.gh;
import com.samskivert.swing.Spacer;
import com.samskivert.util.StringUtil;
import com.garrotia.crowd.client.r6;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.miso.util.ia;
import com.garrotia.presents.client.b3$2;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.SetListener;
import com.garrotia.presents.dobj.ez;
import com.garrotia.util.MessageBundle;
import com.garrotia.whirled.spot.data.Portal;
import com.garrotia.whirled.spot.data.SceneLocation;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.data.YoScene;
import com.garrotia.yohoho.data.YoSceneObject;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.econ.data.GovernanceInfo;
import com.garrotia.yohoho.econ.data.StoreMarker;
import com.garrotia.yohoho.island.client.CreateDeedPanel;
import com.garrotia.yohoho.island.client.IslandView;
import com.garrotia.yohoho.island.data.IslandObject;
import com.garrotia.yohoho.island.data.LandPlot;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Displays a panel containing information about a port and its
 * governance structure.
 */
public class GovernancePanel extends BackgroundPanel
    implements StoreMarker, GovernanceListener, IslandView
{
    /**
     * Field initializers run after the superclass constructor but before this body, so
     * _applyAction, _deedAction and _homeTracker already exist when they are handed to the buttons
     * and the location director below.
     */
    public GovernancePanel (YoClientContext ctx)
    {
        super(ctx, new BorderLayout());
        _messages = ctx.getMessageManager().a("econ.govern");

        JPanel box = new JPanel(new c8(
                c9.b, c9.c, 2,
                c9.f));
        box.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        box.add(_nameLabel = UiFactory.econGovern.createMultiLineLabel("", 2));
        box.add(_archLabel = UiFactory.econGovern.createLabel("", 0));
        _archLabel.setHorizontalAlignment(0);
        add(box, BorderLayout.NORTH);

        // style the title panel
        UiFactory.applyPanelStyle(box);
        box.setBackground(
            UIManager.getColor("InfoPanel.titleBackground"));

        c9 gl = new c8(
                c9.b, c9.c, 2,
                c9.i);
        gl.b(c9.g);
        box = new JPanel(gl);
        box.setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 5));

        // info on the flag, ruler and population
        box.add(_flagLabel = UiFactory.econGovern.createLabel("", 1));
        box.add(_rulerLabel = UiFactory.econGovern.createLabel("", 1));
        box.add(_popLabel = UiFactory.econGovern.createLabel("", 1));

        // possibly a button for makin this their new home
        box.add(new Spacer(10, 15));
        // The button starts hidden; updateButtons decides whether it shows.
        box.add(_citizenButton = UiFactory.econGovern.createButton(
                "m.make_home", "make_home", null, _applyAction));
        _citizenButton.setVisible(false);
        UiFactory.econGovern.setTooltip(_citizenButton, "m.make_home_help");
        box.add(_homeLabel = UiFactory.econGovern.createTranslatedText("m.you_live_here", 1));
        _homeLabel.setVisible(false);

        // info on their present position
        box.add(new Spacer(10, 15));
        box.add(_locLabel = UiFactory.econGovern.createMultiLineLabel("", 1));
        box.add(_deedButton = UiFactory.econGovern.createButton(
                "m.create_deed", "create_deed", null, _deedAction));
        _deedButton.setVisible(false);
        UiFactory.econGovern.setTooltip(_deedButton, "m.create_deed_help");

        add(box, BorderLayout.CENTER);

        // style the info panel
        UiFactory.applyPanelStyle(box);

        // listen for governance info and show what we already have
        _ctx.getEconDirector().addObserver(this);
        // The current info may be null here; gotGovernanceInfo handles that by leaving the labels
        // empty, blanking the population and hiding both buttons.
        gotGovernanceInfo(_ctx.getEconDirector().getGovernanceInfo());

        // track the island and our current position in the scene
        _ctx.getIslandDirector().addObserver(this);
        // Place changes reach _homeTracker through its a(PlaceObject) method, which re-targets the
        // location label to the new scene.
        _ctx.getLocationDirector().a(_homeTracker);
    }

    // from GovernanceListener
    public void gotGovernanceInfo (GovernanceInfo info)
    {
        // Stored even when null so the later updatePopulation and updateButtons calls see the
        // newest state rather than stale info.
        _info = info;
        if (info != null) {
            _nameLabel.a(info.name);
            _archLabel.setText(_messages.a("m.sun_arch", (Object)info.archipelago));

            // Chooses between an uncolonized port and a flagged one; the ruler label is cleared in
            // the first case so a governor from earlier info does not linger.
            if (StringUtil.a(info.flag)) {
                _flagLabel.setText(_messages.b("m.sun_uncolonized"));
                _rulerLabel.setText("");
            } else {
                _flagLabel.setText(_messages.a("m.sun_flag", (Object)info.flag));
                _rulerLabel.setText(_messages.a("m.sun_gover", (Object)info.governor));
            }
        }

        // With no island object yet, population 0 is passed; a flagged port then shows a
        // population of 0 until setIsland supplies the real count.
        IslandObject isob = _ctx.getIslandDirector().getIslandObject();
        updatePopulation(isob != null ? isob.population : 0);
        updateButtons();
    }

    // from IslandView
    public void setIsland (IslandObject island)
    {
        // Shows the count at once, then the listener below refreshes it on each change to the
        // island's "population" attribute; other attribute changes are ignored.
        updatePopulation(island.population);
        island.addListener(new ez() {
            public void attributeChanged (AttributeChangedEvent event) {
                if (event.getName().equals("population")) {
                    updatePopulation(event.getIntValue());
                }
            }
        });
    }

    // from IslandView
    public void release ()
    {
    }

    protected void updateButtons ()
    {
        // All three flags stay false when no info has arrived, which hides both buttons and the
        // home label.
        boolean canApply = false, isCitizen = false, isGov = false;
        if (_info != null) {
            // For example, a home island id of 5 and a governanceId of 5 make the player a
            // citizen, so the home label shows and the apply button hides.
            isCitizen =
                (_ctx.getUserObject().homeIsland.islandId == _info.governanceId);
            // Applying is offered only to non-citizens, and only when the port's flag passes the
            // StringUtil.a test, the same test that marks a port uncolonized above.
            canApply = !isCitizen && !StringUtil.a(_info.flag);
            YoUserObject user = _ctx.getUserObject();
            // The deed button shows for the named governor or for any user whose tokens report
            // admin.
            isGov = user.username.equals(_info.governor) ||
                user.tokens.isAdmin();
        }

        _citizenButton.setVisible(canApply);
        _homeLabel.setVisible(isCitizen);
        _deedButton.setVisible(isGov);
    }

    protected void updatePopulation (int pop) {
        // Population is shown only for a flagged port; with no info, or an uncolonized port, the
        // label is blanked whatever count is passed.
        if (_info != null && !StringUtil.a(_info.flag)) {
            _popLabel.setText(_messages.a("m.sun_islepop", (Object)("" + pop)));
        } else {
            _popLabel.setText("");
        }
    }

    /** Tracks our current location and shows it in the UI. */
    protected class PlaceLocationTracker extends r6
        implements SetListener
    {
        /**
         * Detaches from the previous scene first so its set events stop updating the label. If the
         * new place is not a YoSceneObject, _scene stays null and the label is cleared.
         */
        public void a (PlaceObject place)
        {
            if (_scene != null) {
                _scene.removeListener(this);
                _scene = null;
            }

            if (place instanceof YoSceneObject) {
                _scene = (YoSceneObject)place;
                _scene.addListener(this);
                YoScene scene = (YoScene)_ctx.getSceneDirector().a();
                if (scene != null) {
                    Portal port = scene.getDefaultPortal();
                    // The default portal's position becomes the origin for displayed coordinates;
                    // if the scene director returns null, the offset from the previous scene is
                    // kept.
                    _offset.x = ia.b(port.x);
                    _offset.y = ia.b(port.y);
                }
            }

            updateLocationLabel();
        }

        public void entryAdded (EntryAddedEvent event)
        {
            // Any set event on the scene triggers a refresh, since the field name is not checked;
            // the occupant location map is read afresh each time.
            updateLocationLabel();
        }

        public void entryUpdated (EntryUpdatedEvent event)
        {
            updateLocationLabel();
        }

        public void entryRemoved (EntryRemovedEvent event)
        {
            updateLocationLabel();
        }

        protected void updateLocationLabel ()
        {
            SceneLocation sloc = null;
            if (_scene != null) {
                Integer oid = new Integer(_ctx.getUserObject().getOid());
                // The player's location is looked up in occupantLocs by the user object's oid; no
                // entry means the label is blanked.
                sloc = (SceneLocation)_scene.occupantLocs.get(oid);
            }

            if (sloc == null) {
                _locLabel.a("");
            } else {
                // Coordinates are made relative to the default portal; for example, values of 12
                // for the occupant and 10 for the portal from ia.b give tx = 2.
                int tx = ia.b(sloc.x) - _offset.x;
                int ty = ia.b(sloc.y) - _offset.y;
                String msg = LandPlot.getLocationMsg(tx, ty);
                // The LandPlot message is folded into the m.current_loc key, then passed through
                // the panel's bundle before display.
                msg = MessageBundle.a("m.current_loc", msg);
                _locLabel.a(_messages.c(msg));
            }
        }

        protected Point _offset = new Point();
        protected YoSceneObject _scene;
    }

    /** Applies for citizenship. */
    protected class CitizenshipApplier
        implements ActionListener, b3$2
    {
        public void actionPerformed (ActionEvent e)
        {
            // The service is obtained from the client each click, and this object receives the
            // response.
            GovernanceService gserv = (GovernanceService)
                _ctx.getClient().b(GovernanceService.class);
            gserv.applyForCitizenship(_ctx.getClient(), this);
        }

        public void requestProcessed (Object result) {
            // Shows the server's result, then recomputes buttons; the apply button only hides once
            // the user object's home island matches this port.
            _ctx.showMessage("econ.govern", String.valueOf(result));
            updateButtons();
        }

        public void requestFailed (String cause) {
            // On failure the cause is shown and button visibility is left unchanged.
            _ctx.showMessage("econ.govern", cause);
        }
    }

    protected MessageBundle _messages;

    /**
     * Latest info from the econ director; may be null before any has arrived.
     */
    protected GovernanceInfo _info;

    protected gh _nameLabel;
    protected JLabel _archLabel, _flagLabel, _rulerLabel, _popLabel;
    protected PlaceLocationTracker _homeTracker =
        new PlaceLocationTracker();
    protected gh _locLabel;

    protected JButton _citizenButton;
    protected CitizenshipApplier _applyAction = new CitizenshipApplier();
    protected gh _homeLabel;
    protected JButton _deedButton;

    /**
     * Opens the deed dialog only when the world panel allows a dialog; otherwise the click does
     * nothing. The title comes from the client.island bundle.
     */
    protected ActionListener _deedAction = new ActionListener() {
        public void actionPerformed (ActionEvent event) {
            if (_ctx.getWorldPanel().canShowDialog()) {
                String title =
                    _ctx.translate("client.island", "m.create_deed_title");
                _ctx.getWorldPanel().showDialog(title, new CreateDeedPanel(_ctx));
            }
        }
    };
}
