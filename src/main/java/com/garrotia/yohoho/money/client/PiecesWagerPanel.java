package com.garrotia.yohoho.money.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.garrotia.yohoho.item.client.ItemIconBox;
import com.garrotia.yohoho.item.client.ItemScrollBox;
import com.garrotia.yohoho.swing.FlashIndicator;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Displays a wager in pieces of eight and/or items.
 */
public class PiecesWagerPanel extends WagerPanel2
{
    public PiecesWagerPanel (YoClientContext ctx)
    {
        // The superclass constructor calls createLayout, which this class overrides, so that
        // override runs before this constructor body does.
        super(ctx);
    }

    // documentation inherited
    protected void createLayout ()
    {
        c9 vlayout = new c8();
        vlayout.b(c9.c);
        vlayout.b(c9.g);
        setLayout(vlayout);

        ItemScrollBox sbox = new ItemScrollBox(1);
        // Setting itemsPanel here means the superclass updateDisplay fills it with icons instead
        // of returning early.
        itemsPanel = sbox.getItemPanel();

        // create a panel for the amounts
        vlayout = new c8();
        vlayout.b(c9.g);
        JPanel sub = new JPanel(vlayout);
        sub.setOpaque(false);
        JPanel esub = c9.a();
        esub.add(pieces);
        esub.add(piecesFlash = new FlashIndicator(true));
        esub.setOpaque(false);
        sub.add(esub);
        JPanel lsub = c9.a();
        lsub.add(loons);
        lsub.add(loonsFlash = new FlashIndicator(true));
        lsub.setOpaque(false);
        sub.add(lsub);
        add(sub);

        // wrap the items scroll pane together with its flash indicator
        JPanel isub = c9.a(c9.b, c9.g);
        isub.add(sbox);
        isub.add(itemsFlash = new FlashIndicator(true));
        isub.setOpaque(false);
        add(isub);
    }

    // documentation inherited
    protected void updateDisplay (int eights, int loons, ArrayList items)
    {
        // start a flash if the amount has changed
        if (currentItems != null) {
            // currentItems is null until the first update, so the first display never flashes.
            // Later calls flash each part whose value differs from the last one shown.
            if (eights != piecesCount) {
                piecesFlash.flash(2500L);
            }
            if (loons != loonsCount) {
                loonsFlash.flash(2500L);
            }
            if (!currentItems.equals(items)) {
              itemsFlash.flash(2500L);
            }
        }

        // update the actual text
        super.updateDisplay(eights, loons, items);

        // note the current items
        piecesCount = eights;
        // These are recorded after the comparisons above, so each comparison always uses the
        // previous update's values.
        loonsCount = loons;
        currentItems = items;

        // ensure that there are at least CHALL_ITEMS item placeholders
        int togo = CHALL_ITEMS - itemsPanel.getComponentCount();
        // The superclass has just refilled the panel, so this pads it with empty boxes. With 0 or
        // 1 items there are still 2 slots. With 3 items togo is -1 and nothing is added.
        for (int i = 0; i < togo; i++) {
            itemsPanel.add(new ItemIconBox(context));
        }
    }

    protected int piecesCount, loonsCount;

    protected ArrayList currentItems;

    protected FlashIndicator piecesFlash, loonsFlash, itemsFlash;

    protected static final int CHALL_ITEMS = 2;
}
