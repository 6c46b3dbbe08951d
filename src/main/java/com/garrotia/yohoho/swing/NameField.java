package com.garrotia.yohoho.swing;

import com.samskivert.swing.util.SwingUtil;
import com.garrotia.yohoho.client.chat.ChatCommands;
import com.garrotia.yohoho.data.YoAuthority;

import java.awt.Component;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;

/**
 * A text field to collect names (new names for characters or guilds).
 */
public class NameField extends JTextField
    implements ComboBoxEditor, SwingUtil.DocumentValidator, SwingUtil.DocumentTransformer,
    YoAuthority
{
    /**
     * Initializes a new name field with default (empty) text.
     */
    public NameField ()
    {
        // Twelve columns, matching the 12-letter cap in a.
        super(12);
        SwingUtil.setDocumentHelpers(this, this, this);
    }

    /**
     * a accepts the empty string and short names, so the two-character minimum is checked only
     * here.
     */
    public boolean hasMinimumLength ()
    {
        return (getText().length() >= 2);
    }

    // validates text entered into the document
    public boolean isValid (String content)
    {
        // make sure we don't have too many of the same character in
        // a row
        final int MAX_REPEAT = 2;
        // last starts as a space, which no accepted name contains, so the first letter never
        // counts as a repeat.
        char last = ' ', repeatCount = 0;
        for (int ii=0; ii < content.length(); ii++) {
            char c = Character.toLowerCase(content.charAt(ii));
            if (c == last) {
                repeatCount++;
            } else {
                repeatCount = 0;
                last = c;
            }
    
            // repeatCount counts extra copies, ignoring case: "aa" passes but "aaa" and "Aaa" are
            // rejected. After this check, only ASCII letters are accepted, at most 12 of them.
            if (repeatCount >= MAX_REPEAT) {
                return false;
            }
        }
    
        // make sure the text matches the appropriate pattern
        return content.matches("[a-zA-Z]*") &&
            (content.length() <= 12);
    }

    // transforms text entered into the document
    public String transform (String content)
    {
        return ChatCommands.capitalize(content);
    }

    // implementation of ComboBoxEditor
    public Component getEditorComponent ()
    {
        return this;
    }

    // implementation of ComboBoxEditor
    public Object getItem ()
    {
        return getText();
    }

    // implementation of ComboBoxEditor
    public void setItem (Object anObject)
    {
        // A null item clears the field.
        setText((anObject == null) ? "" : anObject.toString());
    }
}
