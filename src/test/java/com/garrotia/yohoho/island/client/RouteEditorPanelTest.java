/*
 * Builds the route editor on a context holding zone and island directors, then drives its widgets
 * by component index. The editor row holds two island boxes, two text fields and a create button,
 * and the route table sits in a scroll pane. A create with both boxes on the same island adds no
 * row, while one between two islands adds one.
 */
package com.garrotia.yohoho.island.client;

import com.garrotia.presents.client.av;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.HashMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JScrollPane;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The route editor lists the world's archipelagos; choosing one shows its islands, and its
 * Create button adds a route between two of them (not from an island to itself).
 */
public class RouteEditorPanelTest
{
    @Test
    public void routeCreatedBetweenTwoIslands ()
        throws Exception
    {
        av client = logonPirate("Rosa");
        HashMap parts = new HashMap();
        YoClientContext ctx = context(client, parts);
        parts.put("getZoneDirector", new com.garrotia.whirled.zone.client.sh(ctx, null));
        parts.put("getIslandDirector", new IslandDirector(ctx));
        RouteEditorPanel panel = new RouteEditorPanel(ctx);
        settle();
        assertEquals(2, panel._archipelagoBox.getItemCount());
        // Selecting the second archipelago and then the first again leaves the first archipelago's
        // islands in both island boxes.
        panel._archipelagoBox.setSelectedIndex(1);
        settle();
        panel._archipelagoBox.setSelectedIndex(0);
        settle();

        JPanel editor = (JPanel)panel.getComponent(1);
        JComboBox one = (JComboBox)editor.getComponent(0), two = (JComboBox)editor.getComponent(1);
        ((JTextField)editor.getComponent(2)).setText("3");
        ((JTextField)editor.getComponent(3)).setText("2");
        JTable table = (JTable)((JScrollPane)panel.getComponent(2)).getViewport().getView();
        // Both boxes still stand on their first item, Port Example, so the next click asks for a
        // route from that island to itself.
        assertEquals("Fair Isle", two.getItemAt(1));
        ((JButton)editor.getComponent(4)).doClick();
        settle();
        assertEquals(0, table.getRowCount()); // from Port Example to itself

        two.setSelectedIndex(1);
        ((JButton)editor.getComponent(4)).doClick();
        settle();
        assertEquals(1, table.getRowCount());
    }
}
