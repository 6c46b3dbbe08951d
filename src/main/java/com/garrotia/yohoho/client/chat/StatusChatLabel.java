package com.garrotia.yohoho.client.chat;

import com.garrotia.crowd.chat.client.ChatDisplay;
import com.garrotia.crowd.chat.data.ChatMessage;
import com.garrotia.crowd.chat.data.SystemMessage;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;

/**
 * Shows the most recent system chat message as the text of a status panel.
 */
public class StatusChatLabel extends StatusPanel
    implements ChatDisplay
{
    public StatusChatLabel (YoClientContext ctx)
    {
        super(ctx, "client.general", 0, false, false);
    }

    public void addNotify ()
    {
        super.addNotify();
        // Registers only while the label is in a displayable hierarchy, and unregisters on
        // removal.
        super.context.getChatDirector().addChatDisplay(this);
    }

    public void removeNotify ()
    {
        super.removeNotify();
        super.context.getChatDirector().removeChatDisplay(this);
    }

    /**
     * Set this so that system messages in chat with a differing localtype will be ignored.
     *
     * @param localtype may be null to reset
     */
    public void setLocalType (String localtype)
    {
        _localType = localtype;
    }

    /**
     * Sets the message (a translation key) shown while there is no chat, or null for none.
     */
    public void setHintKey (String hintKey)
    {
        _hintKey = hintKey;
        clear();
    }

    /**
     * Makes the label tall enough for the given number of lines of text.
     */
    public void setLineCount (int lines)
    {
        _lines = lines;
        revalidate();
    }

    /**
     * Shows an error message (a translation key).
     */
    public void displayError (String message)
    {
        showError(message);
    }

    // documentation inherited
    public Dimension getPreferredSize ()
    {
        Dimension size = super.getPreferredSize();
        if (_lines > 0 && getFont() != null) {
            size.height = Math.max(size.height, _lines * getFontMetrics(getFont()).getHeight());
        }
        return size;
    }

    public void clear ()
    {
        if (_hintKey == null) {
            setText("");
        } else {
            showSuccess(_hintKey);
        }
    }

    public void displayMessage (ChatMessage message)
    {
        // With no local type set, messages of every local type are accepted.
        if (_localType != null && !_localType.equals(message.localtype)) {
            return;
        }

        if (message instanceof SystemMessage) {
            setText(message.message);
        } else {
            // Messages that are not system messages are logged and never shown.
            YohohoLog.logDebug("StatusChatLabel received Chat Message other than feedback or system " +
                               "[message=" + message + "].");
        }
    }

    protected String _localType;

    /** The message shown while there is no chat, or null. */
    protected String _hintKey;

    /** The number of lines of text the label makes room for, 0 for any. */
    protected int _lines;
}
