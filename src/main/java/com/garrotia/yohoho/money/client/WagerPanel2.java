package com.garrotia.yohoho.money.client;

import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.item.client.ItemBox;
import com.garrotia.yohoho.item.client.ItemIconBox;
import com.garrotia.yohoho.item.client.ItemScrollBox;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

/**
 * Displays a wager in pieces of eight and/or items.
 */
public class WagerPanel2 extends JPanel
{
    public WagerPanel2 (YoClientContext ctx)
    {
        context = ctx;

        pieces = new MoneyLabel();
        loons = new MoneyLabel(false, false);

        // createLayout can be overridden and runs inside the constructor, so pieces and loons must
        // exist before it is called.
        createLayout();
        setOpaque(false);
    }

    /**
     * Creates the panel's layout.
     */
    protected void createLayout ()
    {
        c9 layout = new db(c9.c, c9.f);
        layout.a(10);
        layout.b(c9.c);
        setLayout(layout);

        add(UiFactory.puzzleGeneral.createTranslatedLabel("m.total_wager", 1), c9.a);
        add(pieces, c9.a);
        add(loons, c9.a);
    }

    /**
     * Updates the wager panel with the information contained in the supplied
     * wager.
     */
    public void setWager (Wager wager)
    {
        // A single wager carries no loons amount, so zero is always shown for loons.
        updateDisplay(wager.eights, 0, wager.items);
    }

    /**
     * Updates the wager panel with the bets of each contestant.
     */
    public void setWagers (Wager[] wagers)
    {
        int total = 0, ltotal = 0;
        ArrayList items = new ArrayList();

        int wcount = wagers.length;
        for (int i = 0; i < wcount; i++) {
            // Null entries are skipped, so a contestant without a wager adds nothing to the totals
            // or the items.
            if (wagers[i] != null) {
                total += wagers[i].eights;
                items.addAll(wagers[i].items);
            }
        }

        // The items pane is only added when at least one item is wagered. Otherwise itemsPanel is
        // left as it was, and updateDisplay may stop after the amounts.
        if (items.size() > 0 && itemsPanel == null) {
            // create the items scroll pane
            ItemScrollBox sbox =
                new ItemScrollBox(0);
            itemsPanel = sbox.getItemPanel();
            sbox.setHorizontalScrollBarPolicy(
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            add(sbox);
        }

        // update the display
        updateDisplay(total, ltotal, items);
    }

    /**
     * Updates the text in the display and fills the items panel with the
     * specified item icons.
     */
    protected void updateDisplay (int eights, int loons, ArrayList items)
    {
        pieces.setAmount(eights);
        this.loons.setAmount(loons);

        // if the items panel hasn't been created, stop here
        if (itemsPanel == null) {
            // Without an items panel only the amounts are shown, and the items list is never read.
            return;
        }

        // remove existing icons
        itemsPanel.removeAll();

        // create a box for each item
        Iterator iter = items.iterator();
        // The panel was emptied above, so it ends up holding exactly one icon per item, in list
        // order.
        while (iter.hasNext()) {
            ItemBox box = new ItemIconBox(context);
            // Every element must be an Item; any other element throws ClassCastException.
            Item item = (Item)iter.next();
            box.setItem(item);
            itemsPanel.add(box);
        }

        // refresh the whole panel
        SwingUtil.refresh(itemsPanel);
    }

    protected YoClientContext context;

    protected MoneyLabel pieces, loons;

    protected JPanel itemsPanel;
}
