package com.garrotia.yohoho.swing;

import com.garrotia.yohoho.YohohoLog;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * A text pane for displaying chat text including attributed
 * ranges such as headers, actor names, error messages, etc.
 */
public class StyledChatPane extends JTextPane
{
    /**
     * Create a simple chat pane with predefined styles for normal
     * elements of scrolling text conversations.
     */
    public StyledChatPane ()
    {
        StyleContext sctx = StyleContext.getDefaultStyleContext();

        // add some styles to the document style
        Style defstyle = sctx.getStyle(StyleContext.DEFAULT_STYLE);

        // appendMessage looks styles up by these names. "normal" adds no attributes but must exist
        // because the separating newlines use it.
        Style style = addStyle("header", defstyle);
        StyleConstants.setBold(style, true);

        style = addStyle("entry", defstyle);
        StyleConstants.setUnderline(style, true);

        // placeholder, default style
        style = addStyle("normal", defstyle);
    }

    /**
     * Appends the message to the pane's document using the style with
     * the given name, preceded by a newline if requested and the document
     * is not empty.
     */
    public void appendMessage (String message, String style, boolean newline)
    {
        Document doc = getDocument();
        try {
            // Only the names added in the constructor are defined by this class.
            Style s = getStyle(style);

            int dlength = doc.getLength();
            // No leading newline is added for the first message in an empty document.
            if (newline && (dlength > 0)) {
                doc.insertString(dlength, "\n", getStyle("normal"));
            }

            // The length is read again because the newline insertion changed it.
            doc.insertString(doc.getLength(), message, s);

        } catch (BadLocationException ble) {
            // A failed insertion is logged at debug level and the message is dropped.
            YohohoLog.logDebug(
                "Unable to insert text!? [text=" + message +
                ", style=" + style + ", error=" + ble + "].");
        }
    }
}
