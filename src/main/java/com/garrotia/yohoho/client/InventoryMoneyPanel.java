/*
 * Builds a panel with a scrollable inventory view on top and a money bar below it. The money bar
 * holds the money display and a button that opens the money report. The constructor assembles both
 * parts and registers the panel itself as the button's listener. actionPerformed then pushes a
 * closable money report panel onto the world panel, but only when the world panel accepts a push.
 */
package com.garrotia.yohoho.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.yohoho.item.client.InventoryPanel2;
import com.garrotia.yohoho.money.client.MoneyDisplay;
import com.garrotia.yohoho.money.client.MoneyReportPanel;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.TransparentScrollPane;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 * Displays an inventory panel above a money bar.
 */
public class InventoryMoneyPanel extends BackgroundPanel
    implements ActionListener
{
    public InventoryMoneyPanel (YoClientContext ctx)
    {
        super(ctx, new c8(c9.c, c9.c, 0, c9.i));

        // add the inventory panel
        JScrollPane sb = new TransparentScrollPane();
        // Horizontal scrolling is turned off and the vertical bar is always shown, so the viewport
        // width stays the same whether or not the inventory is taller than the visible area.
        sb.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        sb.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        JScrollBar vbar = sb.getVerticalScrollBar();
        // Each arrow click or unit scroll moves the inventory 20 pixels.
        vbar.setUnitIncrement(20);
        // The color is read into a final local so the anonymous operation can use it. The
        // operation runs before the view is set, so it colors only the scroll pane and the
        // children it already has, not the InventoryPanel2 added afterwards.
        final Color bg = UIManager.getColor("InventoryPanel.background");
        // give the scroll pane and everything in it the inventory background
        SwingUtil.applyToHierarchy(sb, new SwingUtil.ComponentOp() {
            public void apply (Component component)
            {
                component.setBackground(bg);
            }
        });
        sb.setViewportView(new InventoryPanel2(context));
        add(sb);

        // create and add a panel containing the money display and the button for
        // opening the money report panel
        c9 lay = new db(c9.b, c9.e, 5, c9.f);
        lay.b(c9.j);
        BackgroundPanel moneyBar = new BackgroundPanel(ctx, lay);
        moneyBar.setBorder(BorderFactory.createEmptyBorder(4, 0, 1, 0));
        moneyBar.setPainter(UiFactory.clientGeneral.loadMedia(
                                    "media/yohoho/world/ui/money/moneybar.png"));
        moneyBar.add(new MoneyDisplay(context));
        // The "money_report" action command given here is the one actionPerformed matches, and
        // this panel is passed as the button's listener.
        moneyBar.add(UiFactory.clientGeneral.createButton("m.moneyreport", "money_report", null, this));
        add(moneyBar, c9.a);
    }

    // from interface ActionListener
    public void actionPerformed (ActionEvent ae)
    {
        String command = ae.getActionCommand();
        // Only the money report command is handled; any other command reaching this listener is
        // ignored.
        if (command.equals("money_report")) {
            // When the world panel cannot take another pushed panel, the click does nothing rather
            // than queuing the report.
            if (context.getWorldPanel().canPush()) {
                context.getWorldPanel().pushClosablePanel(
                    UiFactory.clientGeneral.getMessages().b("m.moneyreport_title"),
                    new MoneyReportPanel(context));
            }
        }
    }
}
