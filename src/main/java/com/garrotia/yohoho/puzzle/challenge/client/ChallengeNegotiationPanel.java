package com.garrotia.yohoho.puzzle.challenge.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.item.client.ContainedItemBox;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.money.client.BarterNegotiationPanel;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.client.PuzzleConfigPanel;
import com.garrotia.yohoho.swing.BlinkingLabel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Handles the interface shared with potential combatants between the time
 * of accepting a challenge and the commencement of said challenge.
 *
 * <p><table border=1><tr><th>Message Key</th><th>Description</th></tr>
 * <tr><td>m.challenge_hint</td><td>Hint label used in the button bar.</td></tr>
 * <tr><td>m.how_to_play</td><td>The help button.</td></tr>
 * </table>
 */
public class ChallengeNegotiationPanel extends BarterNegotiationPanel
{
    /**
     * Constructs a new puzzle challenge negotiation panel using the
     * supplied configuration panel for interested concerned puzzlers.
     */
    public ChallengeNegotiationPanel (
        YoClientContext ctx, int buoid, PuzzleConfigPanel cfg, Wager wager)
    {
        // Used by the challenger, with the config panel taken from the config dialog and its wager
        // carried over.
        super(ctx);

        // configure the contained config panel
        configPanel = cfg;

        // set our wager
        getWagerPanel();
        // getWagerPanel() is called before myWagerPanel is used.
        myWagerPanel.setWager(wager);

        // add the config and wager panel to our UI
        initLayout(buoid, configPanel);
    }

    /**
     * Constructs a new puzzle challenge negotiation panel with its own
     * configuration panel.
     */
    public ChallengeNegotiationPanel (YoClientContext ctx, int buoid)
    {
        // Used by someone inspecting a challenge. The empty config panel is filled later through
        // setConfig().
        super(ctx);

        // configure the contained config panel
        configPanel = new PuzzleConfigPanel(ctx);

        // add the config panel to our UI
        initLayout(buoid, configPanel);
    }

    /**
     * Returns the hint key that should be used in the button bar.
     */
    protected String getHintKey ()
    {
        return "m.challenge_hint";
    }

    // documentation inherited
    protected void addButtons (JPanel p)
    {
        helpButton = UiFactory.puzzleGeneral.createButton("m.how_to_play", ChallengeNegotiationController.HELP);
        p.add(helpButton);
    }

    // documentation inherited
    public void setParticipants (String[] participants, int myIndex)
    {
        // set up some areas to hold various bits of information for each
        // participant
        int numparts = participants.length;
        // These must be allocated before super.setParticipants, because addNameLabel() below
        // fills them by participant index.
        hintLabels = new JLabel[numparts];
        itemViews = new ContainedItemBox[numparts];
        itemEffects = new BlinkingLabel[numparts];

        super.setParticipants(participants, myIndex);
    }

    // documentation inherited
    protected void addNameLabel (
        int index, boolean me, JPanel p, String[] participants)
    {
        // Each participant column stacks the name and standing, then the sword view and its
        // effect. The last two stay hidden until a sword arrives.
        JPanel dad = new JPanel(new db(c9.c, c9.g));
        dad.setOpaque(false);
        p.add(dad);

        c9 gl = new c8();
        gl.b(c9.c);
        gl.b(c9.g);
        JPanel jr = new JPanel(gl);
        jr.setOpaque(false);
        super.addNameLabel(index, me, jr, participants);
        // A single space keeps the label's height before any standings arrive.
        hintLabels[index] = UiFactory.clientGeneral.createPlainLabel(" ", JLabel.CENTER);
        hintLabels[index].setForeground(Color.white);
        jr.add(hintLabels[index]);
        dad.add(jr, c9.a);
        itemViews[index] = new ContainedItemBox(super.context, false);
        itemViews[index].setVisible(false);
        dad.add(itemViews[index], c9.a);
        itemEffects[index] = new BlinkingLabel(true);
        itemEffects[index].setVisible(false);
        dad.add(itemEffects[index], c9.a);
    }

    // documentation inherited
    protected void addWagerPanel (
        int index, boolean me, JPanel p, String[] participants)
    {
        p.add(UiFactory.clientGeneral.createTranslatedLabel("m.wager_header", 1));
        super.addWagerPanel(index, me, p, participants);
    }

    // documentation inherited
    public void setEditable (int index, boolean enabled)
    {
        super.setEditable(index, enabled);
        // the configuration panel follows the challenger's state
        if (index == 0) {
            // Only the challenger's state controls the config panel. The help button follows the
            // most recent call, whatever the index.
            configPanel.setEnabled(enabled);
        }
        // as well as the help button
        helpButton.setEnabled(enabled);
    }

    /**
     * Sets the puzzle configuration present in this panel and restarts
     * the countdown.
     */
    public void setConfig (PuzzleConfig config)
    {
        configPanel.setConfig(config);

        // restart the countdown
        restartCountdown();
    }

    /**
     * Updates the standings label shown for each participant.
     *
     * @param standings an array of bytes indicating the various
     * contestants' win status.
     */
    public void setStandings (byte[] standings)
    {
        a8 msgs = super.context.getPuzzleDirector().getMessages();
        // Expects no more entries than participants, since hintLabels is sized by participant
        // count. For example, a standing byte of 2 looks up "m.standing2".
        for (int ii = 0; ii < standings.length; ii++) {
            hintLabels[ii].setText("(" + msgs.c("m.standing" + standings[ii]) + ")");
        }
    }

    /**
     * Sets the items being contributed to the challenge.
     *
     * @param swords one item per contestant or null if no items are being
     * contributed.
     */
    public void setSwords (List swords)
    {
        int nn = itemViews.length;
        for (int ii = 0; ii < nn; ii++) {
            // A non-null list must hold at least one entry per participant; a null entry hides
            // that participant's sword.
            Item sword = (swords == null) ? null : (Item)swords.get(ii);
            if (sword == null) {
                itemViews[ii].setVisible(false);
                itemEffects[ii].setVisible(false);
            } else {
                boolean wasVisible = itemViews[ii].isVisible();
                // Compares against the item currently shown, which may still be null on first
                // display.
                boolean itemChanged = !sword.equals(itemViews[ii].getItem());
                itemViews[ii].setVisible(true);
                itemEffects[ii].setVisible(true);
                itemViews[ii].setItem(sword);
                // Blinks for 2500 ms only when a visible sword is replaced by a different one, not
                // when a sword first appears.
                if (wasVisible && itemChanged) {
                    itemEffects[ii].blink(2500L);
                }
            }
        }
    }

    public PuzzleConfig getConfig ()
    {
        return configPanel.getConfig();
    }

    public ah a ()
    {
        return new ChallengeNegotiationController();
    }

    /** A reference to the configuration panel. */
    protected PuzzleConfigPanel configPanel;

    /** A reference to the view of our swords. */
    protected ContainedItemBox[] itemViews;

    /** Labels for animating our swords when they arrive. */
    protected BlinkingLabel[] itemEffects;

    /** Labels used to display the participants' standings. */
    protected JLabel[] hintLabels;

    /** The help button. */
    protected JButton helpButton;
}
