/*
 * Turns the navigation panel's action commands into panel changes or vessel service requests, and
 * gives the chart view its map data once bearings arrive. The panel's ancestor listener drives the
 * lifecycle. When the panel is added, wasShown reads the vessel object and asks for bearings with
 * this object as listener. bearingsReady then collects the maps and centers the chart on the
 * vessel. When the panel is removed, the selected course is cleared. _vobj is set only in
 * wasShown, so SET_SAIL and course charting assume the panel has been shown at least once.
 */
package com.garrotia.yohoho.sea.navi.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.event.AncestorAdapter;
import com.samskivert.util.CollectionUtil;
import com.garrotia.yohoho.adventure.data.AdventureMap;
import com.garrotia.yohoho.client.chat.RequestReporter;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.sea.SeaLog;
import com.garrotia.yohoho.sea.client.BearingsListener;
import com.garrotia.yohoho.sea.client.VesselController2;
import com.garrotia.yohoho.sea.navi.data.Course;
import com.garrotia.yohoho.sea.navi.data.Map;
import com.garrotia.yohoho.sea.navi.data.SectorGrid;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.AncestorEvent;

/**
 * Handles the navigation panel's chart and course actions.
 */
public class NaviController extends ah
    implements BearingsListener
{
    public static final String CLOSE = "close";
    public static final String ZOOM_IN = "zoom_in";
    public static final String ZOOM_OUT = "zoom_out";
    public static final String MAP_TO_VESSEL = "map_to_vessel";
    public static final String MAP_FROM_VESSEL = "map_from_vessel";
    public static final String CLEAR_COURSE = "clear_course";
    public static final String CHART_COURSE = "chart_course";
    public static final String RESTORE_COURSE = "restore_course";
    public static final String SET_COURSE = "set_course";
    public static final String SET_SAIL = "set_sail";
    public static final String PRINT = "print";

    public NaviController (YoClientContext ctx, NaviPanel panel)
    {
        _ctx = ctx;
        _panel = panel;
        _seadir = _ctx.getSeaDirector();

        // when we are added to the hierarchy, register as a bearings observer
        panel.addAncestorListener(new AncestorAdapter() {
            public void ancestorAdded (AncestorEvent evt) {
                wasShown();
            }
            public void ancestorRemoved (AncestorEvent evt) {
                wasHidden();
            }
        });

        _rlist = new RequestReporter(ctx, "sea.vessel");
    }

    /**
     * Returns true for each command handled here. Any other command returns false, including the
     * "show_doc" command that the panel's help button sends.
     */
    @Override // documentation inherited
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        if (cmd.equals(CLOSE)) {
            _ctx.getController().hide(_panel);

        } else if (cmd.equals(ZOOM_IN)) {
            // Zooming in doubles the scale and zooming out halves it; NaviPanel.zoom keeps the
            // same chart point at the centre of the viewport.
            _panel.zoom(2f);
        } else if (cmd.equals(ZOOM_OUT)) {
            _panel.zoom(1f/2);

        } else if (cmd.equals(CLEAR_COURSE)) {
            clearCourse();
        } else if (cmd.equals(RESTORE_COURSE)) {
            // Nothing is sent when the chart view has no course to restore (null).
            byte[] course = _panel.chartView.getRestorableCourse();
            if (course != null) {
                chartCourse(course);
            }
        } else if (cmd.equals(CHART_COURSE)) {
            chartCourse(_panel.chartView.getCourse());

        } else if (cmd.equals(SET_SAIL)) {
            // Results and failures of this service request, like the course request, are reported
            // through _rlist.
            _vobj.vesselService.setSail(_ctx.getClient(), _rlist);

        } else if (cmd.equals(PRINT)) {
            _panel.chartView.print();

        } else {
            return false;
        }

        return true;
    }

    protected void wasShown ()
    {
        // The vessel object is read again each time the panel is shown, and later commands use
        // this copy.
        _vobj = _seadir.getVesselObject();
        _seadir.getBearings(this);
    }

    protected void wasHidden ()
    {
        clearCourse();
    }

    // documentation inherited
    public void bearingsReady ()
    {
        // The vessel object comes fresh from the director here rather than from _vobj. The user's
        // inventory is filtered down to Map items, but every entry in the vessel's inventory is
        // passed on as a table map without a type check.
        YoUserObject uobj = _ctx.getUserObject();
        SailingVesselObject vobj = _seadir.getVesselObject();
        SectorGrid grid = _seadir.getSectors();

        // assemble a list of all the maps our user has in their inventory
        ArrayList invMaps = new ArrayList();
        for (Iterator iter = uobj.inventory.entries(); iter.hasNext(); ) {
            Object item = iter.next();
            if (item instanceof Map) {
                invMaps.add(item);
            }
        }

        // assemble a list of all the maps that are up on show
        ArrayList tableMaps = new ArrayList();
        CollectionUtil.addAll(tableMaps, vobj.inventory.toArray(null));

        // pass all this information on to the chart view
        _panel.chartView.setMaps(grid, tableMaps, invMaps);

        // center the display on the vessel
        _panel.centerOnVessel();
    }

    // documentation inherited
    public void getBearingsFailed (String reason)
    {
        // log it as we don't really have anything to say to the user
        SeaLog.logDebug("Unable to get bearings [reason=" + reason + "].");
    }

    /**
     * A null course is ignored. Otherwise the course must hold at least two bytes, because the
     * last two are passed to findVesselAdventureMap as latitude and longitude. When no adventure
     * map matches, -1 is sent in place of an item id. The selection is cleared as soon as the
     * request is sent, without waiting for its result.
     */
    protected void chartCourse (byte[] course)
    {
        if (course == null) {
            return;
        }

        // look for a vessel adventure map
        int clen = course.length;
        AdventureMap map = findVesselAdventureMap(course[clen-2],
                                                  course[clen-1]);

        // chart the course
        _vobj.vesselService.chartCourse(_ctx.getClient(),
            new Course(course), (map == null) ? -1 : map.getItemId(), _rlist);

        // clear the selected course
        clearCourse();
    }

    protected void clearCourse ()
    {
        _panel.chartView.clear();
    }

    /**
     * Returns the first adventure map, in the vessel inventory's iteration order, whose island
     * coordinate matches, or null if none does.
     */
    protected AdventureMap findVesselAdventureMap (byte lat, byte lon)
    {
        for (Iterator iter = _vobj.inventory.entries(); iter.hasNext(); ) {
            Object o = iter.next();
            if (o instanceof AdventureMap) {
                AdventureMap map = (AdventureMap)o;
                if (map.isIslandCoord(lat, lon)) {
                    return map;
                }
            }
        }
        return null;
    }

    protected YoClientContext _ctx;
    protected NaviPanel _panel;
    protected VesselController2 _seadir;
    protected SailingVesselObject _vobj;
    protected RequestReporter _rlist;
}
