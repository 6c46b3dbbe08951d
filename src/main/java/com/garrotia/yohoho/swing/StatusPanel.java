package com.garrotia.yohoho.swing;

import com.samskivert.swing.gh;
import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.b3$1;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A JPanel with a label under the hood takes strings passed in by
 * action listeners and shows them in the label. For actions that have
 * not yet provided localized strings, {@link #setText(String)} can be used
 * directly so they need not be translated.
 */
public class StatusPanel extends JPanel
    implements AdminMarshaller$1
{
    /**
     * Constructs a StatusPanel with the given translation bundle for
     * messages.
     */
    public StatusPanel (YoClientContext context, String bundle)
    {
        // Defaults are font size 1, no horizontal constraint and alerts enabled.
        this(context, bundle, 1);
    }
    
    /**
     * Constructs a StatusPanel with the given translation bundle for
     * messages and the given font size.
     */
    public StatusPanel (YoClientContext context, String bundle, int fontSize)
    {
        this(context, bundle, fontSize, false);
    }
    
    /**
     * Constructs a StatusPanel with the given translation bundle for
     * messages, the given font size, and layout preference.
     */
    public StatusPanel (
        YoClientContext context, String bundle, int fontSize, boolean constrainHoriz)
    {
        this(context, bundle, fontSize, constrainHoriz, true);
    }
    
    /**
     * Constructs a StatusPanel with the given translation, font size,
     * layout, and the option of enabling or disabling alerts.
     */
    public StatusPanel (
        YoClientContext context, String bundle, int fontSize,
        boolean constrainHoriz, boolean useAlert)
    {
        setLayout(new BorderLayout());

        _context = this.context = context;
        _bundle = bundle;
        
        if (useAlert) {
            // The blinking alert icon is created only when useAlert is set, so _alert may be null.
            _alert = new BlinkingLabel(false);
            add(_alert, BorderLayout.WEST);
        }
        
        _label = UiFactory.clientGeneral.createText("", fontSize);
        add(_label, BorderLayout.CENTER);
        
        if (constrainHoriz) {
            // Only when constrainHoriz is set does the label get constraints (0, 0); otherwise it
            // keeps its defaults.
            setLabelConstraints(0, 0);
        }
    }
    
    /**
     * Sets the constraints to be used by the main text label.
     */
    public void setLabelConstraints (int hConstraint, int vConstraint)
    {
        _label.a(hConstraint, vConstraint);
    }
    
    /**
     * Set the alignment of our label.
     */
    public void setAlignment (int alignment)
    {
        _label.a(alignment);
    }
    
    /**
     * Returns a new listener which will set the StatusPanel's text to the
     * given <code>message</code> on success, and to the server-provided
     * error message on error.
     */
    public b3$1 createResponseListener (final String message)
    {
        // Both outcomes are translated through this panel's bundle; failures also blink the alert.
        return new b3$1() {
            public void requestProcessed () {
                showSuccess(message);
            }
            public void requestFailed (String cause) {
                showError(cause);
            }
        };
    }
    
    /**
     * Displays a success message with localization.
     */
    public void showSuccess (String msg)
    {
        showMessageInBundle(_bundle, msg);
    }
    
    /**
     * Displays an error message with localization.
     */
    public void showError (String msg)
    {
        // Errors take the alert path, so they also blink the alert icon if there is one.
        showAlertInBundle(_bundle, msg);
    }
    
    /**
     * Shows a single message from the specified message bundle.
     */
    public void showMessageInBundle (String bundle, String msg)
    {
        // Uses the given bundle, not the panel's own.
        setText(_context.translate(bundle, msg));
    }
    
    /**
     * Shows a single alert message from the specified message bundle.
     */
    public void showAlertInBundle (String bundle, String msg)
    {
        showAlert(_context.translate(bundle, msg));
    }
    
    /**
     * Sets this status label to the given text. This method is intended
     * to be used when a label is already localized or no support is
     * needed.
     */
    public void setText (String msg)
    {
        // Replaces the text without touching the alert icon.
        _label.a(msg);
    }
    
    /**
     * Shows a single alert.
     *
     * @param msg the alert message, already localized
     */
    public void showAlert (String msg)
    {
        // The text is set first, then the alert icon, when present, blinks for two seconds.
        setText(msg);
        if (_alert != null) {
            _alert.blink(2000L);
        }
    }
    
    // implementation of AdminMarshaller$1
    public void requestFailed (String cause)
    {
        // Handled the same way as the failure case of createResponseListener: translated through
        // the panel's bundle and shown as an alert.
        showError(cause);
    }
    
    protected YoClientContext _context, context;
    protected String _bundle;
    
    protected BlinkingLabel _alert;
    protected gh _label;
}
