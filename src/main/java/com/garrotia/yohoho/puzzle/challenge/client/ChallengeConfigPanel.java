package com.garrotia.yohoho.puzzle.challenge.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.kb;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.money.client.WagerPanel;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.client.PuzzleConfigPanel;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Displays the puzzle configuration panel for a puzzle challenge and
 * takes care of issuing the challenge.
 *
 * <p><table border=1><tr><th>Message Key</th><th>Description</th></tr>
 * <tr><td>m.config_challenge</td><td>The challenge configuration title.</td></tr>
 *
 * <tr><td>m.issue</td><td>The issue challenge button text.</td></tr>
 *
 * <tr><td>m.how_to_play</td><td>The help button text.</td></tr>
 *
 * <tr><td>m.cancel</td><td>The cancel button text.</td></tr>
 * </table>
 */
public class ChallengeConfigPanel extends kb
{
    /**
     * Constructs a new challenge config panel with the specified
     * configuration options that may be selected.
     */
    public ChallengeConfigPanel (YoClientContext ctx, String target, PuzzleConfig[] options)
    {
        // Set first because translate() and setStatus() depend on it.
        messages = ctx.getPuzzleDirector().getMessages();

        // configure ourselves with a nice top-down grid bag layout
        c9 gl = new c8();
        gl.b(c9.c);
        setLayout(gl);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // add a label instructing the user on what to do
        UiFactory puzui = UiFactory.puzzleGeneral;
        add(puzui.createTranslatedLabel(a8.b("m.config_challenge", target),
                                        JLabel.CENTER));

        // create and add the panel that allows the user to select puzzle
        // configuration options
        configPanel = new PuzzleConfigPanel(ctx, options);
        add(configPanel);

        // create our wager panel, which is persistent
        wagerPanel = new WagerPanel(ctx, true, false);
        // The wager row is persistent inside the config panel; getConfigPanel() removes it before
        // the config panel is handed off.
        configPanel.addPersistentRow("m.wager", wagerPanel, true);

        // put a label into the display in which we'll inform the user of
        // the progress of the challenge
        add(statusLabel = puzui.createLabel(JLabel.CENTER));

        // create the button panel that will contain our buttons
        JPanel p = new JPanel(new db());

        // create the issue, help and cancel buttons
        issueButton = puzui.createButton("m.issue", ChallengeConfigController.ISSUE_CHALLENGE);
        p.add(issueButton);

        helpButton = puzui.createButton("m.how_to_play", ChallengeConfigController.HELP);
        p.add(helpButton);

        cancelButton = puzui.createButton("m.cancel", ChallengeConfigController.CANCEL);
        p.add(cancelButton);

        add(p, c9.a);

        // initialize our controller
        _controller = (ChallengeConfigController)super.a;
        // The controller is initialized only after every component exists, since it calls back
        // into this panel.
        _controller.init(ctx, target, this);
    }

    // documentation inherited
    public ah a ()
    {
        return new ChallengeConfigController();
    }

    // documentation inherited
    public void removeNotify ()
    {
        // Wagered items are released whenever the panel leaves the component hierarchy, including
        // after a successful challenge.
        super.removeNotify();

        // release any items in the wager panel
        wagerPanel.releaseItems();
    }

    /**
     * Updates the status message that is displayed to the user on the
     * panel.
     */
    public void setStatus (String message)
    {
        statusLabel.setText(translate(message));
        SwingUtil.refresh(this);
    }

    /**
     * Removes the issue challenge button from the panel after the
     * challenge has been issued and we're waiting for a response.
     */
    public void removeIssueButton ()
    {
        // May be called only once: the field is nulled afterwards, so a second call would fail.
        issueButton.getParent().remove(issueButton);
        issueButton = null;

        // disable the configuration panel and help button
        configPanel.setEnabled(false);
        helpButton.setEnabled(false);
    }

    /**
     * Turns the cancel button into a close button (the challenge didn't
     * pan out) and disable the puzzle configuration panel.
     */
    public void showCloseButton ()
    {
        configPanel.setEnabled(false);
        // Switching the command to CLOSE makes the button clear local state without sending a
        // cancel.
        cancelButton.setActionCommand(ChallengeConfigController.CLOSE);
        cancelButton.setText(messages.b("m.close"));
        cancelButton.setEnabled(true);
        statusLabel.setEnabled(true);
    }

    public String translate (String message)
    {
        return messages.c(message);
    }

    public PuzzleConfig getConfig ()
    {
        return configPanel.getConfig();
    }

    public Wager getWager ()
    {
        return wagerPanel.getWager();
    }

    /**
     * This has a side effect: it removes the wager row. Call it once, when the panel is moved into
     * negotiation.
     */
    public PuzzleConfigPanel getConfigPanel ()
    {
        // we need to remove our wager panel from our config panel first
        configPanel.removeRow(wagerPanel);
        return configPanel;
    }

    /** The message bundle to use for relevant translations. */
    protected a8 messages;

    /** Our controller object. */
    protected ChallengeConfigController _controller;

    /** The puzzle configuration panel. */
    protected PuzzleConfigPanel configPanel;

    /** A panel allowing the user to contribute a wager. */
    protected WagerPanel wagerPanel;

    /** The status label. */
    protected JLabel statusLabel;

    /** The issue challenge button. */
    protected JButton issueButton;

    /** The cancel button. */
    protected JButton cancelButton;

    /** The help button. */
    protected JButton helpButton;
}
