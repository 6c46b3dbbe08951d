package com.garrotia.yohoho.puzzle.duty.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.gh;
import com.samskivert.swing.ScrollablePanel;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.puzzle.duty.data.DutyInfo;
import com.garrotia.yohoho.puzzle.duty.data.DutyReport;
import com.garrotia.yohoho.rating.data.RatingConstants;
import com.garrotia.yohoho.swing.ColumnsPanel;
import com.garrotia.yohoho.swing.TransparentScrollPane;
import com.garrotia.yohoho.swing.plaf.FrameBorders;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * A simple list view that displays the duty report obtained when a puzzle
 * finishes.
 */
public class DutyReportView extends JPanel
    implements RatingConstants
{
    /**
     * Creates the duty report view.
     */
    public DutyReportView (YoClientContext ctx)
    {
        _yoctx = ctx;

        // The view stays empty until setDutyInfo adds the scroll pane.
        setLayout(new c8());
        setOpaque(false);
    }

    /**
     * Update the duty report view to reflect the current state of the
     * specified duty info.
     */
    public void setDutyInfo (DutyInfo info)
    {
        // clear out any previous contents and prepare the scroll pane content
        removeAll();
        // setDutyInfo starts from removeAll(), so it can be called again on every dutyInfo change
        // without leaving old rows behind.
        ScrollablePanel content = new ScrollablePanel(new c8(
                                                 c9.b, c9.c, 
                                                 5, c9.i));
        content.setTracksViewportWidth(true);
        content.setOpaque(false);

        // add a label at the top that says duty report
        gh dutyLabel = UiFactory.puzzleGeneral.createTranslatedStyledText("m.duty_report",
            4, Color.black, 2);
        dutyLabel.a(true);
        dutyLabel.setFont(UiFactory.getSerifFont(2));
        dutyLabel.setForeground(Color.white);
        content.add(dutyLabel);

        // if we have no info to display, say as much
        if (info == null || info.reports == null ||
                info.reports.length == 0) {
            JLabel nodut = UiFactory.puzzleGeneral.createTranslatedLabel(
                    "m.no_dutiers", 1);
            nodut.setHorizontalAlignment(JLabel.CENTER);
            nodut.setForeground(UIManager.getColor(
                        "DutyReportView.headerText"));
            content.add(nodut);

        } else {
            DutyReport[] reports = info.reports;

            // create the layout manager that we'll use to add all of the
            // report rows for a given station into a panel that will be
            // perfect for adding to a ColumnsPanel
            c8 dlm = new c8(c9.b, c9.c,
                0, c9.i);

            // create the station set panel that will be used to hold
            // each batch of reports
            JPanel stationset = null;
            // Each station gets one panel in this list, and the list becomes the columns of the
            // ColumnsPanel below.
            ArrayList stations = new ArrayList();

            // iterate over each report
            byte station = -1;
            for (int i = 0; i < reports.length; i++) {
                // create a new station set when the station changes
                if (station == -1 || station != reports[i].station) {
                    station = reports[i].station;
                    stationset = new JPanel(dlm);
                    stationset.setOpaque(false);
                    stations.add(stationset);

                    // add a label that indicates the skills represented
                    // in the rows to follow
                    stationset.add(new RatingLabelPanel(_yoctx, station));
                }

                // create the row panel and add it to the current
                // station's row set
                stationset.add(new ReportRowPanel(_yoctx, reports[i]));
            }

            // create the columns panel to hold the station sets
            JComponent cpanel = new ColumnsPanel(stations, 400, 15, 5);
            cpanel.setOpaque(false);

            // add to all of our other goodness
            content.add(cpanel);
        }

        TransparentScrollPane tsp = new TransparentScrollPane(content) {
            public void paintComponent (Graphics g)
            {
                super.paintComponent(g);

                Graphics2D gfx = (Graphics2D)g;
                // The previous composite is saved, so painting after this method does not stay at
                // 90% alpha.
                Composite ozcomp = gfx.getComposite();
                gfx.setComposite(focusComposite);
                gfx.setColor(UIManager.getColor(
                        "DutyReportView.background"));

                Dimension s = getSize();
                RoundRectangle2D.Float rect = new RoundRectangle2D.Float(
                    0, 0, s.width, s.height, 45, 45);
                gfx.fill(rect);

                // put back the composite we found
                gfx.setComposite(ozcomp);
            }

            public Dimension getPreferredSize ()
            {
                Dimension size = super.getPreferredSize();
                // Preferred height is capped at 500 pixels, and anything taller scrolls.
                size.height = Math.min(size.height, 500);
                return size;
            }
        };
        add(tsp);

        // put a border on the scroll pane and lay it out with a scroll
        // bar only if necessary
        Border brd = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        brd = BorderFactory.createCompoundBorder(
            FrameBorders.goldBox, brd);
        tsp.setBorder(brd);
        tsp.setHorizontalScrollBarPolicy(
            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // The policy is decided once per rebuild from the view height. For example, content 620
        // pixels tall always gets a bar, while 480 never does.
        tsp.setVerticalScrollBarPolicy(
            (tsp.getViewport().getViewSize().height > 500) ?
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS :
                JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        // always use a reasonable scroll increment
        tsp.getVerticalScrollBar().setUnitIncrement(20);

        // revalidate and paint
        SwingUtil.refresh(this);
    }

    /**
     * Paints this component with a backdrop that dims the background
     * component.
     */
    public void paintComponent (Graphics g)
    {
        Graphics2D gfx = (Graphics2D)g;
        Composite ozcomp = gfx.getComposite();
        // A 25% black wash over the whole component dims the board behind. It is drawn before
        // super paints, so the report sits on top.
        gfx.setComposite(dimComposite);
        gfx.setColor(Color.black);
        gfx.fill(new Rectangle(getSize()));
        gfx.setComposite(ozcomp);

        super.paintComponent(g);
    }

    /** Used to paint the report background. */
    protected static final Composite focusComposite = 
        AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.9f);

    /** Used to dim the main board component. */
    protected static final Composite dimComposite = 
        AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f);

    /** Our client context. */
    protected YoClientContext _yoctx;
}
