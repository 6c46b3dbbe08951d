// Stand-in for the engine's iso scene panel: base tiles, objects and sprites of a scene model.
package com.garrotia.miso.client;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.Icon;

import com.samskivert.swing.RadialMenu;
import com.samskivert.swing.ah;
import com.samskivert.swing.event.cn;
import com.garrotia.media.gp;
import com.garrotia.media.gq;
import com.garrotia.media.gx;
import com.garrotia.media.sprite.is;
import com.garrotia.media.sprite.jl;
import com.garrotia.media.util.it;
import com.garrotia.media.util.iz;
import com.garrotia.miso.data.MisoSceneModel;
import com.garrotia.miso.tile.BaseTile;
import com.garrotia.miso.util.ao;
import com.garrotia.miso.util.avf;
import com.garrotia.miso.util.ia;

public class g7 extends gp
    implements RadialMenu.Host, MouseListener, MouseMotionListener, g7$6
{
    /** Caches the tile paths computed by scene panels. */
    public static class Paths
    {
        /** Returns the number of path searches under way. */
        public int i ()
        {
            return _searching;
        }

        /** Discards paths computed more than a second ago. */
        public void b ()
        {
            long now = System.currentTimeMillis();
            for (Iterator iter = _stamps.values().iterator(); iter.hasNext(); ) {
                if (now - ((Long)iter.next()).longValue() > 1000L) {
                    iter.remove();
                }
            }
            _paths.keySet().retainAll(_stamps.keySet());
        }

        /** Discards every cached path. */
        public void c ()
        {
            _paths.clear();
            _stamps.clear();
        }

        /** Returns the tiles from one tile to another that the traverser may cross, or null. */
        protected List a (g7 panel, Object traverser, Point from, Point to)
        {
            String key = System.identityHashCode(panel) + ":" + System.identityHashCode(traverser) +
                ":" + from.x + "," + from.y + ">" + to.x + "," + to.y;
            if (_paths.containsKey(key)) {
                return (List)_paths.get(key);
            }
            _searching++;
            try {
                List path = search(panel, traverser, from, to);
                _paths.put(key, path);
                _stamps.put(key, new Long(System.currentTimeMillis()));
                return path;
            } finally {
                _searching--;
            }
        }

        /** Breadth-first search over the eight neighbours of each tile. */
        protected List search (g7 panel, Object traverser, Point from, Point to)
        {
            if (!panel.a(traverser, to.x, to.y)) {
                return null;
            }
            HashMap prev = new HashMap();
            ArrayList queue = new ArrayList();
            prev.put(from, from);
            queue.add(from);
            for (int qq = 0; qq < queue.size() && qq < MAX_SEARCH; qq++) {
                Point cur = (Point)queue.get(qq);
                if (cur.equals(to)) {
                    ArrayList path = new ArrayList();
                    for (Point p = cur; !p.equals(from); p = (Point)prev.get(p)) {
                        path.add(0, p);
                    }
                    path.add(0, from);
                    return path;
                }
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dy = -1; dy <= 1; dy++) {
                        Point next = new Point(cur.x + dx, cur.y + dy);
                        if (!prev.containsKey(next) && panel.a(traverser, next.x, next.y)) {
                            prev.put(next, cur);
                            queue.add(next);
                        }
                    }
                }
            }
            return null;
        }

        protected HashMap _paths = new HashMap(), _stamps = new HashMap();
        protected int _searching;
        protected static final int MAX_SEARCH = 4000;
    }

    public static final Paths ac = new Paths();

    /** The scene metrics and the model shown. */
    public avf b;
    public MisoSceneModel c;

    /** The view area at which blocks were last laid out; null forces a new layout. */
    public Rectangle e;

    /** The area kept resolved and the bounds of the blocks that cover it. */
    public Rectangle f = new Rectangle(), g = new Rectangle();

    /** The blocks by block coordinates (Point), and those awaiting resolution. */
    public HashMap i = new HashMap();
    public LinkedHashSet k = new LinkedHashSet();

    /** Whether blocks are being resolved. */
    public boolean l;

    /** Scratch rectangle. */
    protected Rectangle q = new Rectangle();

    /** Scratch point; the hovered object (a sprite or scene object); the hovered tile. */
    protected Point s = new Point();
    protected Object v;
    protected Point y = new Point();

    /** The menu popped up over the scene, or null. */
    protected RadialMenu x;

    /** The factor by which the view is scaled. */
    protected float scale = 1f;

    public g7 (ao ctx, avf metrics)
    {
        super(ctx.getFrameManager());
        _ctx = ctx;
        b = metrics;
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    /** Sets the model shown by this panel. */
    public void a (MisoSceneModel model)
    {
        c = model;
        i.clear();
        k.clear();
        _objects.clear();
        e = null;
        n();
        repaint();
    }

    public void setBounds (int x, int y, int width, int height)
    {
        super.setBounds(x, y, width, height);
        n();
    }

    public avf getSceneMetrics ()
    {
        return b;
    }

    /** Returns the area of the scene in view. */
    public Rectangle b ()
    {
        return ((gp)this).a;
    }

    /** Scrolls the view so its top left is at the given scene coordinates. */
    public void a (int x, int y)
    {
        c(x, y);
    }

    /** Keeps the view centred on the given pathable. */
    public void a (it pathable, byte mode)
    {
        _follow = pathable;
    }

    /** Stops following any pathable. */
    public void c ()
    {
        _follow = null;
    }

    protected void b (int dx, int dy)
    {
        super.b(dx, dy);
        if (e == null || !f.contains(((gp)this).a)) {
            n();
        }
    }

    /** Lays out the blocks covering the view and a margin around it. */
    protected void n ()
    {
        Rectangle view = ((gp)this).a;
        e = new Rectangle(view);
        f.setBounds(view);
        f.grow(view.width / 2, view.height / 2);
        g.setBounds(f);
        if (c == null) {
            return;
        }
        Point p = new Point();
        int minx = Integer.MAX_VALUE, miny = Integer.MAX_VALUE;
        int maxx = Integer.MIN_VALUE, maxy = Integer.MIN_VALUE;
        int[][] corners = { { f.x, f.y }, { f.x + f.width, f.y }, { f.x, f.y + f.height },
                            { f.x + f.width, f.y + f.height } };
        for (int ii = 0; ii < 4; ii++) {
            ia.a(b, corners[ii][0], corners[ii][1], p);
            minx = Math.min(minx, p.x);
            maxx = Math.max(maxx, p.x);
            miny = Math.min(miny, p.y);
            maxy = Math.max(maxy, p.y);
        }
        HashMap keep = new HashMap();
        for (int bx = Math.floorDiv(minx, ig.SIZE); bx <= Math.floorDiv(maxx, ig.SIZE); bx++) {
            for (int by = Math.floorDiv(miny, ig.SIZE); by <= Math.floorDiv(maxy, ig.SIZE); by++) {
                Point key = new Point(bx, by);
                ig block = (ig)i.get(key);
                if (block == null) {
                    block = new ig(this, bx, by);
                }
                if (block.e().intersects(f)) {
                    keep.put(key, block);
                    g.add(block.e());
                    if (!block.d()) {
                        k.add(block);
                        l = true;
                    }
                }
            }
        }
        for (Iterator iter = i.values().iterator(); iter.hasNext(); ) {
            ig block = (ig)iter.next();
            if (!keep.containsValue(block)) {
                _objects.removeAll(block.c());
                k.remove(block);
            }
        }
        i = keep;
        if (k.isEmpty()) {
            l = false;
        }
    }

    /** Called when a block has been resolved. */
    protected void a (ig block)
    {
        k.remove(block);
        _objects.addAll(block.c());
        if (k.isEmpty()) {
            l = false;
        }
        a(block.f());
    }

    /** Called when a block in view is resolved while the view is showing. */
    protected void a (ig block, Rectangle sbounds)
    {
        a(sbounds);
    }

    protected void a (long tickStamp)
    {
        super.a(tickStamp);
        Object[] pending = k.toArray();
        for (int ii = 0; ii < pending.length; ii++) {
            ig block = (ig)pending[ii];
            if (!k.contains(block)) {
                continue;
            }
            block.a();
            if (isShowing() && block.f().intersects(((gp)this).a)) {
                a(block, block.f());
            }
            a(block);
        }
        if (_follow != null) {
            Rectangle view = ((gp)this).a;
            a(_follow.u() - view.width / 2, _follow.v() - view.height / 2);
        }
    }

    /** Returns the screen point of the given full coordinates. */
    public Point h (int fx, int fy)
    {
        return ia.f(b, fx, fy, new Point());
    }

    /** Returns the full coordinates of the given screen point. */
    public Point i (int sx, int sy)
    {
        return ia.g(b, sx, sy, new Point());
    }

    /** Returns the base tile at the given tile coordinates, or null. */
    public BaseTile m (int tx, int ty)
    {
        ig block = (ig)i.get(new Point(Math.floorDiv(tx, ig.SIZE), Math.floorDiv(ty, ig.SIZE)));
        if (block != null && block.d()) {
            return block.a(tx, ty);
        }
        return (c == null) ? null : _ctx.getTileManager().c(c.getBaseTileId(tx, ty), b.a, b.b);
    }

    /** Whether the given tile can be walked on: a passable base tile no object stands on. */
    public boolean d (int tx, int ty)
    {
        BaseTile tile = m(tx, ty);
        if (tile == null || !tile.isPassable()) {
            return false;
        }
        for (int ii = 0; ii < _objects.size(); ii++) {
            if (((ic)_objects.get(ii)).a(tx, ty)) {
                return false;
            }
        }
        return true;
    }

    /** Whether the traverser may cross the given tile. */
    public boolean a (Object traverser, int tx, int ty)
    {
        return d(tx, ty) && b(traverser, tx, ty);
    }

    public boolean canTraverse (Object traverser, int tx, int ty)
    {
        return a(traverser, tx, ty);
    }

    public boolean isPassable (int tx, int ty)
    {
        return d(tx, ty);
    }

    public iz findPath (is sprite, int x, int y)
    {
        return b(sprite, x, y);
    }

    /** Returns the tile under the given point of the component. */
    public Point getTileCoords (int x, int y)
    {
        Rectangle view = ((gp)this).a;
        return ia.a(b, a(x) + view.x, a(y) + view.y, new Point());
    }

    /** Further test of a traversal: the tile must lie in a resolved block. */
    protected boolean b (Object traverser, int tx, int ty)
    {
        ig block = (ig)i.get(new Point(Math.floorDiv(tx, ig.SIZE), Math.floorDiv(ty, ig.SIZE)));
        return block != null && block.d();
    }

    /** Computes a path for the sprite to the given screen coordinates, or null. */
    protected iz b (is sprite, int x, int y)
    {
        Point from = ia.a(b, sprite.u(), sprite.v(), new Point());
        Point to = ia.a(b, x, y, new Point());
        List tiles = ac.a(this, sprite, from, to);
        if (tiles == null) {
            return null;
        }
        ix path = new ix();
        int px = sprite.u(), py = sprite.v();
        path.a(px, py, sprite.aa());
        for (int ii = 1; ii < tiles.size() - 1; ii++) {
            Point t = (Point)tiles.get(ii);
            ia.b(b, t.x, t.y, s);
            int cx = s.x + b.c, cy = s.y + b.d;
            path.a(cx, cy, ia.b(px, py, cx, cy));
            px = cx;
            py = cy;
        }
        path.a(x, y, (px == x && py == y) ? sprite.aa() : ia.b(px, py, x, y));
        return path;
    }

    /** Removes all sprites. */
    protected void h ()
    {
        Object[] sprites = ((gq)this).c.e().toArray();
        for (int ii = 0; ii < sprites.length; ii++) {
            if (sprites[ii] instanceof is) {
                b((is)sprites[ii]);
            }
        }
    }

    /** Drops the hovered object and any menu that is up. */
    public void af ()
    {
        if (x != null) {
            x.deactivate();
        }
        dirty(v);
        v = null;
    }

    public void clearSprites ()
    {
        h();
    }

    /** Detaches the view from what it shows: its sprites and any hover or menu. */
    public void detach ()
    {
        af();
        clearSprites();
    }

    /** Whether the view accepts input: shown, resolved and with no menu up. */
    protected boolean u ()
    {
        return isShowing() && !l && x == null;
    }

    protected void e (Graphics2D gfx, Rectangle dirty)
    {
        paintBackground(gfx, dirty);
    }

    /** Paints the base tiles. */
    protected void paintBackground (Graphics2D gfx, Rectangle dirty)
    {
        for (Iterator iter = i.values().iterator(); iter.hasNext(); ) {
            ig block = (ig)iter.next();
            if (block.d() && block.e().intersects(dirty)) {
                block.a(gfx, dirty);
            }
        }
    }

    /** Paints objects and sprites, farthest first, then the overlay. */
    protected void d (Graphics2D gfx, Rectangle dirty)
    {
        ArrayList items = new ArrayList();
        for (int ii = 0; ii < _objects.size(); ii++) {
            ic obj = (ic)_objects.get(ii);
            if (obj.c.intersects(dirty)) {
                items.add(obj);
            }
        }
        List sprites = ((gq)this).c.e();
        for (int ii = 0; ii < sprites.size(); ii++) {
            gx sprite = (gx)sprites.get(ii);
            if (sprite.getBounds().intersects(dirty)) {
                items.add(sprite);
            }
        }
        Collections.sort(items, DEPTH);
        for (int ii = 0; ii < items.size(); ii++) {
            Object item = items.get(ii);
            if (item instanceof ic) {
                ((ic)item).a(gfx);
            } else {
                ((gx)item).a(gfx);
            }
        }
        ((gq)this).b.a(gfx, jl.BACK, dirty);
        ((gq)this).b.a(gfx, jl.FRONT, dirty);
        h(gfx, dirty);
    }

    /** Paints the action tip of the hovered object. */
    protected void h (Graphics2D gfx, Rectangle dirty)
    {
        if (!(v instanceof ic) || x != null) {
            return;
        }
        ic obj = (ic)v;
        String action = obj.a.action;
        String tip = (action == null) ? null : a(obj, action);
        Icon icon = (action == null) ? null : b(obj, action);
        int tx = obj.c.x + obj.c.width / 2, ty = obj.c.y;
        if (icon != null) {
            icon.paintIcon(this, gfx, tx - icon.getIconWidth() / 2, ty - icon.getIconHeight());
            ty -= icon.getIconHeight();
        }
        if (tip != null) {
            int wid = gfx.getFontMetrics().stringWidth(tip);
            gfx.setColor(Color.white);
            gfx.drawString(tip, tx - wid / 2, ty - 2);
        }
    }

    protected void f (Graphics2D gfx, Rectangle dirty)
    {
        paintOverlay(gfx, dirty);
    }

    /** Paints what lies over the scene. */
    protected void paintOverlay (Graphics2D gfx, Rectangle dirty)
    {
        b(gfx, dirty);
    }

    /** Paints the last layer: the menu, if one is up. */
    protected void b (Graphics2D gfx, Rectangle dirty)
    {
        if (x != null) {
            x.render(gfx);
        }
    }

    /** Fills and outlines the given shape in the given color. */
    protected void a (Graphics2D gfx, Rectangle clip, Shape shape, Color color)
    {
        Composite ocomp = gfx.getComposite();
        gfx.setColor(color);
        gfx.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
        gfx.fill(shape);
        gfx.setComposite(ocomp);
        gfx.draw(shape);
    }

    /** Returns the tip shown for an object's action, or null for none. */
    protected String a (ic obj, String action)
    {
        return ik.d(action);
    }

    /** Returns the icon shown for an object's action, or null. */
    protected Icon b (ic obj, String action)
    {
        ik handler = ik.e(action, _ctx);
        return (handler == null) ? null : handler.getActionIcon(action);
    }

    /** Converts a mouse coordinate to view units. */
    protected int a (int x)
    {
        return (int)(x / scale);
    }

    /** A move over the view is our client's: the handlers its subclass looks up are its own. */
    protected void processMouseMotionEvent (MouseEvent event)
    {
        Object octx = ik.setContext(_ctx);
        try {
            super.processMouseMotionEvent(event);
        } finally {
            ik.setContext(octx);
        }
    }

    public void mouseMoved (MouseEvent event)
    {
        Rectangle view = ((gp)this).a;
        int mx = a(event.getX() - view.x) + view.x, my = a(event.getY() - view.y) + view.y;
        ia.a(b, mx, my, y);
        Object hover = null;
        ArrayList hits = new ArrayList();
        ((gq)this).c.a(hits, mx, my);
        for (int ii = 0; ii < hits.size() && hover == null; ii++) {
            if (hits.get(ii) instanceof is) {
                hover = hits.get(ii);
            }
        }
        for (int ii = _objects.size() - 1; ii >= 0 && hover == null; ii--) {
            ic obj = (ic)_objects.get(ii);
            if (obj.a.action != null && obj.c.contains(mx, my)) {
                hover = obj;
            }
        }
        if (hover != v) {
            dirty(v);
            v = hover;
            dirty(v);
        }
    }

    public void mouseDragged (MouseEvent event)
    {
        mouseMoved(event);
    }

    public void mousePressed (MouseEvent event)
    {
        if (x == null && u()) {
            mouseMoved(event);
            a(v, event);
        }
    }

    public void mouseClicked (MouseEvent event)
    {
    }

    public void mouseReleased (MouseEvent event)
    {
    }

    public void mouseEntered (MouseEvent event)
    {
    }

    public void mouseExited (MouseEvent event)
    {
        dirty(v);
        v = null;
    }

    /** Handles a press on the given object (null for none); returns true if it was used. */
    protected boolean a (Object hobject, MouseEvent event)
    {
        if (hobject instanceof is) {
            Rectangle view = ((gp)this).a;
            a((is)hobject, a(event.getX() - view.x) + view.x, a(event.getY() - view.y) + view.y);
            return true;
        }
        if (!(hobject instanceof ic)) {
            return false;
        }
        final ic obj = (ic)hobject;
        String action = obj.a.action;
        final ik handler = ik.e(action, _ctx);
        if (action == null || (handler != null && !handler.a(action))) {
            return false;
        }
        RadialMenu menu = (handler == null) ? null : handler.createMenu(obj);
        if (menu == null) {
            a(handler, obj, new m3(this, action, obj));
            return true;
        }
        menu.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent event) {
                // An item's argument (a help page, a gun count) rides on the menu's own event.
                a(handler, obj, (event instanceof cn && ((cn)event).a() != null) ? event :
                  new m3(g7.this, event.getActionCommand(), obj));
            }
        });
        x = menu;
        // The menu lives in media coordinates, as the mouse events its listeners get.
        menu.activate(this, new Rectangle(obj.c), obj);
        return true;
    }

    /** Called when a sprite is pressed at the given scene coordinates. */
    protected void a (is sprite, int x, int y)
    {
        sprite.a();
    }

    /** Performs an object's action through its handler, or posts it to our controller. */
    protected void a (ik handler, ic obj, ActionEvent event)
    {
        if (handler != null) {
            handler.handleAction(obj, event);
        } else {
            ah.a(event);
        }
    }

    public Component getComponent ()
    {
        return this;
    }

    public Rectangle getViewBounds ()
    {
        return new Rectangle(((gp)this).a);
    }

    public void repaintRect (int x, int y, int width, int height)
    {
        repaint(x - ((gp)this).a.x, y - ((gp)this).a.y, width, height);
    }

    public void menuDeactivated (RadialMenu menu)
    {
        if (x == menu) {
            x = null;
        }
        repaint();
    }

    /** Marks the bounds of a hovered object dirty, with room for its tip. */
    protected void dirty (Object hobject)
    {
        Rectangle r = (hobject instanceof ic) ? ((ic)hobject).c :
            (hobject instanceof gx) ? ((gx)hobject).getBounds() : null;
        if (r != null) {
            r = new Rectangle(r);
            r.grow(100, 40);
            a(r);
        }
    }

    /** Orders objects and sprites by how near the viewer they stand. */
    protected static final Comparator DEPTH = new Comparator() {
        public int compare (Object o1, Object o2) {
            return depth(o1) - depth(o2);
        }
        protected int depth (Object o) {
            return (o instanceof ic) ? ((ic)o).d() : ((o instanceof is) ? ((is)o).v() :
                                                      ((gx)o).getBounds().y);
        }
    };

    protected ao _ctx;
    protected it _follow;

    /** The objects of the resolved blocks. */
    protected ArrayList _objects = new ArrayList();
}
