package com.garrotia.yohoho.client.chat;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.garrotia.crowd.chat.client.d1;
import com.garrotia.crowd.chat.data.ChatMessage;
import com.garrotia.crowd.chat.data.SystemMessage;
import com.garrotia.crowd.chat.data.TellFeedbackMessage;
import com.garrotia.crowd.chat.data.UserMessage;
import com.garrotia.media.m2;
import com.garrotia.media.sound.bek;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.client.ClientSounds;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Displays chat in a scrolling text area.
 */
public class ChatPanel extends JPanel
    implements d1
{
    /**
     * Registers as a chat display and builds a read-only text pane inside a scroller. The scroll
     * increments are taken from the text pane.
     */
    public ChatPanel (YoClientContext ctx)
    {
        super();

        _ctx = ctx;

        // register ourselves as a chat display
        ctx.getChatDirector().a(this);

        // create our layout
        c9 cgl = new c8(
            c9.c);
        cgl.b(c9.c);
        setLayout(cgl);

        // create our text pane
        _pane = new JTextPane();
        _pane.setEditable(false);

        // create our scroll pane
        m2 scrolly = new m2(_pane);
        scrolly.setBorder(null);
        add(scrolly);
        // The increments come from the text pane for the current view rectangle, so paging follows
        // the pane's own line and page sizes. The 1 is SwingConstants.VERTICAL.
        scrolly.setVerticalScrollBar(_scrolly = new KeyNavScrollBar(ctx) {
            public int getUnitIncrement (int direction) {
                return _pane.getScrollableUnitIncrement(
                    scrolly.getViewport().getViewRect(), 1, direction);
            }
            public int getBlockIncrement (int direction) {
                return _pane.getScrollableBlockIncrement(
                    scrolly.getViewport().getViewRect(), 1, direction);
            }
        });

        // maintain the scroll position
        _pane.addComponentListener(new ComponentAdapter() {
            public void componentResized (ComponentEvent evt) {
                // Every resize reapplies the saved position, or pins to the bottom.
                restoreScroll();
            }
        });

        // create our chat styles
        createStyles(_pane);
    }

    // documentation inherited
    public void addNotify ()
    {
        super.addNotify();
        // -1 means "stick to the bottom", so a newly shown panel opens at the latest text.
        _scrollPos = -1;
        restoreScroll();
    }

    /**
     * Maintains scroll position when the display panel resizes or appends new text.
     */
    protected void restoreScroll ()
    {
        // A _scrollPos of -1 sends the bar to its maximum. Any other value is restored as is.
        _scrolly.setValue(
            _scrollPos == -1 ? _scrolly.getMaximum() : _scrollPos);

        // The next append samples the position before it inserts text.
        _scrollPending = true; // see appendTextParts() for an explanation
    }

    /**
     * Creates styles that will be used by our chat text pane.
     */
    protected void createStyles (JTextPane pane)
    {
        _textStyle = createStyle(pane, "text", new Color(0, 0, 55));
        _speakStyle = createStyle(pane, "speak", new Color(0,88,171));
        _tellStyle = createStyle(pane, "tell", new Color(0,138,73));
        _shoutStyle = createStyle(pane, "shout", new Color(102,45,145));
        _fbStyle = createStyle(pane, "feedback", new Color(0, 82, 62));
        _sysStyle = createStyle(pane, "system", new Color(190,0,0));
    }

    /**
     * Helper function for {@link #createStyles}.
     */
    protected Style createStyle (JTextPane pane, String name, Color acolor)
    {
        StyleContext sctx = StyleContext.getDefaultStyleContext();
        Style defstyle = sctx.getStyle(StyleContext.DEFAULT_STYLE);
        Style style = pane.addStyle(name, defstyle);
        StyleConstants.setForeground(style, acolor);
        return style;
    }

    // documentation inherited from interface d1
    public void clear ()
    {
        // _scrollPos is left unchanged here. The next restore reuses it.
        _pane.setText("");
    }

    // documentation inherited from interface d1
    public void a (ChatMessage message)
    {
        // Attention level 1 uses the feedback style. Every other level uses the system style, and
        // level 2 also plays a sound. Unknown types are only logged.
        if (message instanceof UserMessage) {
            appendUserMessage((UserMessage) message);

        } else if (message instanceof SystemMessage) {
            SystemMessage sysmsg = (SystemMessage)message;
            if(sysmsg.attentionLevel == 1) {
                appendText(message.message, _fbStyle);

            }else {
                appendText(message.message, _sysStyle);

                // attention level 2 also plays a sound
                if (sysmsg.attentionLevel == 2) {
                    _ctx.getSoundManager().a(bek.a, ClientSounds.PACKAGE_PATH, "attention");
                }
            }
        } else if (message instanceof TellFeedbackMessage) {
            appendText(message.message, _fbStyle);

        } else {
            YohohoLog.logDebug("ChatPanel received unknown message type [message=" + message + "].");
        }
    }

    /**
     * A helper function for {@link #a(ChatMessage)}.
     */
    protected void appendUserMessage (UserMessage msg)
    {
        String format = "m.speak_format";
        boolean quotes = true;
        Style style = _speakStyle;

        String localtype = msg.localtype;
        // In userChat, mode 0 is a tell. Any other mode uses that mode's format.
        if (localtype.equals("userChat")) {
            if (msg.mode != 0) {
                // The mode indexes modeNames directly, and a mode past the array end throws. For
                // example, mode 3 gives "m.shout_format".
                format = "m." + ChatModes.modeNames[msg.mode] + "_format";
            } else {
                format = "m.tell_format";
                style = _tellStyle;

                // only remember tellers whose names are a capital letter
                // followed by one to eleven lower case letters
                if (msg.speaker.matches("^[A-Z][a-z]{1,11}$")) {
                    ChatCommands.rememberTell(msg.speaker);
                }
            }

        } else if (localtype.equals("placeChat") ||
                   localtype.equals("clusterChat") ||
                   localtype.equals("crewChat") ||
                   localtype.equals("jcrewChat") ||
                   localtype.equals("vesselChat")) {
            if (msg.mode != 0) {
                format = "m." + ChatModes.modeNames[msg.mode] + "_format";
            }

            // Mode 2 (emote) drops the quotes. Mode 3 (shout) uses the shout style, and mode 4
            // (broadcast) uses the system style.
            switch (msg.mode) {
            case 2: quotes = false; break;
            case 3:  style = _shoutStyle; break;
            case 4: {
                style = _sysStyle;
                break;
            }
            }
        }

        String text = msg.message;
        if (quotes) {
            text = "\"" + text + "\"";
        }
        // The leading space separates the message from the formatted speaker part. For example, hi
        // becomes ` "hi"`.
        text = " " + text;

        // The speaker part is drawn in the mode style and the message in _textStyle.
        appendTextParts(translate(MessageBundle.b(format, msg.speaker)), style, text, _textStyle);
    }

    /**
     * Translate a message.
     */
    protected String translate (String msg)
    {
        // If no bundle is found, the untranslated key is returned.
        MessageBundle bundle = _ctx.getFontManager().a("client.general");
        if (bundle != null) {
            msg = bundle.c(msg);
        }
        return msg;
    }

    /**
     * Helper function to actually append the text to the log pane.
     */
    protected void appendText (String text, Style style)
    {
        appendTextParts(text, style, null, null);
    }

    /**
     * Helper function to actually append the text to the log pane.
     */
    protected void appendTextParts (String text, Style style, String text2, Style style2)
    {
        // if a scroll restore is pending, record whether we're at the bottom
        // of the document (so that we can restore the scroll position after
        // adding the text to the document)
        if (_scrollPending) {
            // Only an exact match counts as the bottom. One unit above it saves the numeric
            // position instead.
            int value = _scrolly.getValue();
            if ((value + _scrolly.getVisibleAmount() == _scrolly.getMaximum())) {
                _scrollPos = -1;
            } else {
                _scrollPos = value;
            }
            // The position is sampled once per restore, so later appends keep the first sample.
            _scrollPending = false;
        }

        // This is captured before the newline prefix, so the log never gets the separator.
        String toLog = text;
        Document doc = _pane.getDocument();
        try {
            int length = doc.getLength();
            // The newline goes only between entries, so the document never starts with a blank
            // line.
            if (length > 0) {
                text = "\n" + text;
            }
            doc.insertString(length, text, style);

            // optionally append some trailing data
            if (text2 != null) {
                // This inserts at the new end, after the first part.
                doc.insertString(doc.getLength(), text2, style2);
                toLog += text2;
            }
        } catch (BadLocationException ble) {
            YohohoLog.logDebug("Unable to insert text!? [error=" + ble + "].");
        }

        // The message is logged even when the insert failed.
        ChatLogger.logMessage(toLog);
    }

    /** A reference to our client context. */
    protected YoClientContext _ctx;

    /** Last scroll position in the scroll pane. */
    protected int _scrollPos;

    /** If we're waiting to figure out if we need to save our scroll position. */
    protected boolean _scrollPending;

    /** The component used to render the log text. */
    protected JTextPane _pane;

    /** The vertical scroller. */
    protected JScrollBar _scrolly;

    /** Chat styles. */
    protected Style _textStyle, _speakStyle, _shoutStyle, _tellStyle, _sysStyle, _fbStyle;
}
