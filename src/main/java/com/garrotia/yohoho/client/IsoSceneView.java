package com.garrotia.yohoho.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.g;
import com.samskivert.swing.gh;
import com.samskivert.swing.util.SwingUtil;
import com.samskivert.util.HashIntMap;
import com.samskivert.util.Tuple;
import com.samskivert.util.StringUtil;
import com.samskivert.util.bn;
import com.samskivert.util.hh;
import com.garrotia.crowd.chat.client.kc$1;
import com.garrotia.crowd.client.ch;
import com.garrotia.crowd.client.d2;
import com.garrotia.crowd.data.OccupantInfo;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.geom.agv;
import com.garrotia.media.gp;
import com.garrotia.media.gq;
import com.garrotia.media.gx;
import com.garrotia.media.sprite.hs;
import com.garrotia.media.sprite.is;
import com.garrotia.media.util.es;
import com.garrotia.media.util.iy;
import com.garrotia.media.util.iz;
import com.garrotia.media.util.m8;
import com.garrotia.media.util.nh;
import com.garrotia.miso.client.g7;
import com.garrotia.miso.client.g7$6;
import com.garrotia.miso.client.ic;
import com.garrotia.miso.client.ig;
import com.garrotia.miso.client.ik;
import com.garrotia.miso.client.ix;
import com.garrotia.miso.tile.BaseTile;
import com.garrotia.miso.util.ia;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.MessageEvent;
import com.garrotia.presents.dobj.MessageListener;
import com.garrotia.presents.dobj.OidList;
import com.garrotia.presents.dobj.SetListener;
import com.garrotia.util.a8;
import com.garrotia.whirled.spot.data.Cluster;
import com.garrotia.whirled.spot.data.Location;
import com.garrotia.whirled.spot.data.Portal;
import com.garrotia.whirled.spot.data.SceneLocation;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.bldg.util.BuildingIcons;
import com.garrotia.yohoho.client.character.OccupantSprite;
import com.garrotia.yohoho.client.chat.BarScrollHandler;
import com.garrotia.yohoho.client.chat.HistoryScrollHandler;
import com.garrotia.yohoho.client.chat.KeyNavScrollBar;
import com.garrotia.yohoho.client.chat.OverlayScrollHandler;
import com.garrotia.yohoho.data.YoOccupantInfo;
import com.garrotia.yohoho.data.YoSceneObject;
import com.garrotia.yohoho.data.YoScene;
import com.garrotia.yohoho.island.data.LandPlot;
import com.garrotia.yohoho.swing.plaf.FrameBorders;
import com.garrotia.yohoho.util.SceneUtil;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.Timer;

/**
 * Extends the scene view with Yohoho-specific overlays and
 * functionality, jacks on to other subsystems and takes
 * responsibility for realizing server scene changes.
 */
public class IsoSceneView extends YoScenePanel
    implements g, ch, d2, HistoryScrollHandler.DisplayController, kc$1
{
    /**
     * Constructs a view with the supplied context and controller.
     */
    public IsoSceneView (YoClientContext ctx, ah ctrl)
    {
        super(ctx);
        _ctx = ctx;
        _ctrl = ctrl;

        // set our font
        setFont(UiFactory.getPlainFont(Font.BOLD));

        // initialize the scroll bar and listener
        if (scrollBar == null) {
            scrollBar = new KeyNavScrollBar(ctx);
        }
        if (scrollHandler == null) {
            scrollBar.setOpaque(false);
            int hmode = ClientConfig.getChatHistoryMode();
            if (2 == hmode) {
                scrollHandler = new OverlayScrollHandler(_ctx, scrollBar, true);
            } else {
                scrollHandler = new BarScrollHandler(
                    _ctx, scrollBar, SCROLLBAR_HISTORY_HEIGHT);
            }
        }

        // listen to the mouse wheel
        addMouseWheelListener(wheelListener);

        // listen for the scrolling sprite finishing its path
        _zipSprite.c(_spriteRemovedListener);
    }

    /**
     * Returns a reference to the controller for this view.
     */
    public ah e ()
    {
        return _ctrl;
    }

    /**
     * Displays a dialog in our center rectangle.
     *
     * @return true if the dialog was successfully displayed, false if we
     * already have a dialog displayed in which case the dialog will
     * flash.
     */
    public boolean showDialog (String title, JComponent dialog)
    {
        // Only one dialog can be shown at a time. A second request flashes the existing one and
        // returns false.
        if (_titledDialog != null) {
            YohohoLog.logWarning("Refusing to display dialog; other " +
                                "dialog showing [title=" + title +
                                ", dialog=" + dialog.getClass().getName() +
                                "].");
            _titledDialog.flash();
            return false;
        }

        af();
        setCursor(null);
        add(_titledDialog = new TitledDialog(title, dialog));
        SwingUtil.refresh(this);
        return true;
    }

    /**
     * Called to disable doing one thing or another.
     */
    public void setPaused (boolean paused)
    {
        _paused = paused;
    }

    /**
     * Controls whether or not our scene is shown or we render the entire
     * view in one background color.
     */
    public void setSceneShown (boolean shown)
    {
        _sceneShown = shown;
        repaint();
    }

    /**
     * Causes any open dialog to flash.
     */
    public void flashDialog ()
    {
        if (_titledDialog != null) {
            _titledDialog.flash();
        }
    }

    /**
     * Removes a dialog shown via {@link #showDialog}.
     */
    public void removeDialog ()
    {
        if (_titledDialog != null) {
            remove(_titledDialog);
            SwingUtil.refresh(this);
            _titledDialog = null;
        }
    }

    /**
     * Creates the land plot selector with the specified mini-scene size.
     */
    public void setMiniature (int miniwid, int minihei, LandPlotListener lpl)
    {
        _miniature = new LandPlotSelector(this, lpl, new Dimension(miniwid, minihei));
    }

    /**
     * Updates and repositions the highlighted plot tiles.
     */
    public void setPlotHighlight (LandPlot plot, Color color)
    {
        // clear out our old highlight shape
        if (_highlightShape != null) {
            // The rectangle passed on covers 5 px beyond the shape bounds on every side. Example:
            // 100x40 bounds become 110x50.
            Rectangle rect = new Rectangle(_highlightShape.getBounds());
            rect.grow(5, 5);
            ((gq) this).d.b(rect);
            _highlightShape = null;
        }
        if (plot != null) {
            _highlightShape = a(plot);
            _highlightColor = color;
            Rectangle rect = new Rectangle(_highlightShape.getBounds());
            rect.grow(5, 5);
            ((gq) this).d.b(rect);
        }
    }

    // documentation inherited
    public void addNotify ()
    {
        super.addNotify();

        // start listening for various configuration changes
        ClientConfig.config.a("overhead_names", _overheadNamesListener);
        ClientConfig.config.a("chat_hist", _chatHistoryListener);

        // set a cursor on the scrollbar
        scrollBar.setCursor(CursorFactory.getCursor(12));

        // add the scroll bar if chat history is enabled
        if (0 != ClientConfig.getChatHistoryMode()) {
            // Mode 0 has no scroll bar at all.
            add(scrollBar);
        }

        // initialize the scroll handler
        scrollHandler.a((gp) this);

        // if we have a scene and our sprites are resolved, adjust our
        // viewport position to center us
        if (_scene != null && _self != null) {
            recenterView();
        }
    }

    // documentation inherited
    public void removeNotify ()
    {
        super.removeNotify();

        // stop listening for config
        ClientConfig.config.b("overhead_names", _overheadNamesListener);
        ClientConfig.config.b("chat_hist", _chatHistoryListener);

        if (_scene == null) {
            clearScene();
        }

        if (_titledDialog != null) {
            YohohoLog.logDebug("Iso scene view cleared while we " +
                               "have an active dialog [dialog=" +
                               _titledDialog + "].");
            removeDialog();
        }

        setCursor(null);
        remove(scrollBar);

        // clear out our scroll listener
        scrollHandler.g();

        // schedule a cleanup of cached paths
        scheduleGc(true);
    }

    /**
     * Schedules a move of the specified occupant to the specified
     * location if the occupant's sprite is currently moving.
     *
     * @param bodyOid the occupant id.
     * @param loc the desired location.
     * @param path the callback to be notified when the move is
     * complete.
     *
     * @return true if the move was scheduled, false if the sprite is
     * not moving or there was no such sprite.
     */
    public boolean scheduleMove (int bodyOid, Location loc, ArrivalListener path)
    {
        is sprite = getSprite(bodyOid);
        // Only a sprite whose ab() is true gets a pending move. A second call for the same oid
        // replaces the earlier entry.
        if (sprite != null && sprite.ab()) {
            _pendingMoves.put(bodyOid, new Tuple(loc, path));
            return true;
        }
        return false;
    }

    /**
     * Removes the specified sprite from the scene and forgets any
     * occupant sprite or pending move registered for it.
     */
    public void b (is sprite)
    {
        super.b(sprite);

        if (sprite instanceof OccupantSprite) {
            OccupantSprite occ = (OccupantSprite)sprite;
            // Both tables are keyed by body oid, so entries are cleared whenever the sprite is
            // removed.
            _sprites.remove(occ.getBodyOid());
            _pendingMoves.remove(occ.getBodyOid());
        }
    }

    protected void b (int dx, int dy)
    {
        super.b(dx, dy);

        // adjust the scroller bounds
        scrollHandler.a(dx, dy);

        if (_titledDialog != null) {
            Rectangle dbounds = _titledDialog.getBounds();
            // The rectangle is widened by the scroll amount so it also covers the area the dialog
            // moves across for a shift of dx, dy.
            dbounds.grow(Math.abs(dx), Math.abs(dy));
            a(dbounds);
        }
        if (scrollBar != null && scrollBar.isShowing()) {
            Rectangle dbounds = scrollBar.getBounds();
            dbounds.grow(Math.abs(dx), Math.abs(dy));
            a(dbounds);
        }
    }

    protected void a (long tickStamp)
    {
        super.a(tickStamp);

        // The old counter value is compared, so autoScroll runs on every 22nd tick (counter values
        // 0 through 21). After _scrollCounter is set to Integer.MIN_VALUE, it must climb all the
        // way back past 20 before autoScroll runs again.
        if (_scrollCounter++ > 20) {
            _scrollCounter = 0;
            autoScroll(tickStamp);
        }
    }

    protected void autoScroll (long tickStamp)
    {
        // make sure we don't scroll around when we're loading a scene
        if (super.c || _scene == null || _zipSprite.ab() ||
            g7.ac.i() > 0 || ((g7) this).l) {
            return;
        }

        // if our sprite is not in the unscrolled zone, or we've just
        // been resting for a period of time, scroll things back around so
        // we're more nicely situated
        is sprite = getSprite(getSelfBodyOid());
        if (sprite == null) {
            return;
        }
        int scx = sprite.u(), scy = sprite.v();

        long scrollTime = 0L;
        if (isNearEdge(scx, scy)) {
            // scroll back to the center as quickly as possible
            scrollTime = 1000L;

        } else if (!sprite.ab() && _lastInteraction > 0L &&
                   (tickStamp - _lastInteraction) > 15000) {
            // recenter camera behind sprite
            scrollTime = -1; // scroll at constant speed
            _lastInteraction = 0L;
        }

        if (scrollTime == 0L) {
            return;
        }

        // grab the ideal center view rectangle
        computeCenterRect(_centerRect);

        // determine the center of both rectangles
        int tx = _centerRect.x + _centerRect.width/2;
        int ty = _centerRect.y + _centerRect.height/2;
        int cx = ((gp) this).a.x + ((gp) this).a.width/2;
        int cy = ((gp) this).a.y + ((gp) this).a.height/2;

        // if they already line up, nothing need happen
        if (tx == cx && ty == cy) {
            return;

        } else if (scrollTime < 0) {
            // A negative scrollTime marks constant-speed mode. The duration is the es.a result
            // times 20 ms; for example, a result of 50 gives a 1000 ms pan.
            scrollTime = (long)(es.a(cx, cy, tx, ty)*20f);
        }

        // position or reposition the noop sprite we use for scrolling
        if (!((gq) this).c.a((gx)_zipSprite)) {
            _zipSprite.a(cx, cy);
            a(_zipSprite);
            a(_zipSprite, (byte)0);
        }

        // animate a pan from the current position to some place where
        // we're happier
        _zipSprite.a(new nh(cx, cy, tx, ty, scrollTime));

        // clear out our path cache as well since it's now out of date
        clearPathCache();
    }

    /**
     * Returns whether or not the supplied point is near the edge of the
     * view.
     */
    protected final boolean isNearEdge (int scx, int scy)
    {
        // The edge band is one seventh of the view size. Example: an 840x560 view gives 120 px
        // horizontally and 80 px vertically. A point closer than that to any edge counts as near.
        int threshx = ((gp) this).a.width / 7; // threshold x
        int threshy = ((gp) this).a.height / 7; // threshold y
        return scx - ((gp) this).a.x < threshx ||
            ((((gp) this).a.x + ((gp) this).a.width) - scx) < threshx ||
            scy - ((gp) this).a.y < threshy ||
            ((((gp) this).a.y + ((gp) this).a.height) - scy) < threshy;
    }

    /**
     * Computes the rectangle on which the view should be centered: the
     * shape of our cluster if we're in one, otherwise a view-sized
     * rectangle around our location, or just our sprite's position.
     */
    protected void computeCenterRect (Rectangle trect)
    {
        // if we're in a cluster, we want to center on that cluster so
        // that we can keep our cluster contents on screen
        Cluster cluster = getClusterFor(getSelfBodyOid());
        if (cluster != null) {
            Shape shape = (Shape) super.e.get(cluster);
            if (shape != null) {
                trect.setBounds(shape.getBounds());
                return;
            } else {
                YohohoLog.logDebug("No registered shape for " + cluster + ".");
            }
        }

        if (_self == null) {
            YohohoLog.logDebug("Can't compute center rect, " +
                               "have no self sprite [scobj=" +
                               _scene + "].");
            Thread.dumpStack();
            return;
        }

        // otherwise, center on our own location
        Location loc = getOccupantLoc(getSelfBodyOid());
        if (loc != null) {
            // make sure it contains our sprite before using it
            Point sc = h(loc.x, loc.y);
            trect.setBounds(((gp) this).a);
            // This moves the view-sized rectangle so its centre falls on sc. Example: view at
            // (0,0) 800x600, sc=(1000,700) shifts it by (600,400) to (600,400,800,600).
            trect.translate(sc.x - (trect.x + trect.width/2),
                            sc.y - (trect.y + trect.height/2));
            // The location-centred rectangle is used only if it actually contains our sprite.
            // Otherwise the fallback below centres on the tracker point.
            if (trect.contains(_self.u(), _self.v())) {
                return;
            }
        }

        // otherwise just use our player's screen coordinates
        trect.x = _tracker.u();
        trect.y = _tracker.v();
        trect.width = 0;
        trect.height = 0;
    }

    // Documentation inherited from interface
    public void a (PlaceObject plobj)
    {
        _scene = (YoSceneObject)plobj;
        _scene.addListener(_placeSetListener);
        _scene.addListener(_placeMessageListener);

        a((YoScene)_ctx.e().a());
        _ctx.d().a(this);

        // remove any sprites that may have managed to survive the last
        // scene change
        clearScene();

        // add any occupants that are currently in the scene
        Iterator iter = plobj.occupantInfo.entries();
        while (iter.hasNext()) {
            a((OccupantInfo)iter.next());
        }

        // set up any clusters in the scene
        iter = _scene.clusters.entries();
        while (iter.hasNext()) {
            a((Cluster)iter.next());
        }

        _ctx.getChatDirectorService().a(this);

        // configure our scrollbar handler
        scrollHandler.a((HistoryScrollHandler.DisplayController)this);
        _ctx.getChatDirector().a(scrollHandler);
        _ctx.getChatDirectorService().a(this);

        // we're basically showing the scene now...
        _ctx.getPlaceViewManager().setBirdsEyeView(getOverlay());

        // Recentring comes last, once our own sprite may have been created from the occupant list.
        recenterView();
    }

    /**
     * Returns the component to be added as an overlay.
     */
    protected JComponent getOverlay ()
    {
        return _ctx.getWorldPanel().getMapView();
    }

    protected void n ()
    {
        // keep track of our old dimensions so that we can adjust our new
        // dimensions such that our origin tile remains in the same
        // position
        int iwidth = ((g7) this).f.width;
        // The old sizes are captured before super.n() recomputes them. They are needed for the
        // comparison below.
        int iheight = ((g7) this).f.height;
        int viwidth = ((g7) this).g.width;
        int viheight = ((g7) this).g.height;

        super.n();

        // Rectangle.grow adds its argument to each side, so growing by half the change restores
        // the old size around the same centre. Example: width 1000 becoming 900 grows by 50 per
        // side back to 1000. An odd difference leaves the rectangle 1 px short.
        if (super.c && iwidth != 0) {
            // adjust our horizontal bounds and our vertical bounds to
            // keep our origin tile unmoved
            ((g7) this).f.grow((iwidth - ((g7) this).f.width)/2,
                                  (iheight - ((g7) this).f.height)/2);
            ((g7) this).g.grow((viwidth - ((g7) this).g.width)/2,
                                  (viheight - ((g7) this).g.height)/2);
        } else {
            super.n();
        }
    }

    protected void a (ig block)
    {
        // This is evaluated before super.a(block), so it reflects the state from before this block
        // was handled.
        boolean adjust = (((g7) this).k.size() == 1 && ((g7) this).l);
        super.a(block);
        if (!adjust) {
            return;
        }

        // if we're not yet showing or don't yet have a scene object,
        // don't try adjusting things
        if (!isShowing() || _scene == null) {
            return;
        }

        // if this was the only/last block resolved, our bounds might
        // only now be known, so force an adjustment
        Rectangle bounds = null;
        for (Iterator iter = ((g7) this).i.values().iterator();
             iter.hasNext(); ) {
            Rectangle sobounds = ((ig)iter.next()).f();
            if (sobounds != null) {
                bounds = agv.b(bounds, sobounds);
            }
        }
        if (bounds == null) {
            YohohoLog.logDebug("Final block resolved but we have " +
                               "no screen bounds? " +
                               StringUtil.a(((g7) this).i.values().iterator()) + ".");
            return;
        }

        // determine if the scene is smaller than the view
        int dx = ((gp) this).a.width - bounds.width;
        int dy = ((gp) this).a.height - bounds.height;
        // The view is pinned to the scene bounds only when the scene is smaller than the view in
        // both directions. Otherwise centring follows our sprite.
        if (dx > 0 && dy > 0) {
            // center on the scene bounds
            _pendingBounds = bounds;
            // make sure we don't scroll on the first tick
            _scrollCounter = Integer.MIN_VALUE;
        }

        recenterView();
    }

    protected void a (ig block, Rectangle sbounds)
    {
        YohohoLog.logDebug("Block visible during resolution " + block +
                           " where:" + super.b.a() +
                           " sbounds:" + StringUtil.a(sbounds) +
                           " vbounds:" + StringUtil.a(((gp) this).a) + ".");
    }

    protected void recenterView ()
    {
        if (_pendingBounds != null) {
            // Same centring rule applied to the scene bounds. Example: bounds y=0, height 300,
            // view height 500 gives origin -100, leaving 100 px of margin above and below.
            a(_pendingBounds.x - (((gp) this).a.width -
                                  _pendingBounds.width)/2,
                            _pendingBounds.y - (((gp) this).a.height -
                                  _pendingBounds.height)/2);
        } else {
            computeCenterRect(_centerRect);
            // This sets the view origin so the centre of _centerRect lands at the view centre.
            // Example: rect x=100, width=200, view width 800 gives 100 - (800-200)/2 = -200. The
            // view then spans -200..600, centred on 200, the rect's centre.
            a(_centerRect.x - (((gp) this).a.width - _centerRect.width)/2,
                            _centerRect.y - (((gp) this).a.height - _centerRect.height)/2);
        }
    }

    // Documentation inherited from interface
    public void b (PlaceObject plobj)
    {
        // no longer track location changes
        _ctx.getChatDirectorService().b(this);
        _ctx.d().b(this);

        if (_scene != null) {
            _scene.removeListener(_placeSetListener);
            _scene.removeListener(_placeMessageListener);
            _scene = null;
        }

        // de-configure our scroll handler
        scrollHandler.i();
        _ctx.getChatDirector().b(scrollHandler);
        _ctx.getChatDirectorService().b(this);

        // clear out any lingering stuff
        _pendingBounds = null;
    }

    /**
     * Called when the configured chat history display mode has
     * changed. Adds or removes the scroll bar and swaps the scroll
     * handler as necessary.
     */
    protected void setScrollMode (int newmode)
    {
        // no need to do anything if we're already in that mode
        if (_scrollMode == newmode) {
            return;
        }

        // configure the scrollbar if necessary
        if (newmode != 0) {
            add(scrollBar);
        } else {
            remove(scrollBar);
        }

        // if we're switching from an overlay mode, or to an overlay
        // mode, then we need to reconfigure our scroll handlers as
        // well.
        boolean nfixed = (newmode == 2);
        boolean ofixed = (_scrollMode == 2);
        if (nfixed != ofixed) {
            // The old handler is detached from the view and the chat director before its
            // replacement is attached. This keeps two handlers from both receiving chat.
            scrollHandler.g();
            _ctx.getChatDirector().b(scrollHandler);
            if (newmode == 2) {
                scrollHandler = new OverlayScrollHandler(_ctx, scrollBar, true);
            } else {
                scrollHandler = new BarScrollHandler(
                    _ctx, scrollBar, SCROLLBAR_HISTORY_HEIGHT);
            }
            scrollHandler.a((HistoryScrollHandler.DisplayController)this);
            _ctx.getChatDirector().a(scrollHandler);
            scrollHandler.a((gp)this);
        }

        _scrollMode = newmode;
        SwingUtil.refresh(this);
    }

    // Documentation inherited from interface DisplayController
    public void collectSpeakerBounds (String speaker, List high, List low)
    {
        // add our dialog if we have one showing
        if (_titledDialog != null) {
            Rectangle dbounds = _titledDialog.getBounds();
            // Dialog bounds are moved into view coordinates to match the occupant bounds added
            // below.
            dbounds.translate(((gp) this).a.x, ((gp) this).a.y);
            high.add(dbounds);
        }

        // get our cluster id if we're a cluster participant
        Cluster cluster = getClusterFor(getSelfBodyOid());
        // -1 is used as our cluster id when we are in no cluster.
        int cloid = (cluster == null) ? -1 : cluster.clusterOid;

        // add the bounds of all other occupants
        int ll = _scene.occupants.size();
        for (int ii = 0; ii < ll; ii++) {
            int bodyOid = _scene.occupants.get(ii);
            OccupantSprite occupant =
                (OccupantSprite)_sprites.get(bodyOid);
            if (occupant != null) {
                // include folks in any of the same clusters as us as well
                Cluster clust = getClusterFor(bodyOid);
                // Our own sprite, members of our cluster and the speaker go in high; everyone else
                // goes in low. low may be null, in which case those bounds are skipped.
                if ((clust != null && clust.clusterOid == cloid) ||
                    occupant == _self ||
                    occupant.getUsername().equals(speaker)) {
                    high.add(occupant.getBounds());
                } else if (low != null) {
                    low.add(occupant.getBounds());
                }
            }
        }
    }

    // Documentation inherited from interface DisplayController
    public Point getSpeakerPoint (String speaker)
    {
        Iterator iter = _sprites.elements();
        while (iter.hasNext()) {
            OccupantSprite occupant = (OccupantSprite)iter.next();
            if (speaker.equals(occupant.getUsername())) {
                Rectangle b = occupant.getBounds();
                // The speaker point is horizontally centred and one third down the sprite bounds.
                // Example: bounds (100,50,40,90) gives (120,80).
                return new Point(b.x + (b.width / 2),
                                 b.y + (b.height / 3));
            }
        }
        return null;
    }

    // documentation inherited
    public void doLayout ()
    {
        super.doLayout();

        // update the scroll handler
        if (!super.c) {
            // The scroll handler is not laid out while super.c is set.
            scrollHandler.e();
        }

        // lay out our dialog
        if (_titledDialog != null) {
            Dimension size = getSize();
            Dimension dsize = _titledDialog.getPreferredSize();
            // The dialog is capped at the view size minus 10 px each way and centred. Example: a
            // 500x400 dialog in a 400x300 view becomes 390x290 at (5,5).
            dsize.width = Math.min(size.width - 10, dsize.width);
            dsize.height = Math.min(size.height - 10, dsize.height);
            _titledDialog.setBounds((getWidth()-dsize.width)/2,
                                    (getHeight()-dsize.height)/2,
                                    dsize.width, dsize.height);
        }

        // lay out the scroll bar
        if (scrollBar.isShowing()) {
            Dimension bps = scrollBar.getPreferredSize();
            // Mode 1 shows a 130 px bar in the lower right corner. Any other nonzero mode runs the
            // bar the full height of the view.
            if (ClientConfig.getChatHistoryMode() == 1) {
                scrollBar.setBounds(
                    getWidth() - bps.width,
                    getHeight() - SCROLLBAR_HISTORY_HEIGHT,
                    bps.width, SCROLLBAR_HISTORY_HEIGHT);
            } else {
                scrollBar.setBounds(getWidth() - bps.width, 0,
                                    bps.width, getHeight());
            }
        }

        // tweak our proximity radius if it's too small to support the
        // currently configured view size
        int diagonal = (int)Math.sqrt(((gp) this).a.width * ((gp) this).a.width +
                                      ((gp) this).a.height * ((gp) this).a.height);
        // The radius only ever grows, and it is never smaller than the view diagonal. Example: an
        // 800x600 view raises a radius of 100 to 1000.
        proximityRadius = (int)Math.max(proximityRadius, diagonal);
        refreshProximity();
    }

    // documentation inherited
    public void mouseMoved (MouseEvent e)
    {
        super.mouseMoved(e);

        // bail on hover if we can't currently handle human input
        // interaction
        if (!u()) {
            return;
        }

        // show a special cursor over sprites and actionable hotspots
        String action;
        ik actionHandler;
        // The action cursor is shown over any is, and over an ic whose action is non-empty and
        // whose handler is either absent or accepts the action.
        if (super.v instanceof is) {
            setCursor(CursorFactory.getCursor(13));

        } else if ((super.v instanceof ic) &&
                   !StringUtil.a(action = ((ic)super.v).a.action) &&
                   ((actionHandler = ik.e(action)) == null ||
                    actionHandler.a(action))) {
            setCursor(CursorFactory.getCursor(13));

        } else if (a((Object)_self, super.y.x, super.y.y)) {
            // determine whether the mouse is near the edge of the screen
            int mx = e.getX(), my = e.getY();
            int orient = -1;

            // Oriented edge cursors are not shown while the view is locked to _pendingBounds.
            if (_pendingBounds == null && isNearEdge(mx, my)) {
                // Any point inside the one-seventh band of isNearEdge is also inside these wider
                // one-third bands, so at least one of le, re, te or be is set here. The wider band
                // lets a corner be chosen when the mouse is near one edge and merely in the outer
                // third along the other. Example: in an 840x560 view, a mouse 50 px from the left
                // and 150 px from the top gives le and te, so orient 2.
                int threshx = ((gp) this).a.width / 3; // threshold x
                int threshy = ((gp) this).a.height / 3; // threshold y
                boolean le = (mx - ((gp) this).a.x) < threshx;
                boolean re = ((((gp) this).a.x + ((gp) this).a.width) - mx) < threshx;
                boolean te = (my - ((gp) this).a.y) < threshy;
                boolean be = ((((gp) this).a.y + ((gp) this).a.height) - my) < threshy;

                // Corners are tested before single edges, so a point in two bands gets the
                // diagonal orientation.
                if (le && te) {
                    orient = 2;
                } else if (re && te) {
                    orient = 4;
                } else if (le && be) {
                    orient = 0;
                } else if (re && be) {
                    orient = 6;
                } else if (le) {
                    orient = 1;
                } else if (re) {
                    orient = 5;
                } else if (te) {
                    orient = 3;
                } else if (be) {
                    orient = 7;
                }
            }

            if (orient == -1) {
                // a walk-on-able location
                setCursor(CursorFactory.getCursor(2));
            } else {
                setCursor(CursorFactory.getOrientedCursor(orient));
            }

        } else {
            // an unwalkable location
            setCursor(CursorFactory.getCursor(3));
        }
    }

    // documentation inherited
    protected void a (is sprite, int x, int y)
    {
        if (sprite instanceof OccupantSprite) {
            // request to display action menu or register an action
            OccupantSprite occ = (OccupantSprite)sprite;
            int bodyOid = occ.getBodyOid();
            OccupantInfo info =
                _ctx.d().b(bodyOid);
            if (info == null) {
                YohohoLog.logDebug("No occupant info for pressed sprite " +
                                   "[bodyOid=" + bodyOid + "], dropping.");
                return;
            }

            // get the menu items for this viewer and sprite
            super.x = _ctx.getSpotSceneDirector().getMenu(bodyOid);
            if (super.x != null) {
                super.x.activate(
                    this, occ.getBounds(), info);
                super.x.addActionListener(ah.a);
            }
        }
    }

    /**
     * Called when the user invokes an action using a hotspot.
     */
    protected void a
        (ik actionHandler, ic hotspot, ActionEvent event)
    {
        super.a(actionHandler, hotspot, event);

        performHotspot(hotspot);
    }

    /**
     * Causes this occupant to approach the specified hotspot, unless
     * its action is a portal, an entrance or a vessel exit.
     */
    protected void performHotspot (ic spot)
    {
        String action = spot.a.action;
        // Portals, entrances and vessel exits are not approached by walking.
        if (action.startsWith("portal:") ||
            action.startsWith("enter:") ||
            action.equals("vessel:exit")) {
            return;
        }

        // don't approach the bboard while we're in a cluster
        if (action.equals("bboard") &&
            _ctx.getUserObject().clusterOid > 0) {
            return;
        }

        // find a location for the hotspot
        getApproachLocation(spot);

    }

    protected String a (ic spot, String action)
    {
        // for these actions, we suppress display of the tooltip
        if (action.startsWith("portal:") ||
            action.startsWith("feature:") ||
            action.equals("approach")) {
            return null;
        }

        // translate some well known actions
        String msg = "t." + action.replace(':', '.');
        if (action.startsWith("enter:")) {
            // substring(6) drops the six-character "enter:" prefix. Example: "enter:abc" yields
            // the message key "m.abc".
            msg = a8.c(
                "bldg.general", "m." + action.substring(6));
            msg = a8.a("t.enter", msg);
        } else if (action.startsWith("glory:")) {
            msg = "t.glory";
        }

        return _ctx.translate("client.general", msg);
    }

    protected Icon b (ic spot, String action)
    {
        if (action.startsWith("enter:")) {
            int act = BuildingIcons.a(action.substring(6));
            return _ctx.getKeyDispatcher().a("activity", act);
        }
        if (action.equals("bboard") || action.startsWith("glory:")) {
            return _ctx.getKeyDispatcher().a("activity", 34);
        }
        return super.b(spot, action);
    }

    /**
     * Called when a user has selected a hotspot and indicated that they
     * wish to interact with it. We endeavor to find a location from
     * which to approach the object in question and post a request to
     * move there.
     */
    public Location getApproachLocation (ic spot)
    {
        Location loc = null;

        // see if there is a special spot for the specified hotspot...
        if (hasSpot(spot)) {
            Point p = spot.a();
            loc = new Location(p.x, p.y, (byte) spot.b.getSpotOrient());
        }

        // if we have no spot or it is occupied, try to locate a place
        // next to the object to which we can navigate
        if (loc == null || isLocationOccupied(loc, false)) {
            int bwidth = spot.b.getBaseWidth();
            int bheight = spot.b.getBaseHeight();
            int ox = spot.a.x;
            int oy = spot.a.y;
            // The rectangle ends at the hotspot's x and y inclusive. Example: ox=10 with base
            // width 3 covers x 8..10.
            Rectangle rect = new Rectangle(
                ox - bwidth + 1, oy - bheight + 1, bwidth, bheight);
            loc = findApproach(rect, 2);
        }

        if (loc == null) {
            YohohoLog.logWarning("Can't figure out how to approach " +
                                 spot + ".");
            return null;
        }

        // if we're already at this location, then just leave well enough
        // alone!
        Location cloc = getOccupantLoc(getSelfBodyOid());
        // If we already stand on the chosen spot, zipping our current path replaces a move
        // request. null is returned when there is nothing to zip.
        if (cloc != null && loc.equivalent(cloc)) {
            if (!zipOccupant(getSelfBodyOid())) {
                return null;
            }
        } else {
            // now request that we move to the specified location
            ah.b(this, "LocationRequested", loc);
        }

        return loc;
    }

    /**
     * Returns the tile coordinates that the supplied user sprite's
     * feet are standing on, the caller is free to modify the returned
     * point.
     */
    protected Point getSpritePoint (OccupantSprite sprite)
    {
        if (sprite == null) {
            return null;
        }

        Point pc = i(sprite.u(), sprite.v());
        pc.x = ia.b(pc.x);
        pc.y = ia.b(pc.y);
        return pc;
    }

    /**
     * Convenience method for {@link #isTileOccupied}.
     */
    protected boolean isLocationOccupied (Location loc, boolean countSelf)
    {
        return isTileOccupied(
            ia.b(loc.x), ia.b(loc.y), countSelf);
    }

    /**
     * Returns whether the specified tile is occupied by an occupant or a
     * cluster or not.
     *
     * @param countSelf if true, we the client's self-sprite will be
     * considered when determining whether the tile is occupied. if
     * false, that sprite will not be considered.
     */
    protected boolean isTileOccupied (
        int tx, int ty, boolean countSelf)
    {
        // if we have no sprite, it's irrelevant
        OccupantSprite self = getSprite(getSelfBodyOid());
        // Without our own sprite or a scene, every tile reports unoccupied.
        if (self == null || _scene == null) {
            return false;
        }

        // first check the clusters
        Iterator citer = _scene.clusters.entries();
        while (citer.hasNext()) {
            Cluster cluster = (Cluster)citer.next();
            // Any tile inside any cluster counts as occupied, whoever stands there.
            if (cluster.contains(tx, ty)) {
                return true;
            }
        }

        // then look for occupants
        Iterator oiter = _scene.occupantLocs.entries();
        while (oiter.hasNext()) {
            SceneLocation loc = (SceneLocation)oiter.next();
            // With countSelf false, our own entry is skipped, so our tile reads free unless
            // someone else or a cluster is there.
            if (!countSelf && loc.bodyOid == getSelfBodyOid()) {
                continue;
            }
            if (ia.b(loc.x) == tx &&
                ia.b(loc.y) == ty) {
                return true;
            }
        }

        return false;
    }

    /**
     * Call through to {@link #findApproachOriented} with an orient of -1
     */
    protected Location findApproach (Rectangle object, int dist)
    {
        return findApproachOriented(object, dist, -1);
    }

    /**
     * Try to match up the user with the specified approach location.
     *
     * @return the Location to move the user to, or null
     * if the approach is impossible.
     */
    protected Location findApproachOriented (
        Rectangle object, int dist, int orient)
    {
        // our sprite must exist right now
        OccupantSprite self = getSprite(getSelfBodyOid());
        if (self == null) {
            return null;
        }

        Point nearto = getSpritePoint(self);
        return SceneUtil.a(
            object, dist,
            new g7$6() {
                public boolean a
                    (Object traverser, int x, int y) {
                    OccupantSprite occupant = (OccupantSprite)traverser;
                    return IsoSceneView.this.a((Object)occupant, x, y) &&
                        !isTileOccupied(x, y, false);
                }
            }, self, nearto, orient);
    }

    protected boolean hasSpot (ic spot)
    {
        return spot.b.hasSpot();
    }

    public boolean isOverlayClear ()
    {
        // Only the plot highlight is checked here, not the dialog or the selector.
        return _highlightShape == null;
    }

    // documentation inherited
    public void a (boolean birded)
    {
        super.a(birded);

        // When true, history scrolling is turned off and the wheel listener removed. When false,
        // both come back from the configured mode.
        if (birded) {
            setScrollMode(0);
            a(_tracker, (byte)0);
            removeMouseWheelListener(wheelListener);
        } else {
            setScrollMode(ClientConfig.getChatHistoryMode());
            addMouseWheelListener(wheelListener);
            c();
        }
    }

    // documentation inherited from interface
    public void a (OccupantInfo info)
    {
        a(null, info);
    }

    // documentation inherited from interface
    public void b (OccupantInfo info)
    {
        // remove it from any cluster of which it was a part
        f(info.getBodyOid());

        // we only care about occupants who would have had a sprite
        int oid = info.getBodyOid();
        // Our own sprite is never removed here on departure.
        if (oid == getSelfBodyOid()) {
            return;
        }
        OccupantSprite occupant = getSprite(oid);

        // check for nonexistent sprite
        if (occupant == null) {
            if (isProximate(info)) {
                YohohoLog.logDebug("Proximate occupant left, but no " +
                                   "sprite to remove " + info + ".");
            }
            return;
        }

        // if this scene isn't currently in view, we can remove the
        // sprite right away
        if (!isShowing()) {
            // When not showing, there is no walk-off, so the sprite is dropped at once.
            b(occupant);
            return;
        }

        // While ab() is true the sprite is left to finish its walk. onPathComplete removes it
        // through _exitingSprites.
        if (occupant.ab()) {
            // moving occupants get removed by onPathComplete
            _exitingSprites.put(oid, occupant);

        } else {
            Point sprLoc = i(occupant.u(), occupant.v());
            Iterator iter = super.b.f();
            while (iter.hasNext()) {
                Portal port = (Portal) iter.next();
                // if the occupant sprite is located on a portal, just
                // remove their sprite immediately
                if (port.x == sprLoc.x && port.y == sprLoc.y) {
                    b(occupant);
                    return;
                }
            }

            // stick this sprite on the list so that it can be properly
            // removed in onPathComplete()
            _exitingSprites.put(oid, occupant);

            // walk the sprite off to the scene's default location
            moveSpriteTo(occupant, super.b.g().getLocation());
        }
    }

    // documentation inherited from interface
    public void a (OccupantInfo oinfo, OccupantInfo info)
    {
        // we need to update their sprite if they are proximate now
        SceneLocation sloc = getOccupantLoc(info.getBodyOid());
        if (sloc == null || !isNearSelf(sloc)) {
            return;
        }

        OccupantSprite occupant = getSprite(info.getBodyOid());
        if (occupant == null) {
            occupant = createOccupantSprite((YoOccupantInfo) info, null);

        } else {
            YoOccupantInfo yoinfo = (YoOccupantInfo) info;
            occupant.updateCharacter(_ctx, yoinfo);
            occupant.updateActivity(_ctx, yoinfo);
            occupant.updateOccupant(_ctx, yoinfo);
        }

        // createOccupantSprite returns null when the character sprite or the occupant's location
        // is unavailable.
        if (occupant == null) {
            return; // creation failed
        }

        // if this was an add operation, we need to process their
        // location
        if (oinfo == null) {
            // A null old info marks an addition, so the new sprite's location is processed here.
            // Updates to existing occupants skip this.
            occupantMoved(sloc, sloc, false);
        }
    }

    public boolean isProximate (OccupantInfo info)
    {
        SceneLocation sloc = getOccupantLoc(info.getBodyOid());
        return (sloc != null && isNearSelf(sloc));
    }

    /**
     * Used to determine whether the specified occupant is close enough
     * to the local player to have and display a viewable sprite.
     */
    protected boolean isNearSelf (Location loc)
    {
        Location weloc = getOccupantLoc(getSelfBodyOid());
        if (weloc == null) {
            return false;
        }

        Point pos = h(loc.x, loc.y);
        Point wepos = h(weloc.x, weloc.y);
        // The comparison is strict, so an occupant exactly proximityRadius away counts as not
        // near.
        return ((int)es.a(pos, wepos) < proximityRadius);
    }

    /**
     * Called when an occupant has moved to a new location.
     */
    protected void occupantMoved (
        SceneLocation oloc, SceneLocation nloc, boolean reallyMoved)
    {
        // start by removing this guy from any clusters of which they
        // were formerly a part
        f(nloc.bodyOid);

        // if they're not even in our proximity zone, just clear their
        // sprite and move on
        if (!isNearSelf(nloc)) {
            OccupantSprite occupant = getSprite(nloc.bodyOid);
            if (occupant != null) {
                // start them walking toward their new location before
                // blowing them off
                if (((gp) this).a.intersects(occupant.getBounds())) {
                    // The walk is started only if the sprite is visible. A sprite whose ab() is
                    // then true is removed later by onPathComplete; otherwise it goes now.
                    moveSpriteTo(occupant, nloc);
                }
                // stick this sprite on the list so that it can be
                // properly removed in onPathComplete()
                if (occupant.ab()) {
                    _exitingSprites.put(nloc.bodyOid, occupant);
                } else {
                    b(occupant);
                }
            }
            return;
        }

        // we might want to create a fake cluster for them
        addDistantCluster(nloc);

        // get the occupant's sprite; if they don't have one, we need to
        // create one
        OccupantSprite occupant = getSprite(nloc.bodyOid);
        if (occupant == null) {
            YoOccupantInfo yoinfo = (YoOccupantInfo)
                _ctx.d().b(nloc.bodyOid);
            if (yoinfo == null) {
                YohohoLog.logDebug("Can't update location of unknown '" +
                                   nloc + "' (" + getOccupantName(nloc) +
                                   ").");
                return;
            }
            occupant = createOccupantSprite(yoinfo, oloc);
        }

        // wheeee down to wherever they need to go
        moveSpriteTo(occupant, nloc);
        boolean moving = occupant.ab();
        boolean isMe = (occupant == _self);

        // Only server-driven moves (reallyMoved true) of our own sprite reach here. Proximity
        // refreshes pass false and skip the map update.
        if (isMe && reallyMoved) {
            a(3, false);

            // update the control panel map
            showLocation(nloc);
        }

        // When d(nloc) holds, our own sprite rests and other sprites clear resting only while ab()
        // is true. When it does not hold, resting is always cleared.
        if (d(nloc)) {
            if (isMe) {
                occupant.setResting();
            } else if (moving) {
                occupant.clearResting();
            }
        } else {
            occupant.clearResting();
        }
    }

    protected void addDistantCluster (SceneLocation sloc)
    {
        // skip them if they're already in a cluster
        if (getClusterFor(sloc.bodyOid) != null) {
            return;
        }

        // only other occupants that qualify get a cluster
        YoOccupantInfo oinfo = (YoOccupantInfo)
            _scene.occupantInfo.get(new Integer(sloc.bodyOid));
        // Our own sprite, occupants without info, and those not accepted by SceneUtil.a never get
        // a fake cluster.
        if (sloc.bodyOid == getSelfBodyOid() || oinfo == null ||
            !SceneUtil.a(oinfo)) {
            return;
        }

        // create a fake one-tile cluster for them
        Cluster cluster = new Cluster();
        // The fake cluster reuses the body oid as its clusterOid. It covers exactly the one tile
        // under the occupant.
        cluster.clusterOid = sloc.bodyOid;
        cluster.x = ia.b(sloc.x);
        cluster.y = ia.b(sloc.y);
        cluster.width = 1;
        cluster.height = 1;

        // determine their bounds
        Point spos = ia.f(
            ((g7) this).b, sloc.x, sloc.y, new Point());
        // This rectangle is b.a wide and b.b high, centred on spos. Example: spos (200,150) with
        // 64x32 gives (168,134,64,32).
        Rectangle cbounds = new Rectangle(
            (spos.x - ((g7) this).b.a/2),
            (spos.y - ((g7) this).b.b/2),
            ((g7) this).b.a, ((g7) this).b.b);

        // add the cluster as if it came from the server
        a(cluster, cbounds);
    }

    /**
     * Called when the user's proximity range changes. Revisits all of
     * our existing entities and makes sure they're all still proximate
     * (or still not proximate) as appropriate.
     */
    protected void refreshProximity ()
    {
        if (_scene == null) {
            return;
        }

        Iterator iter = _scene.occupantLocs.entries();
        while (iter.hasNext()) {
            SceneLocation sloc = (SceneLocation)iter.next();
            OccupantSprite occupant =
                getSprite(sloc.bodyOid);
            if (isNearSelf(sloc)) {
                // if we have a sprite, we're good
                if (occupant == null) {
                    // Passing the same location as old and new makes occupantMoved create the
                    // missing sprite without a real move.
                    occupantMoved(sloc, sloc, false);
                }
            } else {
                // if we have a sprite, we need to nuke it
                if (occupant != null) {
                    b(occupant);
                }
            }
        }
    }

    /**
     * Returns the name of the occupant in the specified location if one
     * can be determined, the bodyOid if not.
     */
    protected String getOccupantName (SceneLocation loc)
    {
        OccupantInfo oinfo = (OccupantInfo)
            _scene.occupantInfo.get(new Integer(loc.bodyOid));
        return (oinfo == null) ?
            ("" + loc.bodyOid) : oinfo.username;
    }

    protected void a (Cluster cluster)
    {
        super.a(cluster);

        // check to see if we have any occupants standing in this
        // cluster
        Iterator iter = _scene.occupantLocs.entries();
        while (iter.hasNext()) {
            SceneLocation sloc = (SceneLocation)iter.next();
            int tx = ia.b(sloc.x);
            int ty = ia.b(sloc.y);
            if (cluster.contains(tx, ty)) {
                // Occupants standing inside the new cluster's area are passed to f.
                f(sloc.bodyOid);
            }
        }
    }

    protected SceneLocation getOccupantLoc (int bodyOid)
    {
        return (_scene == null) ? null :
            (SceneLocation)_scene.occupantLocs.get(
                new Integer(bodyOid));
    }

    /**
     * Returns the cluster of which the specified occupant is a part or
     * null if they are not in a cluster.
     */
    protected Cluster getClusterFor (int boid)
    {
        // _scene must be non-null here. The first cluster containing the occupant's tile wins.
        Location loc = (Location)
            _scene.occupantLocs.get(new Integer(boid));
        if (loc == null) {
            YohohoLog.logDebug("Can't find cluster for locationless " +
                               "occupant [boid=" + boid + "].");
            Thread.dumpStack();
            return null;
        }

        int tx = ia.b(loc.x);
        int ty = ia.b(loc.y);
        Iterator iter = _scene.clusters.entries();
        while (iter.hasNext()) {
            Cluster cluster = (Cluster)iter.next();
            if (cluster.contains(tx, ty)) {
                return cluster;
            }
        }
        return null;
    }

    /**
     * Called when an occupant's sprite has completed its path through
     * the scene (and has perhaps reached its destination).
     */
    protected void onPathComplete (OccupantSprite occupant, long tickStamp)
    {
        int oid = occupant.getBodyOid();
        // The pending move is taken out before the try, so every path completion drops it, even on
        // the early returns below. A move scheduled for a different location is discarded, not
        // kept for a later arrival.
        Tuple alist = (Tuple) _pendingMoves.remove(oid);

        // The finally block still runs on every early return. So for our own sprite,
        // _lastInteraction and the path-cache gc are always updated after a path completes.
        try {
            if (_scene == null) {
                return;
            }

            // if this sprite was heading out the door, we can remove it
            // and return immediately
            if (null != _exitingSprites.remove(oid)) {
                b(occupant);
                return;
            }

            Location loc = getOccupantLoc(oid);
            if (loc == null) {
                YohohoLog.logDebug("Sprite completed path but no location " +
                                  "found? [oid=" + oid +
                                  ", sprite=" + occupant +
                                  ", occlocs=" + _scene.occupantLocs +
                                  "].");
                return;
            }

            // make sure they're in the right position and all
            onArrived(occupant, loc);

            // if we had an action set up for them when they got there,
            // run it
            if (alist != null) {
                Location tloc = (Location) alist.left;
                // The scheduled callback fires only when the arrival location equals the one given
                // to scheduleMove. Otherwise it is dropped silently.
                if (loc.equals(tloc)) {
                    ArrivalListener path = (ArrivalListener) alist.right;
                    path.onMoveComplete(occupant, loc);
                }
            }

        } finally {
            if (occupant == _self) {
                _lastInteraction = tickStamp;

                // toss our cached paths
                scheduleGc(false);
            }
        }
    }

    /**
     * Called by {@link #onPathComplete} to notify occupants that they've
     * arrived at their destination.
     */
    protected void onArrived (OccupantSprite occupant, Location loc)
    {
        // set their new orientation
        occupant.b(loc.orient);

        // if this is us, update the proximity stuff
        if (occupant.getBodyOid() == getSelfBodyOid()) {
            // Our own arrival changes who is within range, so proximity is rechecked.
            refreshProximity();
        }
    }

    /**
     * Paints the scene, or fills the dirty region with black when the
     * scene is not shown.
     */
    protected void d (Graphics2D gfx, Rectangle dirty)
    {
        if (_sceneShown) {
            super.d(gfx, dirty);
        } else {
            gfx.setColor(Color.BLACK);
            // With the scene hidden, the dirty area is filled black, and h still paints on top of
            // it.
            gfx.fill(dirty);
            h(gfx, dirty);
        }
    }

    /**
     * Also paints the plot highlight shape.
     */
    protected void e (Graphics2D gfx, Rectangle clip)
    {
        super.e(gfx, clip);
        if (_highlightShape != null) {
            a(gfx, clip, _highlightShape, _highlightColor);
        }
    }

    // documentation inherited
    protected void b (Graphics2D gfx, Rectangle dirty)
    {
        // allow our superclasses their due
        super.b(gfx, dirty);

        // Nothing past the superclass painting is drawn while super.c is set.
        if (super.c) {
            return;
        }

        // if we're displaying a titled dialog, darken the background a
        // bit and then render it
        if (_titledDialog != null) {
            Composite ocomp = gfx.getComposite();
            // The darkening uses 25% black over the dirty area, so the scene stays visible behind
            // the dialog.
            gfx.setComposite(_overlayComposite);
            gfx.setColor(Color.black);
            gfx.fill(dirty);
            gfx.setComposite(ocomp);

            _titledDialog.getBounds(_centerRect);
            // Child bounds are relative to the component, so they are shifted by the view origin
            // before testing against dirty. gfx is translated back afterwards so later painting is
            // unaffected.
            _centerRect.translate(((gp) this).a.x, ((gp) this).a.y);
            if (_centerRect.intersects(dirty)) {
                gfx.translate(_centerRect.x, _centerRect.y);
                _titledDialog.paint(gfx);
                gfx.translate(-_centerRect.x, -_centerRect.y);
            }
        }

        // if we're displaying the scroll bar, we need to render it now
        if (scrollBar.isShowing()) {
            scrollBar.getBounds(_centerRect);
            _centerRect.translate(((gp) this).a.x, ((gp) this).a.y);
            if (_centerRect.intersects(dirty)) {
                gfx.translate(_centerRect.x, _centerRect.y);
                scrollBar.paint(gfx);
                gfx.translate(-_centerRect.x, -_centerRect.y);
            }
        }
    }

    // documentation inherited
    public void a (String username, boolean nowMuted)
    {
        // Only the first sprite with a matching username is updated.
        for (Iterator it = _sprites.elements(); it.hasNext(); ) {
            OccupantSprite occupant = (OccupantSprite)it.next();
            if (username.equals(occupant.getUsername())) {
                occupant.setMuted(nowMuted);
                break;
            }
        }
    }

    /**
     * Creates a sprite for an occupant when we first see them. The
     * sprite will be instantiated, configured and placed into the scene
     * along with being added to the {@link #_sprites} table.
     */
    protected OccupantSprite createOccupantSprite (YoOccupantInfo info, Location loc)
    {
        // create their sprite
        OccupantSprite occupant = _ctx.getCharacterDirector().createSprite(info);
        if (occupant == null) {
            YohohoLog.logDebug("Unable to create character sprite for " +
                               info + ".");
            return null;
        }

        // A null loc means the occupant's current scene location is used.
        if (loc == null) {
            loc = getOccupantLoc(info.getBodyOid());
        }
        if (loc == null) {
            YohohoLog.logDebug("Requested to create sprite for locationless " +
                               "occupant " + info + ".");
            Thread.dumpStack();
            return null;
        }

        // start them with a resting action
        occupant.d(occupant.chooseRestingAction());

        // update their generic information
        occupant.updateActivity(_ctx, info);
        occupant.setMuted(_ctx.getChatDirectorService().
                            a(info.username));
        occupant.updateOccupant(_ctx, info);

        // and add the sprite to the scene
        Point sc = h(loc.x, loc.y);
        occupant.a(sc.x, sc.y);
        occupant.b(loc.orient);
        a(occupant);

        // if this is us, we want to keep track of our sprite for later
        boolean isMe = (occupant.getBodyOid() == getSelfBodyOid());
        if (isMe) {
            // _self and _tracker are set only when the sprite created is our own.
            _self = occupant;
            _tracker = new m8(_self) {
                public int v () {
                    // Reports a point 40 px above the sprite's own v(), so centring on the tracker
                    // places the view slightly above that point.
                    return _self.v() - 40;
                }
            };

            a(3, true);

            // update the control panel map
            showLocation(loc);
        }

        // until our path gets established, we're like resting or something
        occupant.d(occupant.chooseRestingAction());

        // keep an occupant info per occupant sprite
        _sprites.put(info.getBodyOid(), occupant);

        // add an observer that will remove this occupant when they stop
        // moving if they are on their way out
        occupant.c(_spriteMovedListener);

        return occupant;
    }

    protected int getSelfBodyOid ()
    {
        return _ctx.getUserObject().getOid();
    }

    /**
     * Refreshes the display of all occupant sprites.
     */
    protected void refreshSprites ()
    {
        Iterator spiter = _sprites.values().iterator();
        while (spiter.hasNext()) {
            ((OccupantSprite)spiter.next()).a();
        }
    }

    protected void clearScene ()
    {
        // clear out any old sprites now that we're switching scenes
        h();
        _sprites.clear();
        _pendingMoves.clear();
        _exitingSprites.clear();
    }

    /**
     * Requests that the specified user go to their current intended
     * destination as quickly as is possible.
     *
     * @param bodyOid the boid of the user in question.
     *
     * @return true if the path is zipping, false if this failed for
     * some reason (they aren't moving or don't exist).
     */
    protected boolean zipOccupant (int bodyOid)
    {
        is sprite = getSprite(bodyOid);
        if (sprite == null) {
            YohohoLog.logDebug("Can't zip user, no sprite [oid=" + bodyOid + "].");
            return false;
        }

        iz pa = sprite.ac();
        if (pa == null) {
            return false;
        }

        // if it's a precomputed path, we can zip
        if (pa instanceof ix) {
            ((ix)pa).a(1f);
        } else {
            YohohoLog.logWarning("Can't zip user to destination, weird " +
                                 "path [class=" + pa.getClass().getName() +
                                 ", path=" + pa + "].");
            return false;
        }

        return true;
    }

    /**
     * Moves an existing occupant to a new location.
     *
     * @param bodyOid the body oid of the occupant
     * @param destLoc the final location for the occupant
     */
    public void moveOccupant (int bodyOid, Location destLoc)
    {
        OccupantSprite sprite = getSprite(bodyOid);
        if (sprite == null) {
            YohohoLog.logDebug("Requested to move non-existent sprite " +
                               "[bodyOid=" + bodyOid + "].");
            return;
        }

        // fire off a request to move the sprite to the specified
        // coordinates
        moveSpriteTo(sprite, destLoc);
    }

    /**
     * Moves the specified sprite into the appropriate location.
     */
    protected void moveSpriteTo (OccupantSprite occupant, Location loc)
    {
        // if they're already at that location, move along, nothing to
        // see
        Point sc = h(loc.x, loc.y);
        // onPathComplete below is called directly in two cases: the sprite already sits on the
        // target point with ab() false, or moveSprite returned true after warping it. When
        // moveSprite sets up a path it returns false, and completion later arrives through
        // _spriteMovedListener.
        if ((occupant.u() != sc.x ||
             occupant.v() != sc.y ||
             occupant.ab()) && !moveSprite(occupant, sc.x, sc.y, loc.orient)) {

            return;
        }

        // we are either already there or took care of things in
        // moveSprite()
        onPathComplete(occupant, System.currentTimeMillis());
    }

    /**
     * Issues a request to move the specified sprite to the requested
     * coordinate.
     *
     * @return true if the sprite's informed that it's at its
     * destination, false if a path has been set up.
     */
    protected boolean moveSprite (OccupantSprite occupant, int nx, int ny, int orient)
    {
        int cx = occupant.u(), cy = occupant.v();

        // if we're not showing, just warp them there
        if (!isShowing()) {
            occupant.a(nx, ny);
            occupant.b(orient);
            // Warps return true so moveSpriteTo finishes the arrival synchronously.
            return true;

        } else if (!((gp) this).a.intersects(occupant.getBounds()) &&
            !((gp) this).a.contains(nx, ny)) {
            YohohoLog.logInfo("Off-screen sprite relocated, warping from " +
                              StringUtil.a(cx, cy) + " to " +
                              StringUtil.a(nx, ny) + ".");
            occupant.a(nx, ny);
            occupant.b(orient);
            return true;

        } else {
            // if we're moving our own sprite more than twice the width
            // or height of the view away, just warp and be done with it
            int dx = Math.abs(nx - (((gp) this).a.x + ((gp) this).a.width/2));
            int dy = Math.abs(ny - (((gp) this).a.y + ((gp) this).a.height/2));
            // This checks the distance from the target to the view centre, not from the sprite.
            // Example: in an 800x600 view, a target more than 1600 px off horizontally or 1200 px
            // off vertically is too far. Only our own sprite is warped in this case; other sprites
            // fall through to path computation.
            if (dx > 2*((gp) this).a.width || dy > 2*((gp) this).a.height) {
                if (occupant == _self) {
                    YohohoLog.logWarning("Warp-a-saurus! " + StringUtil.a(((gp) this).a) +
                                         " -> " + StringUtil.a(nx, ny));
                    occupant.a(nx, ny);
                    occupant.b(orient);
                    // and quick-recenter the view as well
                    ((g7) this).e = null;
                    recenterView();
                    return true;
                }
            }
        }

        // compute the path from the source to destination coordinates
        iy path = (ix) b(occupant, nx, ny);

        // if the path is null, just warp them
        if (path == null) {
            YohohoLog.logWarning("Unable to compute path from " +
                                 StringUtil.a(cx, cy) + " to " +
                                 StringUtil.a(nx, ny) +
                                 "; warping.");
            occupant.a(nx, ny);
            occupant.b(orient);
            return true;
        }

        // set the minimum path increment time on this path
        path.a(0.1f);

        // set the path along which the sprite should be moved
        occupant.a(path);

        // collect garbage after starting our own move
        if (occupant == _self) {
            System.gc();
        }

        return false;
    }

    // documentation inherited
    public boolean d (int tx, int ty)
    {
        BaseTile tile = m(tx, ty);
        return (tile == null) ? false : tile.isPassable();
    }

    // documentation inherited
    public boolean a (Object traverser, int tx, int ty)
    {
        // if this sprite is us, only consider tiles that intersect the
        // current viewport
        if (!super.c && traverser == _self) {
            // For our own sprite, a tile is traversable only if its b.a by b.b rectangle at
            // super.s intersects the current view. So our paths never leave the screen.
            ia.b(((g7) this).b, tx, ty, super.s);
            _centerRect.setLocation(super.s);
            _centerRect.width = ((g7) this).b.a;
            _centerRect.height = ((g7) this).b.b;
            if (!((gp) this).a.intersects(_centerRect)) {
                return false;
            }
        }

        // now we defer to the standard path tester
        return super.a(traverser, tx, ty);
    }

    // documentation inherited
    protected boolean b (Object traverser, int tx, int ty)
    {
        return true;
    }

    /**
     * @return the length of the path to the specified location from
     * the player's current location, or -1 if it is not known or no
     * path exists.
     */
    protected int getPathLength (Location loc)
    {
        Point sc = h(loc.x, loc.y);
        OccupantSprite self = getSprite(getSelfBodyOid());
        if (self != null) {
            iy path = (ix) b(self, sc.x, sc.y);
            // -1 is returned when there is no own sprite or no path.
            return (path == null) ? -1 : path.b();
        }
        return -1;
    }

    protected OccupantSprite getSprite (int bodyOid)
    {
        return (OccupantSprite)_sprites.get(bodyOid);
    }

    /**
     * Updates the world map in our display portion to show the
     * specified location.
     */
    protected void showLocation (Location loc)
    {
        ix path = (ix) _self.ac();
        long duration = (path == null) ? 0L : path.a();
        _ctx.getWorldPanel().getMapView().moveTo(super.b, loc, duration);
    }

    /**
     * Are we interactive and have neither a dialog nor a land plot
     * selector up?
     */
    protected boolean u ()
    {
        // A dialog or a land plot selector being up also blocks interaction.
        return super.u() && _titledDialog == null && _miniature == null;
    }

    /**
     * Called to tell the sprite path cache to discard out of date
     * entries.
     */
    protected void clearPathCache ()
    {
        g7.ac.b();
    }

    /**
     * Called to tell the path cache to clear out any references to
     * cached paths that are no longer getting used, and then to tell
     * the VM to gc.
     */
    protected void scheduleGc (boolean force)
    {
        // Unless forced, cleanup waits while the zip sprite or our own sprite has ab() true. It is
        // retried when their paths complete.
        if (!force && (_zipSprite.ab() || _self.ab())) {
            return;
        }
        // Cleanup runs 100 ms later, outside the current call.
        hh.a(new bn() {
            public void intervalExpired (int id, Object arg) {
                g7.ac.c();
                System.gc();
            }
        }, 100L, null, false);
    }

    /** Offscreen sprite used to slide the scene smoothly back to the
     * player's position. */
    protected is _zipSprite = new is() {
        // Painting is a no-op, so this sprite is never visible. It exists only to carry the
        // panning path.
        public void a (Graphics2D gfx) {}
    };

    /**
     * A panel that shows a titled dialog over the scene.
     */
    protected static class TitledDialog extends JPanel
        implements ActionListener
    {
        public TitledDialog (String title, JComponent child)
        {
            super(new BorderLayout(0, 2));
            setBorder(FrameBorders.goldBox);
            gh title_text = UiFactory.clientGeneral.createText(title, 2);
            title_text.a(0);
            title_text.a(true);
            title_text.setForeground(new Color(0x02223D));
            title_text.setFont(UiFactory.getSerifFont(Font.ITALIC));
            add(title_text, BorderLayout.NORTH);
            add(child, BorderLayout.CENTER);
            setForeground(new Color(0xC3D5D9));
            makeTransparent(this);
        }

        public void flash ()
        {
            setBorder(FrameBorders.goldBoxSelected);
            // One-shot timer: after 500 ms, actionPerformed restores the plain border.
            Timer timer = new com.samskivert.swing.Timer(500, this);
            timer.setRepeats(false);
            timer.start();
            SwingUtil.refresh(this);
        }

        /**
         * Called to turn off the selected border.
         */
        public void actionPerformed (ActionEvent evt)
        {
            setBorder(FrameBorders.goldBox);
            SwingUtil.refresh(this);
        }

        // documentation inherited
        public void paintComponent (Graphics g)
        {
            super.paintComponent(g);

            Graphics2D gfx = (Graphics2D)g;
            getInsets();

            Composite ocomp = gfx.getComposite();
            gfx.setComposite(_panelComposite);
            gfx.setColor(getForeground());
            Rectangle tb = getComponent(0).getBounds();
            // The title fill is extended 2 px to cover the vertical gap of the BorderLayout(0, 2)
            // set in the constructor. This leaves no unpainted seam between title and body.
            tb.height += 2;
            gfx.fill(tb);
            gfx.setColor(getBackground());
            gfx.fill(getComponent(1).getBounds());
            gfx.setComposite(ocomp);
        }

        protected static void makeTransparent (JComponent comp)
        {
            int ccount = comp.getComponentCount();
            // Only containers with children are made non-opaque, so leaf components keep their own
            // opacity. The "no_deopaquify" client property stops this for a component and
            // everything inside it.
            if (ccount > 0 && comp.getClientProperty(
                    "no_deopaquify") == null) {
                comp.setOpaque(false);
                for (int ii = 0; ii < ccount; ii++) {
                    Component child = comp.getComponent(ii);
                    if (child instanceof JComponent) {
                        makeTransparent((JComponent)child);
                    }
                }
            }
        }
    }

    protected MouseWheelListener wheelListener = new MouseWheelListener() {
        public void mouseWheelMoved (MouseWheelEvent e) {
            if (scrollBar.isShowing()) {
                // Each wheel notch moves the bar value by the rotation amount, and only while the
                // bar is showing.
                scrollBar.setValue(scrollBar.getValue() +
                                   e.getWheelRotation());
            }
        }
    };

    protected hs _spriteMovedListener = new hs() {
        public void a (is sprite, iz path, long when) {
            onPathComplete((OccupantSprite)sprite, when);
        }
    };

    /** A listener that removes {@link #_zipSprite} when it completes
     * its path. */
    protected hs _spriteRemovedListener = new hs() {
        public void a (is sprite, iz path, long when) {
            // The zip sprite is removed from the scene as soon as its pan ends, then path cleanup
            // is scheduled.
            IsoSceneView.this.b(sprite);
            scheduleGc(false);
        }
    };

    /** A listener that updates occupant sprites when the name display
     * preference has changed. */
    protected PropertyChangeListener _overheadNamesListener = new PropertyChangeListener() {
        public void propertyChange (PropertyChangeEvent evt) {
            refreshSprites();
        }
    };

    /** A listener that switches the scroll mode when the chat history
     * preference has changed. */
    protected PropertyChangeListener _chatHistoryListener = new PropertyChangeListener() {
        public void propertyChange (PropertyChangeEvent evt) {
            // The new value must be an Integer, or this cast throws.
            setScrollMode(((Integer)evt.getNewValue()).intValue());
        }
    };

    /** A listener that plays victory and defeat actions on avatars. */
    protected MessageListener _placeMessageListener = new MessageListener() {
        public void messageReceived (MessageEvent event) {
            String name = event.getName();
            // For winnersAndLosers, args[0] holds the winners' oids and args[1] the losers'.
            if (name.equals("winnersAndLosers")) {
                Object[] args = event.getArgs();
                a((OidList)args[0], "victory");
                a((OidList)args[1], "defeat");

            } else if (name.equals("playerKnocked")) {
                Object[] args = event.getArgs();
                a((OidList)args[0], "defeat");
            }
        }

        protected void a (OidList oids, String sequence) {
            int nn = oids.size();
            for (int ii = 0; ii < nn; ii++) {
                OccupantSprite occupant = (OccupantSprite)
                    _sprites.get(oids.get(ii));
                if (occupant != null) {
                    occupant.playAction(sequence);
                }
            }
        }
    };

    /** Updates our scene clusters and occupant locations as items in
     * these sets are added, updated and removed. */
    protected SetListener _placeSetListener = new SetListener() {
        public void entryAdded (EntryAddedEvent event) {
            if (event.getName().equals("clusters")) {
                a((Cluster)event.getEntry());
            }
        }
        public void entryUpdated (EntryUpdatedEvent event) {
            if (event.getName().equals("occupantLocs")) {
                SceneLocation oloc = (SceneLocation)
                    event.getOldEntry();
                SceneLocation nloc = (SceneLocation)
                    event.getEntry();
                // Server location updates always count as real moves.
                occupantMoved(oloc, nloc, true);

            } else if (event.getName().equals("clusters")) {
                a((Cluster)event.getEntry());
            }
        }
        public void entryRemoved (EntryRemovedEvent event) {
            if (event.getName().equals("clusters")) {
                f(((Integer)event.getKey()).intValue());
            }
        }
    };

    protected YoClientContext _ctx;
    protected ah _ctrl;
    protected YoSceneObject _scene;

    /** The sprite representing the main caller. */
    protected OccupantSprite _self;

    /** The tracker that provides screen coordinates to the scene
     * alignment machine based on the position of the caller's sprite. */
    protected m8 _tracker;

    /** Table of sprites for the occupants of this scene. */
    protected HashIntMap _sprites = new HashIntMap();

    /** Table of sprites that we've noted as being on their way out, but
     * haven't been removed yet because they're still walking around. */
    protected HashIntMap _exitingSprites = new HashIntMap();

    /** The dialog currently shown over the scene, if any. */
    protected TitledDialog _titledDialog;

    /** Keeps track of whether we're paused to disable certain
     * activities. */
    protected boolean _paused;

    /** For scrolling by arrow keys and scrollwheel. */
    protected static HistoryScrollHandler scrollHandler;
    /**
     * Static: all views share one scroll bar and one scroll mode.
     */
    protected static JScrollBar scrollBar;

    /** The current chat history scroll mode. */
    protected static int _scrollMode;

    /** A temporary rectangle in which we compute the center rectangle
     * position and dimensions (to avoid creating objects constantly). */
    protected Rectangle _centerRect = new Rectangle();

    /** if non-null, we should recenter our view on this when we have
     * the bounds of the scene. */
    protected Rectangle _pendingBounds;

    /** The number of ticks since we last considered whether to
     * auto-scroll. */
    protected int _scrollCounter;

    /** Used to determine when we should auto-recenter on our local
     * sprite. */
    protected long _lastInteraction;

    /** Moves scheduled for sprites that are still moving, keyed by
     * body oid. */
    protected HashIntMap _pendingMoves =
        new HashIntMap();

    /** The control that allows the user to select a land plot; null
     * otherwise. */
    protected LandPlotSelector _miniature;

    /** Whether we're currently showing our scene. */
    protected boolean _sceneShown = true;

    /** The polygon shape used to highlight a plot. */
    protected Polygon _highlightShape;

    /** The color used to decorate the highlight shape. */
    protected Color _highlightColor = Color.blue;

    /** A composite to use when overlaying stuff on the translucent
     * dialog boxes. */
    protected static final Composite _panelComposite =
        AlphaComposite.getInstance(
            AlphaComposite.SRC_OVER, 0.8f);

    /** A composite used to partially darken the scene view when putting
     * up an important dialog. */
    protected static final Composite _overlayComposite =
        AlphaComposite.getInstance(
            AlphaComposite.SRC_OVER, 0.25f);

    /** The height of the scrollbar in candy bar history mode. */
    protected static final int SCROLLBAR_HISTORY_HEIGHT = 130;

    /** The maximum distance at which we create a sprite for an occupant
     * (in pixels). */
    protected int proximityRadius = 100;
}
