package com.garrotia.yohoho.swing;

import com.garrotia.yohoho.client.ConfirmationCallback;
import com.garrotia.yohoho.data.YoService;
import com.garrotia.yohoho.util.YoClientContext;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;

/**
 * Shows a dialog up with either a "ok" or a "cancel", and gives
 * notification about the results.
 */
public class OptionDialog extends JOptionPane
    implements YoService
{
    /**
     * Constructor that creates a dialog with the default ok and cancel
     * buttons.
     */
    public OptionDialog (YoClientContext ctx, ConfirmationCallback listener)
    {
        this(ctx, listener, "m.ok", "m.cancel");
    }

    /**
     * Constructor that takes the ok and cancel labels. A null ok label
     * creates a dialog with only a cancel button.
     */
    public OptionDialog (
        YoClientContext ctx, ConfirmationCallback listener,
        String okLabel, String cancelLabel)
    {
        super();

        // save things off
        context = ctx;
        this.listener = listener;

        // set up our button labels
        cancelText = context.xlate("client.general", cancelLabel);
        // With no ok label, cancel is the only button, so every choice reports a cancel.
        if (okLabel != null) {
            okText = context.xlate("client.general", okLabel);
            setOptions(new Object[] { okText, cancelText });
            setOptionType(YES_NO_OPTION);
        } else {
            setOptions(new Object[] { cancelText });
            // -1 is JOptionPane.DEFAULT_OPTION. The options array set above still supplies the
            // single button.
            setOptionType(-1);
        }
        // Cancel is the initially selected button.
        setInitialValue(cancelText);

        // register our action listener
        addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange (PropertyChangeEvent e) {
                String prop = e.getPropertyName();
                // Only value changes on this pane, and only while it is showing, are handled.
                if (isShowing() && (e.getSource() == OptionDialog.this) &&
                    (prop.equals(VALUE_PROPERTY) ||
                     prop.equals(INPUT_VALUE_PROPERTY))) {
                    Object value = getValue();
                    // Resetting the value below fires this listener again with
                    // UNINITIALIZED_VALUE; this check ends that second call.
                    if (value == UNINITIALIZED_VALUE) {
                        return;
                    }
                    // The reset lets a later press of the same button change the value again and
                    // be reported.
                    setValue(UNINITIALIZED_VALUE);

                    // release the dialog
                    releaseDialog();

                    // and pass on to listener
                    if (value.equals(okText)) {
                        // Only a value equal to the ok label confirms, with code 0. Cancel or any
                        // other value reports code 1 and no result.
                        OptionDialog.this.listener.resultPosted(
                            0, getResult());
                    } else {
                        // cancelled dialogs report no result
                        OptionDialog.this.listener.resultPosted(
                            1, null);
                    }
                }
            }
        });
    }

    /**
     * Release the lock on the modal dialog.
     */
    protected void releaseDialog ()
    {
        context.getWorldPanel().hideDialog();
    }

    /**
     * Called to determine what to report as the result of the dialog box
     * being confirmed; null by default. This method will ONLY be called
     * when the dialog is exited in a "confirmed" style.
     */
    protected Object getResult ()
    {
        return null;
    }

    /** Our listener. */
    protected ConfirmationCallback listener;

    /** The translated button labels. */
    protected String okText;
    protected String cancelText;

    /** The context. */
    protected YoClientContext context;
}
