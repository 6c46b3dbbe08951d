/*
 * Builds the chat options tab from three framed sections, for message decay, chat filter level and
 * chat logging, and writes each change straight to ClientConfig. Controls route their action
 * commands to the handler made by a(), which dispatches on the command string. Choosing a log file
 * swaps this panel's enclosing container out for a file chooser and swaps it back when the chooser
 * closes. The ctx field is stored first because chooseLogFile and setLogFile read it later.
 */
package com.garrotia.yohoho.client.options;

import com.samskivert.swing.ah;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.kb;
import com.samskivert.swing.util.SwingUtil;
import com.samskivert.util.a7;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.ClientConfig;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.chat.ChatLogger;
import com.garrotia.yohoho.swing.StringValueChooser;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Provides access to chat options: decay, filtering, and logging.
 */
public class ChatOptionsPanel extends kb
{
    public ChatOptionsPanel (YoClientContext ctx)
    {
        this.ctx = ctx;

        c9 c = new c8();
        c.b(c9.c);
        c.a(10);
        setLayout(c);

        add(createDecayPanel(ctx));
        add(createFilterPanel(ctx));
        add(createLoggingPanel(ctx));
    }

    protected JPanel createDecayPanel (YoClientContext ctx)
    {
        // Two columns put the label and the chooser side by side, and GridLayout(0, 2) adds rows
        // as needed.
        JPanel pan = new JPanel(new GridLayout(0, 2));
        a8 messages = UiFactory.clientGeneral.getMessages();
        String[] delayChoices = new String[] {
            messages.c("m.short"), messages.c("m.medium"),
            messages.c("m.long") };
        // The chooser starts on the stored decay value and offers the three translated choices;
        // its "chdecay" command leads handleAction to save delayChooser.getValue().
        delayChooser = new StringValueChooser(
            ctx, ClientConfig.getChatDecay(), delayChoices);
        delayChooser.addListener(ah.a);
        delayChooser.setCommand("chdecay");
        pan.add(UiFactory.clientGeneral.createTranslatedLabel("m.chat_decay", 1));
        pan.add(delayChooser);

        pan.setBorder(BorderUtil.getFramedBorder());
        return pan;
    }

    protected JPanel createLoggingPanel (YoClientContext ctx)
    {
        JPanel pan = c9.c(c9.c);
        pan.add(UiFactory.clientGeneral.createTranslatedLabel("m.chat_logging", 1), c9.a);

        // The field is read-only, so the log path changes only through the choose and disable
        // buttons; updateLogLabel must run after _logField is assigned because it writes into it.
        _logField = UiFactory.clientGeneral.createFixedWidthTextField("", 1, 150);
        _logField.setEditable(false);
        updateLogLabel();
        pan.add(_logField);

        pan.add(UiFactory.clientGeneral.createButton("m.chat_logging_choose", "choose_log"), c9.a);
        pan.add(UiFactory.clientGeneral.createButton("m.chat_logging_disable", "disable_log"), c9.a);

        pan.setBorder(BorderUtil.getFramedBorder());
        return pan;
    }

    protected JPanel createFilterPanel (YoClientContext ctx)
    {
        c9 c = new c8();
        c.b(c9.g);
        JPanel pan = new JPanel(c);
        pan.add(UiFactory.clientGeneral.createTranslatedLabel("m.chat_filter", 1));
        int level = ClientConfig.getChatFilter();
        ButtonGroup bgroup = new ButtonGroup();
        // One radio button is made per filter level from 0 through 3, and the ButtonGroup keeps
        // them exclusive. Only the button whose index equals the stored level starts selected, so
        // a stored level outside 0..3 leaves none selected.
        for (int ii = 0; ii < 4; ii++) {
            JRadioButton but = UiFactory.clientGeneral.createRadioButton("m.chat_filter_" + ii);
            but.setSelected(ii == level);
            but.setBackground(UIManager.getColor("TabbedPane.selected"));
            but.addActionListener(ah.a);
            // The level is carried in the action command, e.g. "filter|2", which handleAction
            // strips to "2" and parses.
            but.setActionCommand("filter|" + ii);
            bgroup.add(but);
            pan.add(but);
        }
        pan.add(UiFactory.clientGeneral.createTranslatedLabel("m.chat_filter_warning", 0));

        pan.setBorder(BorderUtil.getFramedBorder());
        return pan;
    }

    // creates the controller that handles this panel's actions
    protected ah a ()
    {
        return new ah() {
            public boolean handleAction (ActionEvent e)
            {
                // Each recognized command returns true; anything else goes to the default handling
                // in super.handleAction.
                String cmd = e.getActionCommand();
                if (cmd.equals("chdecay")) {
                    ClientConfig.setChatDecay(delayChooser.getValue());
                } else if (cmd.equals("disable_log")) {
                    // Disabling passes an empty path through setLogFile, so it is saved and the
                    // label is refreshed the same way as for a chosen file.
                    setLogFile("");
                } else if (cmd.equals("choose_log")) {
                    chooseLogFile();
                } else if (cmd.startsWith("filter|")) {
                    cmd = cmd.substring("filter|".length());
                    // A suffix that does not parse as an int is ignored, and the stored level
                    // stays as it was.
                    try {
                        ClientConfig.setChatFilter(Integer.parseInt(cmd));
                    } catch (NumberFormatException nfe) {
                    }
                } else {
                    return super.handleAction(e);
                }
                return true;
            }
        };
    }

    protected void chooseLogFile ()
    {
        // When a7.a rejects the stored path, the chooser opens on that path with the file
        // preselected; otherwise it opens in the user's home directory with nothing selected.
        String file = ClientConfig.getChatLogFile();
        File f = null;
        if (a7.a(file)) {
            file = System.getProperty("user.home");
        } else {
            f = new File(file);
        }

        // create a file chooser to let them select a log file
        final JFileChooser chooser = new JFileChooser(file);
        chooser.setDialogTitle(ctx.translate("client.general",
                "t.chat_logging_choose"));
        if (f != null) {
            chooser.setSelectedFile(f);
        }
        // The panel must sit at least three levels deep under JComponent ancestors. The chooser
        // replaces the container two levels up, inside that container's own parent.
        final JComponent parent = (JComponent)getParent().getParent(),
            grandParent = (JComponent)parent.getParent();
        chooser.setDialogType(JFileChooser.SAVE_DIALOG);
        UiFactory.applyPanelStyle(chooser);
        chooser.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent event) {
                String cmd = event.getActionCommand();

                // Approve and cancel both restore the original container first; only
                // APPROVE_SELECTION then records the chosen file's absolute path.
                grandParent.remove(chooser);
                grandParent.add(parent);
                SwingUtil.refresh(grandParent);

                if (cmd.equals(JFileChooser.APPROVE_SELECTION)) {
                    setLogFile(chooser.getSelectedFile().getAbsolutePath());
                }
            }
        });

        // The swap happens in place, so the chooser shows where the options container was rather
        // than in a separate window.
        grandParent.remove(parent);
        grandParent.add(chooser);
        SwingUtil.refresh(grandParent);
    }

    protected void setLogFile (String file)
    {
        // If ChatLogger.openLog returns false, an empty path is saved instead of the requested
        // one, so this method does not store a path that failed to open.
        if (!ChatLogger.openLog(ctx, file)) {
            file = "";
        }
        ClientConfig.setChatLogFile(file);
        updateLogLabel();
    }

    protected void updateLogLabel ()
    {
        String file = ClientConfig.getChatLogFile();
        // When a7.a accepts the stored path, the field shows the translated m.chat_logging_off
        // text instead of the path.
        if (a7.a(file)) {
            file = UiFactory.clientGeneral.getMessages().b("m.chat_logging_off");
        }
        _logField.setText(file);
    }

    protected YoClientContext ctx;

    /**
     * This field is public and assigned in createDecayPanel; the handler reads its current value
     * on each "chdecay" action.
     */
    public StringValueChooser delayChooser;
    protected JTextField _logField;
}
