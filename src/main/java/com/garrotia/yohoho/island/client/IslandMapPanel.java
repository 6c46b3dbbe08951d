package com.garrotia.yohoho.island.client;

import com.samskivert.swing.util.ProximityTracker;
import com.samskivert.swing.util.SwingUtil;
import com.samskivert.util.HashIntMap;
import com.samskivert.util.SortableArrayList;
import com.samskivert.util.Tuple;
import com.garrotia.geom.agv;
import com.garrotia.media.gp;
import com.garrotia.media.sprite.ir;
import com.garrotia.media.sprite.is;
import com.garrotia.media.sprite.jl;
import com.garrotia.media.tile.ObjectTile;
import com.garrotia.media.tile.add;
import com.garrotia.media.util.akx;
import com.garrotia.media.util.nh;
import com.garrotia.miso.util.ia;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.ap2;
import com.garrotia.whirled.spot.data.Location;
import com.garrotia.whirled.spot.data.Portal;
import com.garrotia.yohoho.bldg.data.BuildingSummary;
import com.garrotia.yohoho.client.MapDirector;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.data.YoScene;
import com.garrotia.yohoho.island.IslandLog;
import com.garrotia.yohoho.island.data.IslandObject;
import com.garrotia.yohoho.util.SceneUtil;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.MouseInputAdapter;

/**
 * Displays a map of the island on which the player resides. Shows labels for the buildings and
 * the user's position.
 */
public class IslandMapPanel extends gp
    implements MapDirector.Observer, IslandView, IslandTileListener
{
    /**
     * Constructs an island map panel.
     */
    public IslandMapPanel (YoClientContext ctx)
    {
        super(ctx.getFrameManager());

        // keep the context
        _ctx = ctx;

        // register ourselves with the director
        _ctx.getIslandDirector().addObserver(this);

        // create the sprite we use with a tile
        _islandSprite = new ir() {
            public void t () {
                super.t();

                // center the sprite's origin
                c = b.width / 2;
                d = b.height / 2;

                p();
            }
        };
        _islandSprite.a(1);
        a(_islandSprite);

        // create a base sprite for when we've no island tile
        _waterSprite = new is() {
            public void a (Graphics2D gfx) {
                // draws nothing
            }
        };
        _waterSprite.a(0, 0);
        a(_waterSprite);

        // background tile
        a(UiFactory.seaGeneral.loadImage("media/yohoho/sea/mapwater.png"));
    }

    /**
     * Called when the user toggles bird's eye view.
     */
    public void setBirded (boolean birded)
    {
        // add either the sprite with a tile, or without a tile, back to the panel
        a(birded ? _islandSprite : _waterSprite, (byte)0);

        _birded = birded;

        // remove any labels on the island if we're birded
        if (birded) {
            // Dropping the handler here is what makes the next landed paint rebuild the labels.
            removeLabels();
            removeMouseHandler();
        }
    }

    public boolean canClear ()
    {
        return true;
    }

    @Override // from Component
    public void setBounds (int x, int y, int width, int height)
    {
        // labels laid out in the sidebar's map are laid out anew in the larger map, and back
        if (width != getWidth() || height != getHeight()) {
            removeLabels();
            removeMouseHandler();
        }
        super.setBounds(x, y, width, height);
    }

    // from interface IslandView
    public void setIsland (IslandObject island)
    {
        // Must be paired with release, which removes both listeners added here.
        _island = island;

        // we want to know if the buildings collection changes
        _island.addListener(_buildingsListener);

        // listen for tile changes so we can update the island
        _ctx.getIslandDirector().requestTiles(_island.summary.islandId, this);

        updateBuildingPoints();
        updateDockName();
    }

    // from interface IslandView
    public void release ()
    {
        // Requires an earlier setIsland; with _island null this throws a NullPointerException.
        _island.removeListener(_buildingsListener);
        _ctx.getIslandDirector().removeTileObserver(_island.summary.islandId, this);

        // and clear other references
        _islandTile = null;
        _island = null;
        _sceneModel = null;
        // Clearing the dock as well lets createDock build a new one for the next island.
        _buildingPoints.clear();
        _dockLocation = null;
        _dockSummary = null;
        removeLabels();
        removeMouseHandler();
    }

    // from interface IslandTileListener
    public void setIslandTile (int islandId, int tileId)
    {
        final boolean tileWasNull = (_islandTile == null);

        // if a new tile came in, record it and configure the islandSprite
        if (tileId == 0) {
            _islandTile = null;
            _waterSprite.a(0, 0);

        } else {
            try {
                _islandTile = (ObjectTile)_ctx.getTileManager().b(tileId);
                // Offsets the water sprite from the tile's spot to its center, e.g. a 200x100 tile
                // with spot (60,40) gives (40,10).
                _waterSprite.a(_islandTile.getWidth()/2 - _islandTile.getSpotX(),
                               _islandTile.getHeight()/2 - _islandTile.getSpotY());

            } catch (add ex) {
                IslandLog.info("Unable to locate tile for island [islandId=" +
                               _island.summary.islandId + ", error=" + ex + "].");
            }
        }

        // and set the icon
        _islandSprite.a(new akx(UiFactory.clientGeneral.loadImage(
            "media/yohoho/island/" + (_islandTile != null ? "self_icon.png" : "loading.png"))));
        repaint();
    }

    /**
     * Returns a title for the name of this island.
     */
    public String getIslandName ()
    {
        return (_island != null) ? _island.summary.name : "Island";
    }

    /**
     * Move the island sprite to the specified island.
     *
     * @param model the new scene model.
     * @param loc the client's location in the new scene.
     * @param duration the time to take moving from the current position to the new position.
     */
    public void moveTo (YoScene model, Location loc, long duration)
    {
        _sceneModel = model;

        Point p;

        // Indoors the sprite moves to the building's point; a scene with no mapped building leaves
        // it where it is, though _sceneModel is still replaced.
        if (!isOutdoor(model)) {
            // look to see if it's one of our buildings
            p = (Point)_buildingPoints.get(model.getSceneId());
            if (p == null) {
                return;
            }

        } else {
            // we're outdoors. turn our location into something we can draw
            p = ia.f(SceneUtil.getMetrics(), loc.x, loc.y, new Point());
            scalePoint(p);
            // Only the first outdoor scene after setIsland or release places the dock.
            createDock(model);
        }

        // now move the sprite, if we're not being drawn, don't do the nh
        if (isShowing() && (duration > 0)) {
            // set the icon moving to that point
            _islandSprite.a(new nh(
                _islandSprite.u(), _islandSprite.v(), p.x, p.y, duration));

        } else {
            // stop any motion
            _islandSprite.q();

            // set it, flush with the room
            _islandSprite.a(p.x, p.y);
        }
    }

    /**
     * Determines whether the given scene is considered part of the outdoors, or whether it's
     * a location within a building.
     */
    protected boolean isOutdoor (YoScene model)
    {
        // Only "world" and "outdoor" count as outdoors; any other type, including null, is a
        // building interior.
        String type = model.getType();
        return "world".equals(type) || "outdoor".equals(type);
    }

    /**
     * Creates the location for the dock in this scene.
     */
    protected void createDock (YoScene model)
    {
        // don't make extra copies
        if (_dockLocation != null) {
            return;
        }

        // place the dock at the scene's default portal
        Portal p = model.getDefaultPortal();
        _dockLocation = ia.f(SceneUtil.getMetrics(), p.x, p.y, new Point());
        scalePoint(_dockLocation);

        // and create a summary for the dock
        _dockSummary = new BuildingSummary();
        // Clicking the dock label enters the scene this portal leads to.
        _dockSummary.defaultSceneId = p.targetSceneId;
        _dockSummary.type = "dock";

        // update the name of the dock, which depends on whether the island has buildings
        updateDockName();
    }

    /**
     * Update our mapping of buildings to points upon a change in the island's building
     * collection.
     */
    protected void updateBuildingPoints ()
    {
        // Rebuilt from scratch on each call, so only buildings currently in the collection keep a
        // point.
        _buildingPoints.clear();

        // locate the buildings on the island map
        Iterator iter = _island.buildings.entries();
        while (iter.hasNext()) {
            BuildingSummary sum = (BuildingSummary) iter.next();

            // translate using the iso view transform
            Rectangle foot = SceneUtil.getFootprint(_ctx.getTileManager(),
                                                        sum.fqFacadeId, sum.tx, sum.ty);
            Polygon poly = ia.b(SceneUtil.getMetrics(), foot.x, foot.y,
                                                            foot.width, foot.height);

            // get the coordinates of the center of its base
            foot = poly.getBounds();
            Point p = new Point(foot.x + foot.width / 2, foot.y + foot.height / 2);
            scalePoint(p);

            // nudge it up and to the right
            p.translate(2, -1);

            // map the building to the point
            _buildingPoints.put(sum.defaultSceneId, p);
        }
    }

    protected void updateDockName ()
    {
        if (_dockSummary != null) {
            // The dock is called a landing while the island is unset or has no buildings.
            _dockSummary.name = UiFactory.clientGeneral.getMessages().c(
                ((_island == null) || (_island.buildings.size() == 0)) ? "m.landing" : "m.dock");
        }
    }

    /**
     * E.g. (1234, -56) becomes (123, -6).
     */
    protected void scalePoint (Point p)
    {
        // use a scale factor of 0.1f
        p.setLocation(Math.round(p.x * 0.1f), Math.round(p.y * 0.1f));
    }

    @Override // from gp
    protected void a (Graphics2D gfx, Rectangle dirty)
    {
        // Until a tile is known only a flat color is drawn, and no labels, since label layout
        // needs the tile's spot and size.
        if (_islandTile != null) {
            super.a(gfx, dirty);
            _islandTile.paint(gfx, -_islandTile.getSpotX(), -_islandTile.getSpotY());
            // Labels are laid out only while landed and with no mouse handler; installMouseHandler
            // marks the layout as done, and removeMouseHandler lets the next paint lay the labels
            // out again.
            if (!_birded && (_mouseHandler == null)) {
                layoutLabels(gfx);
            }

        } else { // no island icon...
            gfx.setColor(new Color(0x1F415B));
            gfx.fill(dirty);
        }
    }

    protected void removeLabels ()
    {
        // Removes only BuildingSprite labels; the island and water sprites stay.
        List sprites = c.e();
        for (int ii = sprites.size() - 1; ii >= 0; ii--) {
            Object spr = sprites.get(ii);
            if (spr instanceof BuildingSprite) {
                b((is)spr);
            }
        }
    }

    protected void removeMouseHandler ()
    {
        if (_mouseHandler != null) {
            removeMouseListener(_mouseHandler);
            removeMouseMotionListener(_mouseHandler);
            _mouseHandler = null;
        }
    }

    /**
     * Creates a label for the specified building at the provided point.
     */
    protected void addLabel (BuildingSummary summary, Point p, List avoid,
        Point avg, List labels, Graphics2D gfx)
    {
        // update our center to the average of all label locations
        avg.translate(p.x, p.y);

        // create a sprite for the label
        BuildingSprite sprite = new BuildingSprite(_ctx, summary, p, gfx);
        Tuple tup = new Tuple(p, sprite);
        labels.add(tup);

        // and avoid this point
        Rectangle r = new Rectangle(p);
        r.grow(20, 20);
        avoid.add(r);
    }

    /**
     * Called when we should lay out our readable labels representing the buildings
     * on the island.
     */
    protected void layoutLabels (Graphics2D gfx)
    {
        // Needs _island and _islandTile set; the caller only calls this when the tile is present.
        boolean addNoticeBoard = false;
        Point avg = new Point();
        ArrayList avoid = new ArrayList();
        SortableArrayList labels = new SortableArrayList();

        // locate and create labels for the buildings
        Iterator iter = _island.buildings.entries();
        while (iter.hasNext()) {
            BuildingSummary sum = (BuildingSummary) iter.next();

            if ("fort".equals(sum.type) || "palace".equals(sum.type)) {
                // A fort or palace adds a bulletin board label at the dock, but only if a dock
                // exists.
                addNoticeBoard = true;
            }

            // look up the point we computed for this building
            Point p = (Point)_buildingPoints.get(sum.defaultSceneId);
            // Buildings with no computed point get no label.
            if (p == null) {
                continue;
            }

            addLabel(sum, p, avoid, avg, labels, gfx);
        }

        // and create a label for the dock location
        if (_dockLocation != null) {
            addLabel(_dockSummary, _dockLocation, avoid, avg, labels, gfx);

            // and a bulletin board, too, if there's a fort/palace
            if (addNoticeBoard) {
                BuildingSummary bboard = new BuildingSummary();
                bboard.type = "bboard";
                bboard.name = UiFactory.clientGeneral.getMessages().c("m.bboard");
                // The board shares the dock's point; the avoid list keeps the two labels from
                // overlapping.
                addLabel(bboard, _dockLocation, avoid, avg, labels, gfx);
            }
        }

        int count = labels.size();
        if (count == 0) {
            return;
        }

        // now we can find our average position - the point that will be
        // the center of our layout
        avg.x = Math.round((float)avg.x / count);
        avg.y = Math.round((float)avg.y / count);

        // sort the labels by the position of their points relative to the center
        final Comparator pcomp = SwingUtil.createPointComparator(avg);
        labels.sort(new Comparator() {
            public int compare (Object o1, Object o2) {
                return pcomp.compare(((Tuple)o1).left, ((Tuple)o2).left);
            }
        });

        // the rectangle surrounding the island, which no label should intersect
        Rectangle islandBounds = new Rectangle(-_islandTile.getSpotX(),
            -_islandTile.getSpotY(), _islandTile.getWidth(), _islandTile.getHeight());

        // our viewport, inset by a small margin
        Rectangle scrBounds = new Rectangle(
            super.a.x + 4, super.a.y + 4, super.a.width - 8, super.a.height - 8);

        ProximityTracker hitRegions = new ProximityTracker();

        // position each label, working back from the end of the sorted list
        for (int ii = count - 1; ii >= 0; ii--) {
            Tuple t = (Tuple)labels.get(ii);
            Point p = (Point)t.left;
            BuildingSprite label = (BuildingSprite)t.right;

            Rectangle sprbounds = label.getBounds();

            // we want to try and stop labels sticking within the island's bounds
            Rectangle around = new Rectangle(islandBounds);
            // Growing by half the label size means a label centered on this rectangle's edge only
            // touches the island bounds instead of covering them.
            around.grow(sprbounds.width / 2, sprbounds.height / 2);
            // Pushes the label outward along the line from the center of all labels through its
            // building.
            Point bpoint = findIntersection(avg, p, around);

            // center our sprite on this
            sprbounds.setLocation(bpoint.x - sprbounds.width/2, bpoint.y - sprbounds.height/2);

            // now try and get this rectangle located in a good place...
            if (!SwingUtil.positionRect(sprbounds, scrBounds, (List)avoid.clone())) {
                // no free spot was found; log it and use the position anyway
                IslandLog.warning("Many buildings.. I could not position a label.");
            }

            // our label is now in a good spot, so let's set it and avoid
            // drawing others on
            label.a(sprbounds.x, sprbounds.y);
            // Copied before growing so the 4 pixel margin goes only into the avoid list, not into
            // the label's position.
            sprbounds = new Rectangle(sprbounds);
            sprbounds.grow(4, 4);
            avoid.add(sprbounds);

            // and add it to the sprites
            label.updateLayout();
            a(label);

            // and insert it to the hitregions list
            hitRegions.addObject(p.x, p.y, label);
        }

        installMouseHandler(hitRegions);
    }

    /**
     * Find an appropriate intersection given a line containing two of our points,
     * and a rectangle.
     */
    protected Point findIntersection (Point origin, Point through, Rectangle r)
    {
        // first extend the line to a gross length
        if (origin.equals(through)) {
            origin = new Point(origin.x, origin.y+1);
        }
        Point projected = new Point(
                origin.x + (10000*(through.x - origin.x)),
                origin.y + (10000*(through.y - origin.y)));

        // now find which side of the rectangle we hit
        Point p1 = new Point(r.x, r.y);
        Point p2 = new Point(r.x + r.width, r.y);
        Point p3 = new Point(r.x + r.width, r.y + r.height);
        Point p4 = new Point(r.x, r.y + r.height);
        Point result = new Point();

        // Sides are tried top, right, bottom, left, and the first crossing wins.
        if (agv.a(p1, p2,
            true, origin, projected, true, result)) {
            return result;

        } else if (agv.a(p2, p3,
            true, origin, projected, true, result)) {
            return result;

        } else if (agv.a(p3, p4,
            true, origin, projected, true, result)) {
            return result;

        } else if (agv.a(p4, p1,
            true, origin, projected, true, result)) {
            return result;
        }

        // no intersection found; fall back to the original point
        IslandLog.warning("Weird! I couldn't find an intersection.");
        // With no crossing, the label centers on the building point itself.
        return through;
    }

    /**
     * Installs a single mouse handler for where the set of labels are located.
     */
    protected void installMouseHandler (final ProximityTracker hitRegions)
    {
        _mouseHandler = new MouseInputAdapter() {
            public void mouseExited (MouseEvent event)
            {
                setHovered(null);
            }

            public void mouseReleased (MouseEvent event)
            {
                if (_hovered != null) {
                    enterBuilding(_hovered.getSummary());
                }
            }

            public void mouseMoved (MouseEvent event)
            {
                setHovered(pickSprite(event.getPoint()));
            }

            protected BuildingSprite pickSprite (Point p)
            {
                // if the mouse pointer is actually over a label, return it
                ArrayList hits = new ArrayList();
                IslandMapPanel.getSpriteManager(IslandMapPanel.this).a(hits, p.x, p.y);
                int nn = hits.size();
                for (int ii = 0; ii < nn; ii++) {
                    Object spr = hits.get(ii);
                    if (spr instanceof BuildingSprite) {
                        return (BuildingSprite)spr;
                    }
                }

                // no direct hit, let's see if we're "near" any good ones
                int[] d = new int[1];
                BuildingSprite nearest = (BuildingSprite)hitRegions.findClosestObject(
                        p.x, p.y, d);
                // A nearby label counts only when the value written to d[0] is 30 or less.
                return (d[0] <= 30) ? nearest : null;
            }

            protected void setHovered (BuildingSprite sprite)
            {
                // Highlights change only when the hovered label actually changes.
                if (sprite == _hovered) {
                    return;
                }
                if (_hovered != null) {
                    _hovered.setHighlighted(false);
                }
                if (sprite != null) {
                    sprite.setHighlighted(true);
                }
                _hovered = sprite;
            }

            protected BuildingSprite _hovered;
        };
        addMouseListener(_mouseHandler);
        addMouseMotionListener(_mouseHandler);
    }

    /**
     * Called by the sign handler when the user clicks on a building.
     */
    protected void enterBuilding (BuildingSummary summary)
    {
        // see if they're trying to enter a board
        if ("bboard".equals(summary.type)) {
            removeMouseHandler();
            _ctx.getController().a(this, "bboard");
            _ctx.getWorldPanel().popPanel(this);
            return;
        }

        // use a portal in the current scene that leads to our destination scene, or
        // request the destination scene directly if there is none
        boolean requestSent;
        int targetScene = summary.defaultSceneId;
        Portal p = findPortalTo(targetScene);
        if (p != null) {
            requestSent = _ctx.getSpotDirector().a(p.portalId);
        } else {
            requestSent = _ctx.getSceneDirector().a(targetScene);
        }

        // If no request went out the handler stays, so the user can click again.
        if (requestSent) {
            // drop the mouse handler while the scene changes
            removeMouseHandler();
        }
    }

    /**
     * Attempts to find the default portal to reach a given scene by scanning the
     * current scene.
     */
    protected Portal findPortalTo (int targetSceneId)
    {
        // Before the first moveTo or after release there is no scene, so the destination is
        // requested directly.
        if (_sceneModel != null) {
            Iterator iter = _sceneModel.getPortals();
            while (iter.hasNext()) {
                Portal p = (Portal) iter.next();
                if (p.targetSceneId == targetSceneId) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Gives the anonymous mouse handler access to the panel's field c.
     */
    static jl getSpriteManager (IslandMapPanel panel) {
        return panel.c;
    }

    /** The context. */
    protected YoClientContext _ctx;

    /** The currently displayed scene. */
    protected YoScene _sceneModel;

    /** Whether the user is up in bird's eye view or landed. */
    protected boolean _birded;

    /** The current island object. */
    protected IslandObject _island;

    /** The dock location on this island, and the summary for said location. */
    protected BuildingSummary _dockSummary;
    protected Point _dockLocation;

    /** The background tile. */
    protected ObjectTile _islandTile;

    /** Handles mouse events on the sprites, when present. */
    protected MouseInputAdapter _mouseHandler;

    /** The current position of the user's icon on the map. */
    protected ir _islandSprite;
    protected is _waterSprite;

    /** Maps building scene ids to their display points on the map. */
    protected HashIntMap _buildingPoints = new HashIntMap();

    /** Listens for changes to the buildings collection, so we can update where our
     * building names are drawn. */
    protected ap2 _buildingsListener = new ap2() {
        public void entryAdded (EntryAddedEvent event) {
            // Only additions to the "buildings" field move the building points.
            if ("buildings".equals(event.getName())) {
                updateBuildingPoints();
            }
        }
    };
}
