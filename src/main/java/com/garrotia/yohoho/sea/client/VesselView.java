package com.garrotia.yohoho.sea.client;

import com.samskivert.swing.gj;
import com.samskivert.util.ArrayIntSet;
import com.samskivert.util.SortableArrayList;
import com.samskivert.util.a7;
import com.garrotia.media.gp;
import com.garrotia.media.gq;
import com.garrotia.media.gx;
import com.garrotia.media.image.b1;
import com.garrotia.media.sprite.hs;
import com.garrotia.media.sprite.is;
import com.garrotia.media.util.es;
import com.garrotia.media.util.iz;
import com.garrotia.media.util.nh;
import com.garrotia.miso.client.g7;
import com.garrotia.miso.data.MisoSceneModel;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ez;
import com.garrotia.util.cv;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.sea.SeaLog;
import com.garrotia.yohoho.sea.data.SeaState;
import com.garrotia.yohoho.sea.util.SeaGeometry;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Displays the sea around the player's vessel along with the other vessels
 * in view and the name of the nearby island.
 */
public class VesselView extends OceanView
    implements SeaViewListener, ez
{
    /**
     * Registers with the sea director here; detach() is the matching removal.
     */
    public VesselView (YoClientContext ctx)
    {
        super(ctx);

        islandLabel = new gj();
        islandLabel.b(2);
        islandLabel.a(Color.white);
        islandLabel.b(Color.black);

        // load up the source and destination node images
        nodeImage = UiFactory.seaGeneral.loadImage(
            "media/yohoho/sea/node.png");
        // Both node rectangles take the image's size once here; placeNode later moves them without
        // resizing.
        nodeBounds.width = destNodeBounds.width = nodeImage.a();
        nodeBounds.height = destNodeBounds.height = nodeImage.b();

        // register as a sea view listener
        _ctx.getSeaDirector().addSeaViewListener(this);
    }

    @Override
    public void detach ()
    {
        _ctx.getSeaDirector().removeSeaViewListener(this);
    }

    public VesselController getFocusedVessel ()
    {
        return _focus;
    }

    @Override
    public void addNotify ()
    {
        super.addNotify();

        // sanity check
        if (_vessel == null) {
            // There is nothing to lay out until onVesselEntered has supplied our vessel.
            return;
        }

        // This is repeated here because the label offset and the vessel courses need the view to
        // be showing, which it may not have been when the data arrived.
        updateIslandInfo();
        refreshVesselSprite(true);

        // start all of our vessels moving
        long now = System.currentTimeMillis();
        // Handlers may have been created while hidden, when onVesselUpdated returns early, so each
        // one has its position and course replayed now. The keys are the vessels themselves, used
        // again as the controller.
        for (Iterator iter = _handlers.keySet().iterator(); iter.hasNext(); ) {
            VesselController controller = (VesselController)iter.next();
            VesselHandler handler = (VesselHandler)_handlers.get(controller);
            if (handler != null) {
                handler.updatePosition(now, "addNotify");
                handler.onVesselUpdated(controller, now);
            }
        }
    }

    // documentation inherited from interface SeaViewListener
    public void onVesselEntered (SailingVessel vessel)
    {
        // Entering a second vessel first tears down the old one through onViewCleared. That also
        // empties the handler map and lane queue before the new vessel is installed.
        if (_vessel != null) {
            SeaLog.logDebug("Entered vessel while already on vessel " +
                            "[newves=" + vessel + ", oldves=" + _vessel + "].");
            Thread.dumpStack();
            onViewCleared();
        }

        // make a note, and register a handler for our vessel
        _vessel = vessel;
        VesselSprite vs = _vessel.getSprite();
        vs.c(_spriteObserver);
        a(vs.getScreenPathable(), (byte)0);
        // This listener is removed in onViewCleared. While it is registered, attributeChanged
        // follows island and port changes.
        _vesselObject = _ctx.getSeaDirector().getVesselObject();
        _vesselObject.addListener(this);

        // now act as if this vessel were added to the view
        onVesselAdded(_vessel);

        // update our island's information
        updateIslandInfo();

        // add our vessel to the frame
        refreshVesselSprite(true);
    }

    // documentation inherited from interface SeaViewListener
    public void onViewCleared ()
    {
        // The removal must run while _vessel is still set, because it stops that vessel's handler
        // and purges its lane entry by identity.
        if (_vessel != null) {
            onVesselRemoved(_vessel);
            _vessel.getSprite().d(_spriteObserver);
            _vessel = null;
        }

        if (_vesselObject != null) {
            _vesselObject.removeListener(this);
            _vesselObject = null;
        }

        // clear out any other state we have relating to this vessel
        c();
        // This leaves the queue and map empty, so a later onVesselEntered starts from nothing.
        _vesselQueue.clear();
        _handlers.clear();
        _visvess.clear();
    }

    // documentation inherited from interface SeaViewListener
    public void onVesselAdded (SailingVessel vessel)
    {
        // There is at most one handler per vessel. A duplicate add is logged and ignored, and the
        // existing handler and lane entry stay in place.
        VesselHandler handler = (VesselHandler)_handlers.get(vessel);
        if (handler != null) {
            SeaLog.logDebug("Vessel entered view for which we already " +
                            "have a handler? [vessel=" + vessel + "].");
            return;
        }
        SeaLog.logInfo("Vessel entered " + vessel);

        // create a vessel handler to send this vessel on its journey
        handler = new VesselHandler(vessel);
        _handlers.put(vessel, handler);
        // start() positions and adds the sprite before the vessel joins the lane queue.
        handler.start();
        
        // add this vessel to the lane assigner queue
        _vesselQueue.add(new VesselEntry(vessel));
    }

    // documentation inherited from interface SeaViewListener
    public void onVesselRemoved (SailingVessel vessel)
    {
        // purge this vessel from the lane assigner queue
        for (Iterator viter = _vesselQueue.iterator(); viter.hasNext(); ) {
            VesselEntry entry = (VesselEntry)viter.next();
            // Entries are matched by identity and each vessel has at most one, so the scan stops
            // at the first hit.
            if (entry.getVessel() == vessel) {
                viter.remove();
                break;
            }
        }

        // clear out the handler for this vessel
        VesselHandler handler = (VesselHandler)_handlers.remove(vessel);
        // An unknown vessel is only logged; the queue purge above has already run regardless.
        if (handler == null) {
            SeaLog.logDebug("Vessel left view for which we have no " +
                            "handler? [vessel=" + vessel + "].");
            return;
        }

        // and shut it down
        handler.stop();
        _visvess.remove(vessel.getRecon().vesselId);

        // finally move the focus back to our own vessel if need be
        if (vessel == _focus) {
            // Clearing _focus first keeps notifySelected from deselecting the departed vessel's
            // sprite. Selection then returns to our own vessel, which leaves _focus null.
            _focus = null;
            notifySelected(_vessel);
        }
    }

    @Override
    public void attributeChanged (AttributeChangedEvent event)
    {
        String name = event.getName();

        // update the island or our vessel sprite if requested
        if (name.equals("island")) {
            updateIslandInfo();

        } else if (name.equals("portId")) {
            // Passing false never removes the sprite on entering port. The sprite observer removes
            // it on its next callback while portId is not -1.
            refreshVesselSprite(false);
        }
    }

    @Override
    protected void notifySelected (VesselController controller)
    {
        // The superclass is told even when the selection is unchanged.
        super.notifySelected(controller);

        // there's no change to see here; bail
        if (controller == _focus) {
            return;
        }

        // clear out the old focus vessel
        if (_focus != null) {
            _focus.getSprite().setSelected(false);
        }

        // our own vessel is never the focus
        if (controller == _vessel) {
            _focus = null;
        } else {
            _focus = controller;
            if (_focus != null) {
                _focus.getSprite().setSelected(true);
            }
        }
    }

    /**
     * Updates our information related to the island.
     */
    protected void updateIslandInfo ()
    {
        // _vesselObject is null before onVesselEntered and after onViewCleared. A missing island
        // leaves the previous label in place.
        if (_vesselObject == null) {
            return;
        }

        IslandSummary isle = _vesselObject.island;
        if (isle == null) {
            return;
        }

        // tell our scene model about the island
        ((OceanSceneModel)((g7)this).c).updateIslandObjects(isle);

        // update our label contents and compute its location
        islandLabel.a(isle.name);
        islandLabel.a(UiFactory.seaGeneral.getPlainFont(Font.BOLD));
        // labelPos is set from the island's coordinates. The centering offset below needs a
        // graphics context to measure the label, so it is applied only while showing; addNotify
        // calls this method again once the view is shown.
        SeaGeometry.toScreenPoint(isle.latitude, isle.longitude, labelPos);

        // and prepare for our label to be drawn
        if (isShowing()) {
            Graphics2D gfx = (Graphics2D)getGraphics();
            islandLabel.a(gfx);
            gfx.dispose();
            // This centers the label horizontally and drops it two label heights lower. For
            // example, an 80 by 12 label at (300, 200) ends up at (260, 224).
            labelPos.x -= islandLabel.e().width/2;
            labelPos.y += 2 * islandLabel.e().height;
        }
    }

    /**
     * Adds our vessel sprite to the view if we're not in port.
     *
     * @param remove if true, we'll remove the vessel sprite if we're in
     * port and it's currently added.
     */
    protected void refreshVesselSprite (boolean remove)
    {
        // This requires _vessel and _vesselObject to be set. A portId of -1 means at sea, and the
        // containment check keeps the sprite from being added twice.
        VesselSprite ship = _vessel.getSprite();
        if (_vesselObject.portId == -1) {
            if (!((gq)this).c.a((gx)ship)) {
                a(ship);
            }

        } else if (remove && ((gq)this).c.a((gx)ship)) {
            b(ship);
        }
    }

    @Override
    protected MisoSceneModel createSceneModel (YoClientContext ctx)
    {
        return new OceanSceneModel(ctx, ((g7)this).b);
    }

    @Override
    protected void e (Graphics2D gfx, Rectangle clip)
    {
        super.e(gfx, clip);
        // The course line is drawn only when debug rendering is on.
        if (debugRender.a()) {
            drawCourseLine(gfx, clip);
        }
        drawNode(gfx, clip, nodeBounds);
        // When source and destination coincide, the node is drawn once rather than as a doubled
        // translucent image.
        if (!nodeBounds.equals(destNodeBounds)) {
            drawNode(gfx, clip, destNodeBounds);
        }
    }

    @Override
    protected void h (Graphics2D gfx, Rectangle clip)
    {
        // The label is drawn after the superclass so it sits above everything else.
        super.h(gfx, clip);

        // the island label sits on top of the world
        q.setLocation(labelPos);

        // only render the label if it intersects the clip
        q.setSize(islandLabel.e());
        if (clip.intersects(q)) {
            islandLabel.a(gfx, labelPos.x, labelPos.y);
        }
    }

    /**
     * Positions the source and destination nodes of our vessel's course.
     */
    protected void updateNodes ()
    {
        placeNode(_vessel.getSourcePos(), nodeBounds);
        placeNode(_vessel.getDestPos(), destNodeBounds);
    }

    protected void placeNode (Point pos, Rectangle node)
    {
        // This centers the node on the unscaled position. For example, a 16 by 16 image at
        // unscaled (100, 60) gets its corner at (92, 52).
        node.setLocation(a(pos.x) - node.width/2,
                         a(pos.y) - node.height/2);
    }

    @Override // documentation inherited
    public void b (long tickStamp)
    {
        super.b(tickStamp);

        // queue up some lane reevaluations every so often
        if (_tickCount++ % 10 == 0) {
            // sort the vessel queue
            _vesselQueue.sort();

            // now examine vessels in pairs to see if any of them need adjusted
            int vcount = _vesselQueue.size();
            // This runs every tenth tick, the first included, since the counter starts at 0. After
            // the sort, entries run from farthest from source to nearest, so this backward walk
            // settles the nearer vessels first. Each vessel collects, as bits of an int, the lanes
            // of others with the same orientation within 50.
            for (int ii = vcount - 1; ii >= 0; ii--) {
                VesselEntry ve1 = (VesselEntry)_vesselQueue.get(ii);
                int dir1 = ve1.getVessel().getOrientation();
                int lanes = 0;

                // we don't consider newly added vessels for lane adjustment
                if (!ve1.hasProgress()) {
                    // Vessels with zero progress neither change lanes nor count as occupying one.
                    continue;
                }

                // scan all of the other vessels for possible collisions
                for (int jj = 0; jj < vcount; jj++) {
                    VesselEntry ve2 = (VesselEntry)_vesselQueue.get(jj);
                    // ignore ourselves and those without progress
                    if (ve1 != ve2 && ve2.hasProgress()) {
                        // make sure we're approaching the same dock
                        if (dir1 == ve2.getVessel().getOrientation() &&
                            ve1.isNear(ve2)) {
                            // Only lanes 0 to 29 are tried below; when all of them are taken, the
                            // vessel keeps its lane.
                            lanes |= (1 << ve2.getVessel().getLane());
                        }
                    }
                }

                // if no one else is in our lane, moving is only optional
                boolean optional = ((lanes & (1 <<
                                              ve1.getVessel().getLane())) == 0);
                // move to the first free lane
                for (int ll = 0; ll < 30; ll++) {
                    // The first free lane may be the current one, in which case assignLane returns
                    // at once. optional is true when no neighbor shares our lane. Such a move
                    // waits 5000 ms in assignLane, while a forced one happens at once.
                    if ((lanes & (1 << ll)) == 0) {
                        ve1.assignLane(tickStamp, ll, optional);
                        break;
                    }
                }
            }
        }

        // check which vessels are visible every so often
        if (_sortCount++ % 10 == 0) {
            for (Iterator iter = _handlers.keySet().iterator();
                 iter.hasNext(); ) {
                SailingVessel vessel = (SailingVessel)iter.next();
                VesselSprite sprite = vessel.getSprite();
                int vesselId = vessel.getRecon().vesselId;
                // Only sprites whose bounds lie wholly inside this rectangle count as visible; a
                // partly covered sprite counts as not visible. This pass also runs every tenth
                // tick.
                if (((gp)this).a.contains(sprite.getBounds())) {
                    // _visvess is keyed by vesselId, and add and remove return true only on a
                    // change, so logging and selection happen once per transition.
                    if (_visvess.add(vesselId)) {
                        SeaLog.logInfo("Vessel became visible " +
                                       vessel + ".");
                        // only vessels in neutral range get selected
                        if ((_focus == null) && 
                            SeaGeometry.isNeutralRange(
                                vessel.getMightSuperiority())) {
                            // Auto-selection happens only when nothing is focused and the vessel's
                            // might is in neutral range.
                            notifySelected(vessel);
                        }
                    }

                } else {
                    if (_visvess.remove(vesselId)) {
                        SeaLog.logInfo("Vessel no longer visible " +
                                       vessel + ".");
                        // if this guy was the center of attention, let's
                        // put that attention back on our own vessel
                        if (_focus == vessel) {
                            notifySelected(_vessel);
                        }
                    }
                }
            }
        }
    }

    protected void drawNode (Graphics2D gfx, Rectangle clip, Rectangle node)
    {
        // A null node or one outside the clip is skipped.
        if (node == null || !clip.intersects(node)) return;

        Composite ocomp = gfx.getComposite();
        // The previous composite is restored so that later painting isn't done at half opacity.
        gfx.setComposite(nodeComposite);
        nodeImage.a(gfx, node.x, node.y);
        gfx.setComposite(ocomp);
    }

    protected void drawCourseLine (Graphics2D gfx, Rectangle clip)
    {
        if (_vessel != null) {
            // draw their source -> dest path
            Point src = _vessel.getSourcePos(), dest = _vessel.getDestPos();
            gfx.setColor(Color.gray);
            gfx.drawLine(a(src.x), a(src.y),
                         a(dest.x), a(dest.y));
        }
    }

    protected Point getVesselPosition (SailingVessel vessel, long now)
    {
        // do special position calculations for sailing vessels
        Point coords = vessel.getPositionAt(now);
        // Sailing vessels are shifted by their lane's offset from the source edge. Only that
        // offset is used; the start point goes into a discarded Point. Docked vessels keep the raw
        // position. For example, orientation 1 in lane 2 shifts by (0, 80).
        if (vessel.getState().isSailing()) {
            Point laneOff = new Point();
            LaneRoute.computeLaneStart(
                vessel.getOrientation(), vessel.getLane(),
                vessel.getSourcePos(), laneOff, new Point());
            coords.translate(laneOff.x, laneOff.y);
        }

        return coords;
    }

    /**
     * Handles a single vessel.
     */
    protected class VesselHandler implements VesselListener
    {
        VesselHandler (SailingVessel vessel)
        {
            // The handler listens to its vessel until stop() clears the listener.
            _vessel = vessel;
            vessel.setListener(this);
        }

        public VesselSprite getSprite ()
        {
            return _vessel.getSprite();
        }

        public void start ()
        {
            // tell the sprite who to move around with
            VesselSprite ship = getSprite();
            // Without a sprite, the vessel is never positioned or added; stop() logs the same
            // case.
            if (ship == null) {
                SeaLog.logDebug("Vessel has no character sprite " +
                                _vessel + ".");
                return;
            }
            ship.setMapper(VesselView.this);
            ship.updateSailingPose(2.0f, false);

            // compute its initial position
            long now = System.currentTimeMillis();
            updatePosition(now, "start");
            // add the sprite to the view
            a(ship);

            // and initialize the vessel
            onVesselUpdated(_vessel, now);
        }

        public void stop ()
        {
            // stop() may run more than once; a second call finds _vessel null and returns.
            if (_vessel == null) {
                // already stopped
                return;
            }

            // remove the vessel from the view
            VesselSprite ship = getSprite();
            if (ship == null) {
                SeaLog.logDebug("Vessel has no character sprite " +
                                _vessel + ".");
            } else {
                // The sprite is only removed if it is currently added.
                if (((gq)VesselView.this).c.a(ship)) {
                    b(ship);
                }
            }

            // clear out the vessel
            _vessel.setListener(null);
            _vessel = null;
        }

        public void updatePosition (long when, String from)
        {
            VesselSprite ship = getSprite();
            Point coords = getVesselPosition(_vessel, when);

            // if we're putting another docked vessel somewhere other than
            // our island, make sure that it's really out of view
            SeaState state = _vessel.getState();
            // This applies only to other vessels that are not sailing, outside addNotify, whose
            // source is not our island. Grown by 50 on each side, the rectangle's width w becomes
            // w + 100, and a contained position moves left by half of that: w = 800 shifts it by
            // 450.
            if (_vessel != VesselView.this._vessel &&
                !state.isSailing() &&
                !from.equals("addNotify") &&
                (_vesselObject.island == null ||
                 state.getSourceLat() != _vesselObject.island.latitude ||
                 state.getSourceLon() != _vesselObject.island.longitude)) {

                Rectangle z = new Rectangle(b());
                z.grow(50, 50);
                if (z.contains(coords.x, coords.y)) {
                    coords.x -= (z.width/2);
                    SeaLog.logWarning(
                        "Adjusted to make non-visible " + _vessel +
                        " [from=" + from + ", " + a7.a(coords) + 
                        "].");
                }
            }

            ship.a(coords.x, coords.y);
        }

        public void onVesselUpdated (VesselController controller, long updateTime)
        {
            // sanity check as well
            if (!isShowing()) {
                return;
            }

            // if this is our own vessel, update our nodes
            if (controller == VesselView.this._vessel) {
                updateNodes();
            }

            // now we reorient our course
            long duration = _vessel.getArrivalTime() - updateTime;
            VesselSprite ship = getSprite();
            int sx = ship.u(), sy = ship.v();
            Point src = _vessel.getSourcePos();
            Point dest = _vessel.getDestPos();
            Point fine = _vessel.getCurrentPos();

            // if we aren't moving, make sure we're in the right place
            if (_vessel.getState().getVelocity() == 0f) {
                Point coords = getVesselPosition(_vessel, updateTime);
                if (sx != coords.x || sy != coords.y) {
                    SeaLog.logWarning("Bee lining vessel [vessel=" +
                                      controller + ", from=" +
                                      a7.a(sx, sy) + ", to=" +
                                      a7.a(coords) + "].");

                    moveSprite(ship, sx, sy, coords.x, coords.y, 
                               computeDuration(sx, sy, coords.x, coords.y));
                } else {
                    ship.q();
                }

            } else if (duration <= 0) {
                // we're past our arrival time, so head straight for the
                // current position
                if (sx != fine.x || sy != fine.y) {
                    moveSprite(ship, sx, sy, fine.x, fine.y, 
                               computeDuration(sx, sy, fine.x, fine.y));
                    int dx = fine.x - sx, dy = fine.y - sy;
                    // A correction of more than 50 on either axis is still made, but it is logged.
                    if (Math.abs(dx) > 50 || Math.abs(dy) > 50) {
                        SeaLog.logWarning("Big warp " + controller + " [d=" +
                                          a7.a(dx, dy) + ", dest=" +
                                          a7.a(fine) + "].");
                    }
                }

            } else if (_vessel.getState().soonToArrive()) {
                // Near arrival, a straight move to the current position over the remaining time
                // replaces the lane route.
                moveSprite(ship, sx, sy, fine.x, fine.y, duration);

            } else {
                _vessel.getState().getOrientation();
                // Otherwise the vessel follows its lane, taking 3000 ms to get onto it.
                ship.a(new LaneRoute(
                                  src, dest, duration,
                                  _vessel.getLane(), 3000L));
            }

            if (controller == VesselView.this._vessel) {
                // repaint ourselves
                repaint();
            }
        }

        protected SailingVessel _vessel;
    }

    /**
     * Compute the travel duration for a particular position change.
     * 
     * @param fromX
     *            The starting logical x coordinate.
     * @param fromY
     *            The starting logical y coordinate.
     * @param toX
     *            The ending logical x coordinate.
     * @param toY
     *            The ending logical y coordinate.
     * @return The duration in milliseconds.
     */
    protected long computeDuration (int fromX, int fromY, int toX, int toY)
    {
        // The value is truncated before scaling, so 12.7 becomes 12, giving 1200 ms.
        return ((long)(es.a(fromX, fromY, toX, toY))) * 100L;
    }

    /**
     * Moves a sprite to the given location, facing in the direction of
     * travel.
     *
     * @param fromX
     *            The starting logical x coordinate.
     * @param fromY
     *            The starting logical y coordinate.
     * @param toX
     *            The ending logical x coordinate.
     * @param toY
     *            The ending logical y coordinate.
     * @param duration
     *            The travel duration.
     */
    protected void moveSprite (
        VesselSprite ship, int fromX, int fromY, int toX, int toY, 
        long duration)
    {
        // Orientation is set before the path starts so the sprite faces its direction of travel.
        ship.b(cv.b(fromX, fromY, toX, toY));
        ship.a(
            new nh(fromX, fromY, toX, toY, duration));
    }


    protected class VesselEntry implements Comparable
    {
        VesselEntry (SailingVessel vessel)
        {
            _vessel = vessel;
        }

        public SailingVessel getVessel ()
        {
            return _vessel;
        }

        // assigns a vessel to a lane -- if optional is true, the change is
        // only made once it has been pending for a while
        public void assignLane (long now, int lane, boolean optional)
        {
            // nothing to do if the lane is unchanged
            if (_vessel.getLane() == lane) {
                return;
            }

            if (optional) {
                // _pend is 0 when nothing is pending; the first optional request records its time.
                if (_pend == 0L) {
                    _pend = now;
                }
                // A change first requested at 1000 is applied by the first call at 6000 or later.
                // A forced request is applied at once and also clears any pending time.
                if (now - _pend < 5000L) {
                    return;
                }
            }

            _vessel.updateLane(lane, now);
            _pend = 0L;
        }

        public boolean hasProgress ()
        {
            // Zero progress marks a newly added vessel.
            return (_vessel.getState().progress != 0);
        }

        public int getDistance ()
        {
            VesselSprite ship = _vessel.getSprite();
            int sx = a(_vessel.getSourcePos().x),
                sy = a(_vessel.getSourcePos().y);
            return (int)es.a(ship.getScreenX(),
                ship.getScreenY(), sx, sy);
        }

        public int compareTo (Object other)
        {
            VesselEntry ve2 = (VesselEntry)other;
            // The larger distance sorts first, and equal distances put the higher lane first.
            // Distances are recomputed on every comparison from live sprite positions.
            int dprog = ve2.getDistance() - getDistance();
            return (dprog == 0) ? ve2._vessel.getLane() - _vessel.getLane() :
                dprog;
        }

        public boolean isNear (VesselEntry ve2)
        {
            VesselSprite ship1 = _vessel.getSprite();
            VesselSprite ship2 = ve2._vessel.getSprite();
            int dist = (int)es.a(ship1.getScreenX(),
                ship1.getScreenY(), ship2.getScreenX(), ship2.getScreenY());
            // This test is symmetric, so each pair is judged the same from either side.
            return (dist < 50);
        }

        public String toString ()
        {
            return "[vid=" + _vessel.getState().vesselId + 
                ", prog=" + getDistance() +
                ", lane=" + _vessel.getLane() + "]";
        }

        protected SailingVessel _vessel;
        protected long _pend;
    }

    protected SailingVesselObject _vesselObject;
    protected VesselController _focus;
    protected SailingVessel _vessel;

    // removes our vessel sprite from the view once we're in port
    protected hs _spriteObserver = new hs() {
        public void a (is sprite, iz timing, long when) {
            // This removes our sprite once we are in port; refreshVesselSprite(false) leaves that
            // removal to this callback.
            if (_vesselObject.portId != -1) {
                b(sprite);
            }
        }
    };

    /**
     * Both counters start at 0, so the first tick runs both periodic passes.
     */
    protected int _tickCount = 0, _sortCount = 0;

    protected ArrayIntSet _visvess = new ArrayIntSet();
    /**
     * This map is keyed by SailingVessel, whereas _visvess holds vesselIds.
     */
    protected HashMap _handlers = new HashMap();

    /** Entries used to assign lanes and avoid collisions. */
    protected SortableArrayList _vesselQueue = new SortableArrayList();

    /** The label showing the name of our island. */
    protected gj islandLabel;

    /** The offset at which we render our label. */
    protected Point labelPos = new Point();

    /** Bounds of the source and destination nodes. */
    protected Rectangle nodeBounds = new Rectangle(0, 0, 0, 0);
    protected Rectangle destNodeBounds = new Rectangle(0, 0, 0, 0);

    /** Node image. */
    protected b1 nodeImage;

    /** Translucency for source and dest node images. */
    protected static final Composite nodeComposite =
        AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
}
