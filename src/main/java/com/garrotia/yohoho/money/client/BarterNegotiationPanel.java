/*
 * Shows a barter negotiation as a column of names, a column of wagers, a two-line chat label and a
 * column of ready boxes, with the local player's row always first. Building with an oid lays out
 * the widgets and then hands the oid to the controller held in the inherited field. Later calls
 * fill and update the panel by participant index: setParticipants, setWager, setAccepted and
 * setEditable. Each wager change disables the local ready box and restarts a one-shot 2500 ms
 * timer that enables it again. dismiss stops the timer, disables the panel and turns the reject
 * button into a close button.
 */
package com.garrotia.yohoho.money.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.Timer;
import com.samskivert.swing.kb;
import com.samskivert.swing.Spacer;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.chat.StatusChatLabel;
import com.garrotia.yohoho.data.YoService;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.swing.BlinkingLabel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class BarterNegotiationPanel extends kb
    implements YoService
{
    public BarterNegotiationPanel (YoClientContext ctx)
    {
        this.context = ctx;

        // re-enable the ready box a moment after a wager has changed
        timer = new Timer(2500, new ActionListener () {
            // Fires 2500 ms after the most recent restart. It blinks the countdown label for 1000
            // ms only if the ready box was checked at some change since the last firing, then
            // clears that flag.
            public void actionPerformed (ActionEvent e)
            {
                myReadyBox.setEnabled(true);
                if (readyChanged) {
                    countdown.blink(1000L);
                    readyChanged = false;
                }
            }
        });
        // One-shot, so the box comes back once per quiet period; each further change calls restart
        // and pushes the firing back.
        timer.setRepeats(false);        
    }

    public BarterNegotiationPanel (YoClientContext ctx, int negOid)
    {
        this(ctx);
        // Null means no config panel; a subclass can call initLayout itself and pass one.
        initLayout(negOid, (JPanel) null);
    }

    protected void initLayout (int negOid, JPanel configthing)
    {
        c9 layout = new c8();
        layout.b(c9.c);
        setLayout(layout);
        setBorder(BorderFactory.createEmptyBorder(5, 20, 5, 0));
        
        if (configthing != null) {
            add(configthing);
        }
        
        // The three columns stay empty until setParticipants adds one row per participant to each.
        add(nameColumn = createColumn());
        add(itemColumn = createColumn());
        chat = new StatusChatLabel(context);
        chat.setLocalType("negotiationChat");
        chat.setHintKey(getHintKey());
        chat.setLineCount(2);
        add(chat);
        add(readyColumn = createColumn());
        
        // we'll start with a reject button
        JPanel bpanel = new JPanel(new db());
        // addButtons does nothing here; a subclass's buttons go in the same row, before reject.
        addButtons(bpanel);
        rejectButton = UiFactory.clientGeneral
            .createButton("m.reject", "reject_negotiation");
        bpanel.add(rejectButton);
        add(bpanel, c9.a);
        
        // initialize the controller
        controller = (BarterNegotiationController) super.a;
        controller.init(context, negOid, this);
    }

    /**
     * Create a left-to-right column.
     */
    protected JPanel createColumn ()
    {
        c9 layout = new db(c9.c);
        layout.b(c9.c);
        JPanel panel = new JPanel(layout);
        panel.setOpaque(false);
        return panel;
    }

    // documentation inherited
    public void removeNotify ()
    {
        super.removeNotify();
        // myWagerPanel is only created by getWagerPanel during setParticipants, so it may be null
        // here. Releasing it detaches each dropped item view from its inventory item.
        if (myWagerPanel != null) {
            myWagerPanel.releaseItems();
        }
    }

    protected String getHintKey ()
    {
        return "m.barter_hint";
    }

    protected void addButtons (JPanel bpanel)
    {
    }
    
    /**
     * Must run before setWager, setAccepted, setEditable or getWager, because it sizes the arrays
     * they index. Indices follow the participants array, not the row order. Example: {A, B, C}
     * with myindex 1 gives rows B, A, C, while A stays index 0.
     */
    public void setParticipants (String[] participants, int myindex)
    {
        int numusers = participants.length;
        readyBoxes = new JCheckBox[numusers];
        itemPanels = new JPanel[numusers];

        // put myself at the front
        addParticipant(myindex, true, participants);
        for (int ii=0; ii < numusers; ii++) {
            // The other participants follow in their original index order.
            if (ii != myindex) {
                addParticipant(ii, false, participants);
            }
        }
        SwingUtil.refresh(this);
    }

    protected void addParticipant (int dex, boolean me, String[] participants)
    {
        addNameLabel(dex, me, addColumnPanel(me, nameColumn), participants);
        addWagerPanel(dex, me, addColumnPanel(me, itemColumn), participants);
        addReadyBox(dex, me, addColumnPanel(me, readyColumn));
    }

    protected JPanel addColumnPanel (boolean me, JPanel addTo)
    {
        c9 layout = new c8();
        layout.b(c9.c);
        layout.b(c9.f);
        JPanel panel = new JPanel(layout);
        panel.setOpaque(false);
        // The local row goes straight into the column; every other row is wrapped with a 15-pixel
        // spacer so it sits indented.
        if (me) {
            addTo.add(panel);

        } else {
            JPanel buf = new JPanel(new db(c9.c));
            buf.add(new Spacer(15, 1), c9.a);
            buf.setOpaque(false);
            buf.add(panel);
            addTo.add(buf);
        }
        return panel;
    }

    protected void addNameLabel (
        int dex, boolean me, JPanel panel, String[] participants)
    {
        // first the player's name
        JLabel namelabel = new JLabel(participants[dex]);
        namelabel.setFont(UiFactory.getBoldFont(1));
        namelabel.setForeground(Color.white);
        panel.add(namelabel);
    }

    protected void addWagerPanel (
        int dex, boolean me, JPanel panel, String[] participants)
    {
        // my own editable wager panel, or a view of another player's wager
        itemPanels[dex] = me ? getWagerPanel() : new PiecesWagerPanel(context);
        panel.add(itemPanels[dex]);
    }

    protected void addReadyBox (int dex, boolean me, JPanel panel)
    {
        readyBoxes[dex] = UiFactory.clientGeneral.createCheckBox(
            me ? "m.im_ready" : "m.ready", 1);
        readyBoxes[dex].setFont(UiFactory.getBoldFont(
            me ? 2 : 1));
        
        // Only the local box sends the ready_negotiation command. The other boxes are disabled and
        // only show state set through setAccepted.
        if (me) {
            readyBoxes[dex].setActionCommand("ready_negotiation");
            readyBoxes[dex].addActionListener(ah.a);
            myReadyBox = readyBoxes[dex];
            
            JPanel sub = c9.a();
            sub.add(myReadyBox);
            sub.add(countdown = new BlinkingLabel(true));
            sub.setOpaque(false);
            panel.add(sub);
            
        } else {
            readyBoxes[dex].setEnabled(false);
            panel.add(readyBoxes[dex]);
        }
    }
    
    protected JPanel getWagerPanel ()
    {
        if (myWagerPanel == null) {
            myWagerPanel = new WagerPanel(context, true, true);
        }
        return myWagerPanel;
    }

    // from YoService
    public void setWager (int index, Wager w)
    {
        // Chooses the slot by participant index. Any slot that is not a WagerPanel2 is cast to
        // WagerPanel. Every update, including another player's, restarts the countdown.
        JComponent wagerComponent = itemPanels[index];
        if (wagerComponent instanceof WagerPanel2) {
            ((WagerPanel2)wagerComponent).setWager(w);
        } else {
            ((WagerPanel)wagerComponent).setWager(w);
        }
        restartCountdown();
    }
    
    public void setAccepted (int index, boolean ready)
    {
        readyBoxes[index].setSelected(ready);
    }

    public void setEditable (int myindex, boolean enable)
    {
        // Toggles only text components and WagerPanels. WagerPanel.setEnabled then passes the
        // change on to its fields and item slots.
        SwingUtil.applyToHierarchy(itemPanels[myindex], new SwingUtil.ComponentOp(){
           public void apply (Component comp)
           {
               if (comp instanceof JTextComponent ||
                   comp instanceof WagerPanel) {
                   
                   comp.setEnabled(enable);
               }
           }
        });
    }

    public Wager getWager (int myindex)
    {
        // Works because addWagerPanel always puts a WagerPanel in the local player's slot.
        return ((WagerPanel)itemPanels[myindex]).getWager();
    }

    protected void restartCountdown ()
    {
        if (myReadyBox != null) {
            // The flag is sticky. Example: a change while checked sets it true, a later change
            // while unchecked leaves it true, and the timer then blinks and resets it.
            readyChanged = readyChanged || myReadyBox.isSelected();
            // The null check covers wager updates that arrive before setParticipants has created
            // the box.
            myReadyBox.setEnabled(false);
            timer.restart();
        }
    }
    
    public void dismiss ()
    {
        // turn off the ready countdown
        timer.stop();
        // disable the whole panel
        SwingUtil.setEnabled(this, false);
        // enable reject and make it close, it used to say reject
        rejectButton.setActionCommand("close_negotiation");
        rejectButton.setText(context.translate("client.general", "m.close"));
        rejectButton.setEnabled(true);
    }
    
    protected YoClientContext context;
    
    protected JPanel nameColumn;

    protected JPanel itemColumn;

    protected JPanel readyColumn;

    protected JCheckBox[] readyBoxes;

    protected JCheckBox myReadyBox;

    /**
     * This timer used to prevent somebody from clicking ready immediately
     * after changing a field.
     */
    protected Timer timer;

    /** The text area for chatting. */
    public StatusChatLabel chat;

    protected JPanel[] itemPanels;

    /** The panel I use to put stuff up for trade. */
    protected WagerPanel myWagerPanel;

    /** flag for showing whether to blink the countdown label */
    protected boolean readyChanged;

    protected JButton rejectButton;

    protected BlinkingLabel countdown;
    
    protected BarterNegotiationController controller;
    
    /**
     * Returns a new BarterNegotiationController on each call; initLayout casts the inherited
     * controller field to this type.
     */
    public ah a ()
    {
        return new BarterNegotiationController();
    }
}
