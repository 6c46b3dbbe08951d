/*
 * Builds a bug-report form: an intro label, a subject field capped at 50 characters, a wrapped
 * multi-line description, a status label, and buttons with the "submit" and "cancel" commands. The
 * constructor hands the context and this panel to a ReportBugController. showError writes
 * translated errors into the status label, and focus moves to the subject field when the panel is
 * added to a parent.
 */
package com.garrotia.yohoho.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.kb;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.media.m2;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ReportBugPanel extends kb
{
    public JTextField subjectField;
    public JTextArea descriptionArea;

    public ReportBugPanel (YoClientContext ctx)
    {
        c9 lay = new c8();
        lay.b(c9.c);
        setLayout(lay);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // create the intro text
        add(UiFactory.clientGeneral.createTranslatedLabel(
                "m.report_bug_intro", 1));

        JPanel rowbox = c9.c(c9.c);
        rowbox.setOpaque(false);
        add(rowbox);

        // add the subject label and field, limiting the subject to 50 characters
        rowbox.add(UiFactory.clientGeneral.createTranslatedLabel("m.subject", 1),
            c9.a);
        subjectField = UiFactory.clientGeneral.createTextField("", 1);
        // The validator returns false for any text longer than 50 characters, so a 51st character
        // is refused.
        SwingUtil.setDocumentHelpers(subjectField, new SwingUtil.DocumentValidator() {
            public boolean isValid (String text) {
                return text.length() <= 50;
            }
        }, null);
        rowbox.add(subjectField);

        add(UiFactory.clientGeneral.createTranslatedLabel("m.description", 1),
            c9.a);
        descriptionArea = new JTextArea(3, 40);
        descriptionArea.setFont(UiFactory.getPlainFont(1));
        descriptionArea.setLineWrap(true);
        descriptionArea.setWrapStyleWord(true);
        // The description area is wrapped in the m2 component, with its border removed, before
        // being added.
        JComponent wrapper = new m2(descriptionArea);
        wrapper.setBorder(null);
        add(wrapper);

        // A single space rather than empty text keeps the label one line high before any error
        // appears.
        _status = UiFactory.clientGeneral.createPlainLabel(" ", 0);
        _status.setHorizontalAlignment(SwingConstants.CENTER);
        add(_status);

        // and finally, the action buttons
        rowbox = c9.a();
        rowbox.setOpaque(false);
        add(rowbox);
        rowbox.add(UiFactory.clientGeneral.createButton("m.submit", "submit"));
        rowbox.add(UiFactory.clientGeneral.createButton("m.cancel", "cancel"));

        ((ReportBugController) super.a).init(ctx, this);
    }

    @Override
    public void addNotify ()
    {
        // The superclass call must come first so the panel is connected to its parent before focus
        // is requested.
        super.addNotify();

        subjectField.requestFocus();
    }

    protected void showError (String error)
    {
        // Nothing in this class resets the red colour, so every later status text also shows in
        // red.
        _status.setForeground(Color.red);
        _status.setText(
            UiFactory.clientGeneral.getMessages().c(error));
    }

    protected ah a ()
    {
        // Each call builds a fresh controller; the cast in the constructor relies on it being a
        // ReportBugController.
        return new ReportBugController();
    }

    protected JLabel _status;
}
