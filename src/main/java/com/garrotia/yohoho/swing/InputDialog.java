package com.garrotia.yohoho.swing;

import com.samskivert.swing.util.SwingUtil;
import com.samskivert.util.StringUtil;
import com.garrotia.yohoho.client.ConfirmationCallback;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * Used to show a dialog with a text entry box and "ok" and "cancel"
 * buttons.
 */
public class InputDialog extends OptionDialog
    implements SwingUtil.DocumentValidator
{
    /**
     * Creates an input dialog showing the supplied text above a text
     * field prefilled with the default text, if any.
     */
    public InputDialog (
        YoClientContext ctx, String text, String defaultText, int maxChars,
        ConfirmationCallback listener)
    {
        // Always built with the default ok and cancel buttons.
        super(ctx, listener);

        this.maxLength = maxChars;

        textField = new JTextField(10);
        SwingUtil.setDocumentHelpers(textField, this, null);
        if (!StringUtil.a(defaultText)) {
            textField.setText(defaultText);
        }

        setMessage(new Object[] { text, textField });
        setMessageType(QUESTION_MESSAGE);

        // pressing enter in the text field confirms the dialog
        textField.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                // Enter confirms by setting the ok label as the value. The parent's listener then
                // reports code 0 with the field's text.
                InputDialog.this.setValue(InputDialog.this.okText);
            }
        });
    }

    /** Accepts text no longer than our maximum length. */
    public boolean isValid (String text)
    {
        // With maxLength 10, 10 characters are accepted and 11 rejected.
        return text.length() <= maxLength;
    }

    // documentation inherited
    public void addNotify ()
    {
        super.addNotify();
        // Focus is requested after super.addNotify, once the field belongs to a displayable
        // hierarchy.
        textField.requestFocus();
    }

    // documentation inherited
    protected Object getResult ()
    {
        // The text is returned as typed; an empty field gives an empty string.
        return textField.getText();
    }

    /** Maximum number of characters. */
    protected int maxLength;

    /** The text field used to enter the text. */
    protected JTextField textField;
}
