package com.garrotia.yohoho.client;

import javax.swing.JComponent;

/**
 * Used to talk with the handlers of dialog stuff.
 */
public interface DialogHandler
{
    /**
     * Reports whether the zone display is ready.
     */
    public boolean isZoneReady ();

    /**
     * Shows the specified dialog.
     *
     * @return true if we were able to show the dialog.
     */
    public boolean showDialog (String title, JComponent dialog);

    /**
     * Hides any displayed dialog.
     */
    public void hideDialog ();
}
