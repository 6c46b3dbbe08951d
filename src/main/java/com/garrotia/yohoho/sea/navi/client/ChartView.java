package com.garrotia.yohoho.sea.navi.client;

import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.sea.SeaLog;
import com.garrotia.yohoho.sea.navi.data.Map;
import com.garrotia.yohoho.sea.navi.data.Sector;
import com.garrotia.yohoho.sea.navi.data.SectorGrid;
import com.garrotia.yohoho.sea.navi.util.Pathfinder;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * The sea chart of the navigation panel: the waters the vessel remembers, the maps on the table
 * and in the pocket, the islands and the vessel. Clicking a node plots a course to it from the
 * vessel (or from the end of the course plotted so far) through known waters.
 */
public class ChartView extends JComponent
{
    public ChartView (YoClientContext ctx, NaviPanel panel)
    {
        _ctx = ctx;
        _panel = panel;
        setOpaque(true);
        addMouseListener(new MouseAdapter() {
            public void mousePressed (MouseEvent e) {
                plotTo((byte)(127 - e.getY() / _scale), (byte)(e.getX() / _scale - 128));
            }
        });
    }

    /**
     * Shows the remembered waters and the maps, and makes them the waters a course may cross.
     */
    public void setMaps (SectorGrid grid, List tableMaps, List invMaps)
    {
        _grid = grid;
        _tableMaps = tableMaps;
        _invMaps = invMaps;
        _finder = new Pathfinder(grid, tableMaps.iterator(), invMaps.iterator());
        updateStates();
        repaint();
    }

    /** Returns the plotted course as lat/lon pairs, or null if none is plotted. */
    public byte[] getCourse ()
    {
        return (_course != null && _course.length >= 4) ? _course : null;
    }

    /** Returns the course last cleared, which may be plotted again, or null. */
    public byte[] getRestorableCourse ()
    {
        return _restorable;
    }

    /** Clears the plotted course, keeping it for a restore. */
    public void clear ()
    {
        if (getCourse() != null) {
            _restorable = _course;
        }
        _course = null;
        updateStates();
        repaint();
    }

    /** Multiplies the chart's scale by the factor. */
    public void zoom (float factor)
    {
        _scale = Math.max(2, Math.min(32, Math.round(_scale * factor)));
        revalidate();
        repaint();
    }

    /** Returns the vessel's position on the chart, in pixels. */
    public Point getViewOffset ()
    {
        SailingVesselObject vobj = _ctx.getSeaDirector().getVesselObject();
        return (vobj == null || vobj.state == null) ? new Point() :
            toPixel(vobj.state.getSourceLat(), vobj.state.getSourceLon());
    }

    /** Prints the chart on one page. */
    public void print ()
    {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(new Printable() {
            public int print (Graphics g, PageFormat pf, int page) {
                if (page > 0) {
                    return NO_SUCH_PAGE;
                }
                g.translate((int)pf.getImageableX(), (int)pf.getImageableY());
                paintComponent(g);
                return PAGE_EXISTS;
            }
        });
        try {
            if (job.printDialog()) {
                job.print();
            }
        } catch (PrinterException pe) {
            SeaLog.logWarning("Unable to print chart: " + pe + ".");
        }
    }

    @Override
    public Dimension getPreferredSize ()
    {
        return new Dimension(256 * _scale, 256 * _scale);
    }

    @Override
    protected void paintComponent (Graphics g)
    {
        Graphics2D gfx = (Graphics2D)g;
        gfx.setColor(SEA);
        gfx.fillRect(0, 0, getWidth(), getHeight());
        if (_grid == null) {
            return;
        }

        // the remembered waters, brighter where well sailed, and the islands in them
        Sector[] sectors = _grid.getSectors();
        for (int ss = 0; ss < sectors.length; ss++) {
            for (Iterator iter = sectors[ss].iterate(1); iter.hasNext(); ) {
                NavNode node = (NavNode)iter.next();
                gfx.setColor(node.visitCount >= 9 ? KNOWN : GLIMPSED);
                paintNode(gfx, node.latitude, node.longitude);
            }
            int[] ids = sectors[ss].islandIds;
            for (int ii = 0; ids != null && ii < ids.length; ii++) {
                IslandSummary isum = _ctx.getIslandDirector().getSummary(ids[ii]);
                if (isum != null) {
                    Point p = toPixel(isum.latitude, isum.longitude);
                    gfx.setColor(LAND);
                    gfx.fillOval(p.x - _scale, p.y - _scale, 2 * _scale, 2 * _scale);
                    gfx.drawString(isum.name, p.x + _scale, p.y);
                }
            }
        }

        // the maps
        paintMaps(gfx, _tableMaps, TABLE);
        paintMaps(gfx, _invMaps, POCKET);

        // the plotted course and the vessel
        gfx.setColor(COURSE);
        for (int ii = 0; _course != null && ii + 3 < _course.length; ii += 2) {
            Point p1 = toPixel(_course[ii], _course[ii+1]);
            Point p2 = toPixel(_course[ii+2], _course[ii+3]);
            gfx.drawLine(p1.x, p1.y, p2.x, p2.y);
        }
        Point vp = getViewOffset();
        gfx.setColor(Color.red);
        gfx.fillOval(vp.x - _scale / 2 - 1, vp.y - _scale / 2 - 1, _scale + 2, _scale + 2);
    }

    protected void paintMaps (Graphics2D gfx, List maps, Color color)
    {
        gfx.setColor(color);
        for (int ii = 0; maps != null && ii < maps.size(); ii++) {
            byte[] coords = ((Map)maps.get(ii)).coords;
            for (int cc = 0; cc + 1 < coords.length; cc += 2) {
                paintNode(gfx, coords[cc], coords[cc+1]);
            }
        }
    }

    protected void paintNode (Graphics2D gfx, byte lat, byte lon)
    {
        Point p = toPixel(lat, lon);
        gfx.fillRect(p.x - _scale / 4, p.y - _scale / 4, Math.max(_scale / 2, 1),
                     Math.max(_scale / 2, 1));
    }

    /**
     * Extends the course to the given node along a route through known waters.
     */
    protected void plotTo (byte lat, byte lon)
    {
        if (_finder == null) {
            return;
        }
        byte[] from = _course;
        if (from == null) {
            Point vp = getViewOffset();
            from = new byte[] { (byte)(127 - vp.y / _scale), (byte)(vp.x / _scale - 128) };
        }
        int flen = from.length;
        byte[] route = _finder.findRoute(from[flen-2], from[flen-1], lat, lon);
        if (route == null) {
            _panel.setActionStates(getCourse() != null, _course != null, _restorable != null,
                                   "l.hint_no_route");
            return;
        }
        // the route starts where the course ends, so that node is not repeated
        byte[] course = new byte[flen + route.length - 2];
        System.arraycopy(from, 0, course, 0, flen);
        System.arraycopy(route, 2, course, flen, route.length - 2);
        _course = course;
        updateStates();
        repaint();
    }

    protected void updateStates ()
    {
        _panel.setActionStates(getCourse() != null, _course != null, _restorable != null,
                               (_course == null) ? "l.hint_default" : "l.hint_plotting");
    }

    protected Point toPixel (byte lat, byte lon)
    {
        return new Point((lon + 128) * _scale + _scale / 2, (127 - lat) * _scale + _scale / 2);
    }

    protected YoClientContext _ctx;
    protected NaviPanel _panel;
    protected SectorGrid _grid;
    protected List _tableMaps, _invMaps;
    protected Pathfinder _finder;
    protected byte[] _course, _restorable;

    /** Pixels per degree of latitude and longitude. */
    protected int _scale = 8;

    protected static final Color SEA = new Color(0xE8D8B0), GLIMPSED = new Color(0xB8C8C8),
        KNOWN = new Color(0x6090B0), LAND = new Color(0x607040), TABLE = new Color(0x305880),
        POCKET = new Color(0x805830), COURSE = Color.black;
}
