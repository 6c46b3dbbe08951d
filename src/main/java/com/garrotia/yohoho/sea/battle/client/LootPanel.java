package com.garrotia.yohoho.sea.battle.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.Timer;
import com.samskivert.swing.util.SwingUtil;
import com.samskivert.util.SortableArrayList;
import com.samskivert.util.IntListUtil;
import com.garrotia.media.sound.bek;
import com.garrotia.util.StreamableArrayList;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.ClientSounds;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.AttentionPanel;
import com.garrotia.yohoho.client.AutoClosePanel;
import com.garrotia.yohoho.econ.client.CommodityLabel;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.econ.data.Lot;
import com.garrotia.yohoho.item.client.ItemBox;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.money.client.MoneyLabel;
import com.garrotia.yohoho.sea.battle.data.ActionNames;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Shows the loot plundered in a battle, revealing it one piece at a time
 * to the winners.
 */
public class LootPanel extends AutoClosePanel
    implements ActionNames
{
    public LootPanel (YoClientContext ctx, Object[] args, int ourVesselId)
    {
        super(ctx, UiFactory.seaBattle.getMessages());

        // convert and extract our data
        _poe = (Integer)args[0];
        // args holds the poe at 0, commodity codes at 1, quantities at 2, items at 3 and winners
        // at 4. types and quants are parallel, so quants must be at least as long as types.
        short[] types = (short[])args[1];
        short[] quants = (short[])args[2];
        items = (StreamableArrayList)args[3];
        int[] winners = (int[])args[4];
        // Chooses between the timed reveal and showing everything at once.
        _won = IntListUtil.contains(winners, ourVesselId);

        // looted information string
        int totalComm = 0;
        lots = new SortableArrayList();

        // create lots
        int size = types.length;
        for (int ii = 0; ii < size; ii++) {
            // Kept sorted, so both the reveal order and the final display follow the Lot ordering
            // rather than the order in args.
            lots.insertSorted(new Lot(types[ii], quants[ii], (short)0));
            // Sums quantities across all commodities: 5 of one and 10 of another report 15.
            totalComm += quants[ii];
        }

        // sort out the final looting message
        a8 messages = UiFactory.seaBattle.getMessages();
        title = a8.b(
                    "m.plundered_booty",
                    messages.a("m.plunder_poe", _poe),
                    messages.a("m.plunder_com", totalComm));

        // build the interface
        buildUI();

        // add the poe display
        poeDisplay.setForeground(Color.BLACK);
        poeDisplay.setHorizontalAlignment(SwingConstants.CENTER);
        textPanel.add(poeDisplay);

        // winners get the booty revealed one piece at a time
        if (_won) {
            _revealTimer = new Timer(
                20, this, "show_next");
            // Does not repeat. revealNext restarts it after each tick, which lets the delay switch
            // between 20 while counting and 800 between steps.
            _revealTimer.setRepeats(false);
            _revealTimer.start();
        } else {
            // Losers see the final totals at once and get the OK button immediately.
            showBooty();
        }
        showAttention();
    }

    /**
     * For when we're not going to do the little one at a time reveal.
     */
    protected void showBooty ()
    {
        showPoe(_poe);
        int lotCount = lots.size();
        for (int ii = 0; ii < lotCount; ii++) {
            Lot lot = (Lot)lots.get(ii);
            showLot(lot);
            // Must follow showLot, which creates the currentLabel this writes to.
            setQuantity(lot.quantity);
        }
        int itemCount = items.size();
        for (int ii = 0; ii < itemCount; ii++) {
            showItem((Item)items.get(ii));
        }
        finish();
    }

    /**
     * Shows the absolute amount of poe we've worked our way up to. This is
     * final for viewing, intermediate for revealing.
     */
    protected void showPoe (int poe)
    {
        poeDisplay.setAmount(poe);
    }

    /**
     * Adds the name and quantity labels for the given lot.
     */
    protected void showLot (Lot lot)
    {
        Commodity commod = Commodity.byCode(lot.type);
        JLabel label = UiFactory.clientGeneral.createTranslatedLabel(
            commod.localizedName(), 1);
        label.setText("  " + label.getText());
        label.setForeground(Color.BLACK);
        textPanel.add(label);
        currentLabel = new CommodityLabel(context, commod);
        currentLabel.setForeground(Color.BLACK);
        currentLabel.setFont(currentLabel.getFont().deriveFont(Font.BOLD));
        textPanel.add(currentLabel);
    }

    /**
     * Shows the absolute quantity of this revelation that we've seen. This
     * is final for viewing, intermediate for revealing.
     */
    protected void setQuantity (int quantity)
    {
        currentLabel.setText("x " + quantity);
    }

    protected void showItem (Item item)
    {
        textPanel.add(ItemBox.createBox(context, item));
    }

    /**
     * Advances our revelation by one increment.
     */
    protected void revealNext ()
    {
        // start by counting up the poe
        boolean endOfStep;
        // Step -1 counts up the poe. Steps 0 to lots.size() - 1 count each lot, and every later
        // step adds one item indexed after the lots.
        if (step == -1) {
            endOfStep = advanceCount(_poe);
            showPoe(progress);

        // then go through the lots until we're out of lots
        } else if (step < lots.size()) {
            Lot lot = (Lot)lots.get(step);
            // progress is 0 only on a lot's first tick, so its labels are added once.
            if (progress == 0) {
                // start showing a new lot
                showLot(lot);

                // make it visible
                scrollToBottom();
            }

            endOfStep = advanceCount(lot.quantity);
            setQuantity(progress);

        // finish with items
        } else {
            Item item = (Item)items.get(step - lots.size());
            showItem(item);

            // make it visible
            scrollToBottom();
            endOfStep = true;
        }

        // if we're done with this step
        if (endOfStep) {
            // wait a bit before the next one
            _revealTimer.setInitialDelay(800);

            // reset our progress counter and then move onto the next thing,
            progress = 0;
            step = step + 1;
            // Cleared between steps; the next lot's first tick creates a new one.
            currentLabel = null;

            // making sounds while we do so
            context.getSoundManager().a(bek.a,
                ClientSounds.BUNDLE, "money_get");

        // otherwise keep counting quickly
        } else {
            _revealTimer.setInitialDelay(20);
        }

        // check to see if we have more to reveal
        if (step < lots.size() + items.size()) {
            // if so, do it again in a moment
            _revealTimer.start();

        // otherwise we're done
        } else {
            // Reached once the last item is shown. With no lots and no items this happens right
            // after the poe count.
            finish();
        }
    }

    /**
     * Advances the progress counter toward the given count. Returns true
     * once the count has been reached.
     */
    protected boolean advanceCount (int finalCount)
    {
        // The step grows with the square root, so large counts still finish in a modest number of
        // ticks: 400 advances by 10 and takes 40 ticks, while 3 advances by 1.
        progress += Math.max(1, (int) Math.round(Math.sqrt(finalCount) / 2));
        if (progress < finalCount) {
            return false;
        } else {
            // Clamps any overshoot. A count of 0 finishes on the first call.
            progress = finalCount;
            return true;
        }
    }

    /**
     * Scrolls the view to the bottom.
     */
    protected void scrollToBottom ()
    {
        // Deferred, so getHeight is read when the runnable runs rather than at the moment the new
        // component was added.
        EventQueue.invokeLater(new Runnable() {
            public void run () {
                scrollRectToVisible(new Rectangle(0, getHeight() - 2, 1, 1));
            }
        });
    }

    /**
     * Called when we're all done.
     */
    protected void finish ()
    {
        // Only now can the dialog be dismissed by the user, since hasCloseButton returns false.
        super.bodyPanel.add(UiFactory.seaBattle.createButton("m.ok", "close"));
        SwingUtil.refresh(this);

        // and finally send a message upwards
        context.reportMessage("sea.battle", title);
    }

    @Override // documentation inherited
    protected long getCloseDelay ()
    {
        return 300000;
    }

    @Override // documentation inherited
    protected boolean hasCloseButton ()
    {
        return false;
    }

    @Override // documentation inherited
    protected String getTitle ()
    {
        return super.data.b("m.plundered_booty_header");
    }

    @Override // documentation inherited
    protected String getText ()
    {
        return super.data.b(_won ? "m.plundered_win" : "m.plundered_lose");
    }

    @Override // documentation inherited
    public ah createAttentionController ()
    {
        return new AttentionPanel.AttentionController() {
            public boolean handleAction (ActionEvent action) {
                String cmd = action.getActionCommand();
                if ("show_next" == cmd) {
                    revealNext();
                    return true;
                }
                return super.handleAction(action);
            }
        };
    }

    protected boolean _won;
    protected int _poe;

    protected MoneyLabel poeDisplay = new MoneyLabel(0);
    protected CommodityLabel currentLabel;
    protected int progress = 0;
    protected SortableArrayList lots; // of Lot
    protected StreamableArrayList items; // of Item

    /** Our current position in our list. We start at -1 == _poe reveal. */
    protected int step = -1;

    /** Our dialog's text. */
    protected String title;

    /** A timer to control when each additional section is revealed. */
    protected Timer _revealTimer;
}
