package com.garrotia.yohoho.money.client;

import com.samskivert.util.a7;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ez;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.money.data.PurseOwner;
import com.garrotia.yohoho.money.MoneyLog;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Displays the contents of a purse.
 */
public class PurseLabel extends MoneyLabel
    implements ez
{
    /**
     * Constructs a PurseLabel for the specified purse attribute of the
     * given purse owner and populates it with the amount in that purse.
     */
    public PurseLabel (PurseOwner po, String purseName)
    {
        this(po, purseName, false);
    }

    /**
     * Constructs an in-hand PurseLabel for the local user's purse and populates it.
     */
    public PurseLabel (YoClientContext ctx)
    {
        this(ctx.getUserObject(), "purse", true);
    }

    /**
     * Constructs a purse label for the given purse owner and purse attribute.
     */
    protected PurseLabel (PurseOwner po, String purseName, boolean inHand)
    {
        super(inHand);
        purseManager = po;
        this.purseName = purseName;

        // Populates the label at construction without blinking, so a balance shows before the
        // label is ever displayed.
        checkBalance(false);
    }
    
    public void setShowAlerts(boolean alert)
    {
        showAlerts = alert;
    }

    // from MoneyLabel
    public void addNotify ()
    {
        super.addNotify();
        if (purseManager != null) {
            purseManager.addListener(this);
        } else {
            MoneyLog.warning("Sumbitch! PurseLabel has no purse object " +
                "and we done got showed [pname=" + purseName + ", class=" + 
                a7.d(this) + "].");
        }
        // Re-reads the balance on display because changes made while not listening were missed. It
        // does not blink, since this is not a live change.
        checkBalance(false);
    }

    // from MoneyLabel
    public void removeNotify ()
    {
        super.removeNotify();
        if (purseManager != null) {
            purseManager.removeListener(this);
        }
    }

    // documentation inherited from interface
    public void attributeChanged (AttributeChangedEvent event)
    {
        // Only changes to our purse attribute refresh the label. Other attributes of the same
        // owner are ignored.
        if (event.getName().equals(purseName)) {
            checkBalance(showAlerts);
        }
    }

    /**
     * Updates the displayed amount from the purse attribute, blinking
     * when the amount was set and alerts are wanted.
     */
    protected void checkBalance (boolean showAlerts)
    {
        Purse purse = purseManager.getPurse(purseName);
        // With no purse under that name, the amount already displayed stays as it is.
        if (purse == null) {
            return;
        }
        // Blinks for 2500 ms only when setAmount returns true and alerts were requested.
        if (setAmount(purse.eights))
        {
            if (showAlerts) {
                blink(2500L);
            }
        }
    }
    
    /**
     * Off by default, so purse changes update the amount silently until setShowAlerts(true) is
     * called.
     */
    protected boolean showAlerts = false;

    /** The object owning the purse. */
    protected PurseOwner purseManager;

    /** The purse attribute containing the funds. */
    protected String purseName;
}
