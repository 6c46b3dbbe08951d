package com.garrotia.yohoho.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.kb;
import com.garrotia.media.sound.bek;
import com.garrotia.util.a8;
import com.garrotia.yohoho.swing.CloseButton;
import com.garrotia.yohoho.swing.RuleLine;
import com.garrotia.yohoho.swing.StyledChatPane;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * This is the base class for all panels which are capable of being
 * displayed in the attention panel.
 */
public abstract class AttentionPanel extends kb
{
    /**
     * Closes the panel on the "close" command, which the close button sends. Any other command
     * returns false and is left to other handlers.
     */
    public class AttentionController extends ah
    {
        // documentation inherited
        public boolean handleAction (ActionEvent action)
        {
            if (action.getActionCommand().equals("close")) {
                hideAttention();
                return true;
            }

            return false;
        }
    }

    /**
     * The constructor does not build the UI. Subclasses call buildUI once their own fields are
     * set, because it calls the abstract getTitle and getText.
     */
    public AttentionPanel (YoClientContext ctx, a8 data)
    {
        // save things off for later
        context = ctx;
        this.data = data;

        c9 gl = new c8(c9.b);
        gl.b(c9.c);
        setLayout(gl);
        setBackground(UIManager.getColor("AttentionPanel.background"));

        // play our notification sound if requested
        if (playsSound()) {
            // playsSound runs from this constructor, before subclass fields are initialised, so an
            // override must not rely on them.
            context.getSoundManager().a(
                bek.a, ClientSounds.SOUND_PACKAGE, "attention");
        }
    }

    public void addNotify ()
    {
        super.addNotify();

        // This is deferred until the current event has finished, after the panel has been added.
        // It brings the top-left corner into view.
        EventQueue.invokeLater(new Runnable() {
            public void run () {
                scrollRectToVisible(new Rectangle(0, 0, 1, 1));
            }
        });
    }

    /**
     * Displays us in the attention panel.
     */
    public void showAttention ()
    {
        context.getWorldPanel().addInfoItem(this);
    }

    /**
     * Removes us from the attention panel.
     */
    public void hideAttention ()
    {
        context.getWorldPanel().removeInfoItem(this);
    }

    /**
     * Returns true if this panel should be removed in favor of the supplied
     * panel, false if the two should coexist.
     */
    public boolean shouldReplace (AttentionPanel other)
    {
        // By default panels coexist. AttentionListPanel.removeReplaced asks each existing panel
        // this about a newcomer.
        return false;
    }

    /**
     * Once everything has been set up, this method can be called to build
     * the panel using the provided title, text and extra components.
     */
    protected void buildUI ()
    {
        // make sure we have a black border
        setBorder(BorderFactory.createLineBorder(Color.black));

        // set up our title
        JComponent title = createTitle(getTitle());
        applyTextColor(title);
        title.setFont(getTitleFont());
        addTitle(title);

        // create the panel that will contain our text; we need a few
        // extra bits around the edges
        c9 gl = new c8(c9.b);
        gl.b(c9.c);
        textPanel = new JPanel(gl);
        textPanel.setOpaque(false);
        textPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        // textPanel must exist before addExtras runs, since extras and spacers go into it.
        // bodyPanel is created after addExtras, so extras cannot use it.
        add(textPanel);

        // set up the text for this panel
        String text = getText();
        // With null text no text area is added, but the empty text panel stays.
        if (text != null) {
            textPanel.add(createTextArea(text));
        }

        // add any extra body component
        addExtras();

        // create the panel that will contain any extra components
        bodyPanel = new JPanel(new db());
        bodyPanel.setBorder(BorderFactory.createEmptyBorder(0,2,2,2));
        bodyPanel.setOpaque(false);
        add(bodyPanel);
    }

    /**
     * Creates the title component with the specified text.
     */
    protected JComponent createTitle (String text)
    {
        return UiFactory.clientGeneral.createCenteredText(text, 1);
    }

    /**
     * Adds the specified title component to us, with any requested
     * formatting.
     */
    protected void addTitle (JComponent title)
    {
        // we want to embed our text area in a panel so that we can
        // place the close button where relevant
        JPanel box = new JPanel(new BorderLayout());
        box.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        box.setBackground(UIManager.getColor("AttentionPanel.titleBackground"));
        // The close button sits in the top-right corner. Its "close" command is handled by
        // AttentionController.
        if (hasCloseButton()) {
            JPanel xbox = new JPanel(new BorderLayout());
            xbox.setOpaque(false);
            box.add(xbox, BorderLayout.EAST);
            xbox.add(new CloseButton(context, "close"), BorderLayout.NORTH);
        }
        box.add(title, BorderLayout.CENTER);
        add(box);
    }

    /**
     * Adds a divider line to the end of our text panel
     */
    protected void addTextSpacer ()
    {
        addSpacer(textPanel);
    }

    /**
     * Adds a divider line to the end of the given panel.
     */
    protected void addSpacer (JPanel panel)
    {
        panel.add(new RuleLine(UIManager.getColor("AttentionPanel.text")));
    }

    /**
     * Returns the title of this attention message.
     */
    protected abstract String getTitle ();

    /**
     * Returns the text to appear on the panel or null if there should be
     * no text.
     */
    protected abstract String getText ();

    /**
     * Returns true if we should show a close button on our title.
     */
    protected boolean hasCloseButton ()
    {
        return false;
    }

    /**
     * Returns true if we should play our notification sound when added to
     * the message panel.
     */
    protected boolean playsSound ()
    {
        return false;
    }

    /**
     * Subclasses should override this method if they wish to add extra
     * textAreas to the end of the text panel
     */
    protected void addExtras ()
    {
    }

    /**
     * Creates a basic text area for use with attention panels.
     */
    protected StyledChatPane createContent ()
    {
        StyledChatPane taf =
            UiFactory.createTextArea(0);
        applyTextColor(taf);
        return taf;
    }

    protected JTextArea createTextArea (String text)
    {
        // The text area is read-only and see-through, and it wraps at word boundaries.
        JTextArea ta = new JTextArea(text);
        ta.setOpaque(false);
        ta.setEditable(false);
        ta.setLineWrap(true);
        ta.setWrapStyleWord(true);
        applyTextColor(ta);
        return ta;
    }

    /**
     * Sets the text color of the supplied component to the color for
     * normal text.
     */
    protected void applyTextColor (JComponent component)
    {
        component.setForeground(UIManager.getColor("AttentionPanel.text"));
    }

    protected static Font getTitleFont ()
    {
        // The font is built once and shared by all panels: the bold form of plain font 1 at the
        // same size.
        if (_titleFont == null) {
            UiFactory ui = UiFactory.clientGeneral;
            Font font = UiFactory.getPlainFont(1);
            _titleFont = font.deriveFont(Font.BOLD, font.getSize());
        }
        return _titleFont;
    }

    protected YoClientContext context;
    protected a8 data;
    protected JPanel bodyPanel, textPanel;

    protected static Font _titleFont;
}
