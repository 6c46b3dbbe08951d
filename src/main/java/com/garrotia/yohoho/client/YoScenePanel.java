package com.garrotia.yohoho.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.util.SwingUtil;
import com.samskivert.util.Tuple;
import com.garrotia.media.gp;
import com.garrotia.miso.client.g7;
import com.garrotia.miso.util.ia;
import com.garrotia.whirled.data.SceneUpdate;
import com.garrotia.whirled.spot.data.Cluster;
import com.garrotia.whirled.spot.data.Location;
import com.garrotia.whirled.spot.data.Portal;
import com.garrotia.yohoho.data.YoMisoSceneModel;
import com.garrotia.yohoho.data.YoScene;
import com.garrotia.yohoho.data.YoSceneModel;
import com.garrotia.yohoho.island.data.LandPlot;
import com.garrotia.yohoho.util.ViewModels;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An iso scene panel that shows a scene of the world: it keeps the scene, the shapes of its
 * conversation clusters and whether it is shrunk into the bird's eye view, and posts a
 * "LocationClicked" command when the ground is clicked ("ClusterClicked" on a cluster).
 */
public class YoScenePanel extends g7
    implements BirdView, WorldView
{
    public YoScenePanel (YoClientContext ctx)
    {
        super(ctx, ViewModels.create());
    }

    /**
     * Shows the given scene.
     */
    public void a (YoScene scene)
    {
        b = scene;
        e.clear();
        a(YoMisoSceneModel.getSceneModel(scene.getSceneModel()));
    }

    /**
     * Returns the scene shown.
     */
    public YoScene getScene ()
    {
        return b;
    }

    // from interface WorldView
    public void update (SceneUpdate update)
    {
        // the scene has applied the update to its model: show the model anew
        a(YoMisoSceneModel.getSceneModel(b.getSceneModel()));
    }

    /**
     * Moves the view into (true) or out of (false) the bird's eye view.
     */
    public void a (boolean birded)
    {
        c = birded;
        repaint();
    }

    // from interface BirdView
    public void setBirded (boolean birded)
    {
        a(birded);
    }

    // from interface BirdView
    public boolean canClear ()
    {
        // nothing keeps a scene in the bird's eye view
        return true;
    }

    /**
     * Brings the view round to what it centres on: at once if asked to, otherwise only when
     * that point has come within the given number of tiles of the view's edge.
     */
    protected void a (int margin, boolean now)
    {
        Rectangle inner = new Rectangle(((gp)this).a);
        inner.grow(-margin * ((g7)this).b.a / 2, -margin * ((g7)this).b.b / 2);
        Rectangle centre = new Rectangle();
        computeCenterRect(centre);
        if (now || !inner.contains(centre.x + centre.width / 2, centre.y + centre.height / 2)) {
            recenterView();
        }
    }

    /**
     * Fills in the point (or area) on which the view centres: the scene's default entrance.
     */
    protected void computeCenterRect (Rectangle trect)
    {
        Portal entry = (b == null) ? null : b.g();
        Point spos = (entry == null) ? new Point() : h(entry.x, entry.y);
        trect.setBounds(spos.x, spos.y, 0, 0);
    }

    /**
     * Scrolls the view so that it centres on the point {@link #computeCenterRect} gives.
     */
    protected void recenterView ()
    {
        Rectangle trect = new Rectangle(), view = ((gp)this).a;
        computeCenterRect(trect);
        a(trect.x + trect.width / 2 - view.width / 2, trect.y + trect.height / 2 - view.height / 2);
    }

    /**
     * Takes in a cluster of the scene, outlining the tiles it covers.
     */
    protected void a (Cluster cluster)
    {
        a(cluster, ia.b(((g7)this).b, cluster.x, cluster.y, cluster.width, cluster.height));
    }

    /**
     * Takes in a cluster of the scene with the screen shape it covers.
     */
    protected void a (Cluster cluster, Shape shape)
    {
        f(cluster.clusterOid);
        e.put(cluster, shape);
        a(shape.getBounds());
    }

    /**
     * Drops the cluster with the given key (its cluster oid), if we have it.
     */
    protected void f (int key)
    {
        for (Iterator iter = e.keySet().iterator(); iter.hasNext(); ) {
            Cluster cluster = (Cluster)iter.next();
            if (cluster.clusterOid == key) {
                a(((Shape)e.get(cluster)).getBounds());
                iter.remove();
            }
        }
    }

    /**
     * Returns whether the location lies in one of the scene's clusters.
     */
    protected boolean d (Location loc)
    {
        for (Iterator iter = e.keySet().iterator(); iter.hasNext(); ) {
            if (((Cluster)iter.next()).contains(ia.b(loc.x), ia.b(loc.y))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the screen outline of the tiles of a land plot.
     */
    protected Polygon a (LandPlot plot)
    {
        return ia.b(((g7)this).b, plot.x, plot.y, plot.width, plot.height);
    }

    /**
     * Lays the panel out again and repaints it.
     */
    public void relayout ()
    {
        SwingUtil.refresh(this);
    }

    /**
     * Turns the lights of the scene on or off; a scene with its lights off is shown darkened.
     */
    public void setLightsOn (boolean lightsOn)
    {
        _lightsOn = lightsOn;
        repaint();
    }

    /**
     * Shows or hides one of the overlays drawn over the ground ({@link #PLOTS_OVERLAY}: the land
     * plots of the scene).
     */
    public void setOverlay (int overlay, boolean shown)
    {
        _overlays = shown ? (_overlays | (1 << overlay)) : (_overlays & ~(1 << overlay));
        repaint();
    }

    /**
     * Paints the ground, then the overlays that are shown over it.
     */
    protected void e (Graphics2D gfx, Rectangle clip)
    {
        super.e(gfx, clip);
        YoSceneModel model = (b == null) ? null : (YoSceneModel)b.getSceneModel();
        if ((_overlays & (1 << PLOTS_OVERLAY)) != 0 && model != null && model.plots != null) {
            for (int ii = 0; ii < model.plots.length; ii++) {
                a(gfx, clip, a(model.plots[ii]), Color.white);
            }
        }
    }

    /**
     * Paints what lies over the scene, darkened when its lights are off.
     */
    protected void paintOverlay (Graphics2D gfx, Rectangle dirty)
    {
        if (!_lightsOn) {
            Composite ocomp = gfx.getComposite();
            gfx.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f));
            gfx.setColor(Color.black);
            gfx.fill(dirty);
            gfx.setComposite(ocomp);
        }
        super.paintOverlay(gfx, dirty);
    }

    /**
     * A press on the ground (no object under the mouse) asks our controller to join the cluster
     * there, if one covers it, else to move us there.
     */
    protected boolean a (Object hobject, MouseEvent event)
    {
        if (super.a(hobject, event)) {
            return true;
        }
        if (hobject != null || b == null) {
            return false;
        }
        Rectangle view = ((gp)this).a;
        Point spos = new Point(a(event.getX() - view.x) + view.x, a(event.getY() - view.y) + view.y);
        for (Iterator iter = e.keySet().iterator(); iter.hasNext(); ) {
            Cluster cluster = (Cluster)iter.next();
            if (((Shape)e.get(cluster)).contains(spos)) {
                ah.b(this, "ClusterClicked", new Tuple(cluster, spos));
                return true;
            }
        }
        Point full = i(spos.x, spos.y);
        ah.b(this, "LocationClicked", new Location(full.x, full.y, (byte)0));
        return true;
    }

    /** The overlay showing the land plots of the scene. */
    public static final int PLOTS_OVERLAY = 4;

    /** Whether the lights of the scene are on. */
    protected boolean _lightsOn = true;

    /** The overlays shown, a bit for each. */
    protected int _overlays;

    /** The scene shown. */
    protected YoScene b;

    /** Whether the view is shrunk into the bird's eye view. */
    protected boolean c;

    /** The shapes of the scene's clusters, by cluster. */
    protected Map e = new HashMap();
}
