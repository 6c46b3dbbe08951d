package com.garrotia.yohoho.swing;

import com.garrotia.yohoho.client.ConfirmationCallback;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;

import org.apache.commons.lang.s5;

/**
 * Miscellaneous functions for creating modal-ish dialogs.
 */
public class Dialogs
{
    /**
     * Shows a simple message box to the user.
     */
    public static boolean showMessage (
        YoClientContext ctx, String title, String msg,
        ConfirmationCallback listener)
    {
        // If this check fails, nothing is shown, the callback is never called, and false is
        // returned.
        if (!ctx.getWorldPanel().canShowDialog()) {
            return false;
        }
        OptionDialog dialog = new OptionDialog(ctx, listener);
        setDialogMessage(dialog, msg);
        dialog.setMessageType(dialog.QUESTION_MESSAGE);
        ctx.getWorldPanel().showDialog(title, dialog);
        return true;
    }

    /**
     * Shows a message box that displays choices from among a list.
     */
    public static boolean showChoice (
        YoClientContext ctx, String title, String message, Object[] items,
        Object initvalue, final ConfirmationCallback listener)
    {
        if (!ctx.getWorldPanel().canShowDialog()) {
            return false;
        }
        // Confirming reports the chosen item instead of null.
        OptionDialog dialog = new OptionDialog(ctx, listener) {
            /** Report the selected value as the result. */
            protected Object getResult () { return getInputValue(); }
        };
        setDialogMessage(dialog, message);
        dialog.setMessageType(dialog.QUESTION_MESSAGE);
        dialog.setSelectionValues(items);
        dialog.setInitialSelectionValue(initvalue);
        ctx.getWorldPanel().showDialog(title, dialog);
        return true;
    }

    /**
     * Shows the text input dialog to the user.
     */
    public static boolean showTextInput (
        YoClientContext ctx, String title, String message, int maxchars,
        ConfirmationCallback listener)
    {
        // Starts with an empty text field.
        return showTextInputWithDefault(
                   ctx, title, message, "", maxchars, listener);
    }

    /**
     * Shows the text input dialog to the user, with a default value in
     * the text field.
     */
    public static boolean showTextInputWithDefault (
        YoClientContext ctx, String title, String message, String dval,
        int maxchars, ConfirmationCallback listener)
    {
        if (!ctx.getWorldPanel().canShowDialog()) {
            return false;
        }
        message = s5.a(message, "\n", 60);
        ctx.getWorldPanel().showDialog(
            title, new InputDialog(ctx, message, dval, maxchars, listener));
        return true;
    }

    /**
     * Set the message for the specified OptionDialog to the specified
     * text, nicely word-wrapped.
     */
    public static void setDialogMessage (OptionDialog dialog, String text)
    {
        dialog.setMessage(new Object[]{ s5.a(text, "\n", 60) });
    }

    /**
     * Centers the surrogate dialog on its parent.
     */
    public static void centerOn (JFrame parent, JInternalFrame surrogate)
    {
        Dimension psize = parent.getSize();
        Dimension d = surrogate.getSize();

        // An 800x600 parent and a 200x100 dialog give (300, 250). A dialog larger than its parent
        // gets negative coordinates.
        surrogate.setLocation((psize.width - d.width)/2,
                              (psize.height - d.height)/2);
    }

    /**
     * Centers the specified dialog on its parent, adds it to the parent's
     * popup layer and displays it.
     */
    public static void showCentered (JFrame parent, JInternalFrame dialog)
    {
        // Centered before being added, so it first appears in place. The popup layer keeps it
        // above the frame's normal content.
        centerOn(parent, dialog);
        parent.getLayeredPane().add(dialog, JLayeredPane.POPUP_LAYER);
        dialog.setVisible(true);
    }
}
