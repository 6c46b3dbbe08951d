/*
 * Builds the navigation window: a side column with the mini map, the table-map inventory and the
 * course buttons, next to the scrollable chart with a hint line and zoom buttons beneath it. The
 * panel creates its own NaviController and returns it from e(); the buttons' action commands are
 * the controller's constants. zoom and centerOnVessel move the shared viewport so that a chosen
 * chart point ends up in the middle. canDropMaps decides whether the inventory allows dragging and
 * dropping and whether the button column is visible. The activity sent in addNotify is paired with
 * another in removeNotify.
 */
package com.garrotia.yohoho.sea.navi.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.g;
import com.samskivert.swing.gh;
import com.samskivert.swing.Spacer;
import com.garrotia.media.kk;
import com.garrotia.media.m2;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.util.PirateUtil;
import com.garrotia.yohoho.item.client.InventoryItemPanel;
import com.garrotia.yohoho.item.client.InventoryPanel;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.item.data.ItemFilter;
import com.garrotia.yohoho.sea.navi.data.Map;
import com.garrotia.yohoho.sea.navi.data.NaviRecord;
import com.garrotia.yohoho.swing.plaf.FrameBorders;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class NaviPanel extends JPanel
    implements g, NaviRecord
{
    public ChartView chartView;
    public JLabel hintLabel;
    public JButton chartButton;
    public JButton clearButton;
    public JButton restoreButton;
    public JButton zoomInButton;
    public JButton zoomOutButton;

    protected YoClientContext context;
    protected a8 messages;

    protected NaviController controller;
    protected JPanel buttonPanel;
    protected JViewport viewport;

    public NaviPanel (YoClientContext context)
    {
        this.context = context;
        messages = this.context.getFontManager().a("sea.navi");
        controller = new NaviController(context, this);
        c9 layout = new db(c9.c);
        layout.b(c9.c);
        layout.a(0);
        setLayout(layout);

        chartView = new ChartView(context, this);
        // MiniMap is given this same scroll pane, whose viewport zoom and centerOnVessel also
        // move.
        m2 scroller = new m2(chartView);
        viewport = scroller.getViewport();
        scroller.setBorder(FrameBorders.goldBoxThin);

        c9 sideLayout = new c8(c9.c);
        sideLayout.b(c9.c);
        sideLayout.a(0);
        JPanel sidePanel = new JPanel(sideLayout);
        sidePanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        sidePanel.setOpaque(false);

        JLabel label = UiFactory.seaNavi.createTranslatedLabel(
            "l.known_world", 1);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setOpaque(false);
        sidePanel.add(label, c9.a);
        MiniMap miniMap = new MiniMap(scroller, chartView);
        sidePanel.add(miniMap, c9.a);
        // leave room for the side panel's empty border
        Dimension dsize = miniMap.getPreferredSize();
        dsize.width += 4;
        sidePanel.setPreferredSize(dsize);

        label = UiFactory.seaNavi.createTranslatedLabel(
            "l.maps_on_table", 1);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setOpaque(false);
        sidePanel.add(label, c9.a);
        sidePanel.add(new Spacer(4, 4), c9.a);

        // canDropMaps is checked only once here for both drop flags. addNotify rechecks it for the
        // button column but does not update the inventory panel.
        boolean canDND = canDropMaps();
        InventoryPanel inventoryPanel = new InventoryPanel(
            context, canDND, canDND,
            MAP_FILTER, context.getSeaDirector().getVesselObject(),
            "inventory") {
                // Map items are labelled with their short name; any other item keeps the default
                // label.
                protected InventoryItemPanel createItemPanel (Item item)
                {
                    return new InventoryItemPanel(item) {
                        protected String getLabel (Item item) {
                            if (item instanceof Map) {
                                return ((Map)item).getShortName();
                            } else {
                                return super.getLabel(item);
                            }
                        }
                    };
                }
            };
        inventoryPanel.setDragging(true);
        sidePanel.add(inventoryPanel);

        buttonPanel = c9.b(c9.c, c9.f, c9.c);
        buttonPanel.setOpaque(false);

        gh hintText = UiFactory.seaNavi.createTranslatedText(
            "l.maps_hint", 0);
        hintText.a(0, 0);
        hintText.setOpaque(false);
        buttonPanel.add(hintText, c9.a);

        // The print button is added only for admin tokens, and it is the only source of the PRINT
        // command here.
        if (this.context.getUserObject().tokens.isAdmin()) {
            buttonPanel.add(UiFactory.seaNavi.createButton(
                "m.print_chart", NaviController.PRINT), c9.a);
        }

        // The help button's command is "show_doc". Its third argument is translated from the
        // client.menus bundle.
        JButton helpButton = UiFactory.seaNavi.createButton(
            "m.course_howto", "show_doc",
            this.context.translate("client.menus",
                "url.help_vessel_navigate"));
        buttonPanel.add(helpButton, c9.a);

        JPanel butbox = c9.c(c9.c);
        butbox.add(clearButton = UiFactory.seaNavi.createButton(
            "m.clear", NaviController.CLEAR_COURSE));
        butbox.add(restoreButton = UiFactory.seaNavi.createButton(
            "m.restore", NaviController.RESTORE_COURSE));
        // Restore and chart start disabled; setActionStates is what enables them.
        restoreButton.setEnabled(false);
        butbox.setOpaque(false);
        buttonPanel.add(butbox, c9.a);

        chartButton = UiFactory.seaNavi.createButton(
            "m.chart_course", NaviController.CHART_COURSE);
        chartButton.setEnabled(false);
        buttonPanel.add(chartButton, c9.a);

        sidePanel.add(buttonPanel, c9.a);

        c9 chartLayout = new c8(c9.c);
        chartLayout.b(c9.c);
        chartLayout.a(1);
        JPanel chartPanel = new JPanel(chartLayout);
        chartPanel.setOpaque(false);
        chartPanel.add(scroller);

        JPanel belowChart = new JPanel(new db(c9.c,
            c9.c, 5, c9.g));
        belowChart.setOpaque(false);
        chartPanel.add(belowChart, c9.a);

        belowChart.add(
            hintLabel = UiFactory.seaNavi.createTranslatedLabel(
                "l.hint_default", 0));
        hintLabel.setOpaque(false);
        hintLabel.setHorizontalAlignment(SwingConstants.CENTER);

        kk zoomImages = context.getKeyDispatcher();
        // Both zoom buttons take their icons from the same "zoomarrows" set, at indexes 0 and 1.
        belowChart.add(zoomInButton = UiFactory.seaNavi.createIconButton(
            zoomImages.a("zoomarrows", 0),
            NaviController.ZOOM_IN), c9.a);
        belowChart.add(zoomOutButton = UiFactory.seaNavi.createIconButton(
            zoomImages.a("zoomarrows", 1),
            NaviController.ZOOM_OUT), c9.a);

        add(sidePanel, c9.a);
        add(chartPanel);

        setBackground(UIManager.getColor("JComponent.darkBackground"));
    }

    @Override
    public void addNotify ()
    {
        // The button column's visibility is rechecked on every add rather than fixed at
        // construction.
        super.addNotify();
        PirateUtil.sendActivity(context, (short)8);
        buttonPanel.setVisible(canDropMaps());
    }

    @Override
    public void removeNotify ()
    {
        super.removeNotify();
        PirateUtil.sendActivity(context, (short)-1);
    }

    /**
     * The three flags map to the chart, clear and restore buttons in that order. statusHint is a
     * message key that is looked up through the seaNavi messages before it is shown.
     */
    public void setActionStates (boolean chart, boolean clear,
                                 boolean restore, String statusHint)
    {
        chartButton.setEnabled(chart);
        clearButton.setEnabled(clear);
        restoreButton.setEnabled(restore);
        hintLabel.setText(UiFactory.seaNavi.getMessages().
                          c(statusHint));
    }

    /**
     * The centre of the visible area, in view coordinates, is found before zooming and scaled by
     * the factor. The viewport is then placed so that the scaled point is centred, using the
     * extent read again after the zoom. For example, position (100, 50) with a 400x300 extent
     * gives centre (300, 200). Zooming by 2 moves it to (600, 400), so with the same extent the
     * new position is (400, 250).
     */
    public void zoom (float factor)
    {
        Point p = viewport.getViewPosition();
        Dimension ext = viewport.getExtentSize();

        float cx = p.x + (ext.width / 2f);
        float cy = p.y + (ext.height / 2f);

        chartView.zoom(factor);

        cx *= factor;
        cy *= factor;

        ext = viewport.getExtentSize();
        p.x = Math.round(cx - (ext.width / 2f));
        p.y = Math.round(cy - (ext.height / 2f));

        viewport.setViewPosition(p);
    }

    public ah e ()
    {
        return controller;
    }

    protected void centerOnVessel ()
    {
        context.getSeaDirector().getVesselObject();
        // must call this later so that the ChartView gets updated before
        // recalculating the chart offset used below
        EventQueue.invokeLater(new Runnable() {
            public void run () {
                // The offset is the point MiniMap marks with its dot. Subtracting half the extent
                // centres it: offset (800, 600) with a 400x300 extent gives position (600, 450).
                // Integer division drops odd half pixels.
                Point p = chartView.getViewOffset();
                Dimension ext = viewport.getExtentSize();
                p.x -= (ext.width / 2);
                p.y -= (ext.height / 2);
                viewport.setViewPosition(p);
            }
        });
    }

    protected boolean canDropMaps ()
    {
        // Vessel access alone grants dropping. When the vessel's recon.type is 6, a user rank of
        // at least 3 also grants it.
        boolean canAccess = context.getSeaDirector().hasVesselAccess();
        if (context.getSeaDirector().getVesselObject().recon.type == 6) {
            canAccess |= context.getUserObject().rank >= 3;
        }
        return canAccess;
    }

    /**
     * Limits the inventory panel to Map items, which is the same test bearingsReady applies to the
     * user's own inventory.
     */
    protected static final ItemFilter MAP_FILTER = new ItemFilter () {
        public boolean matches (Item item) {
            return item instanceof Map;
        }
    };
}
