// Stand-in for the engine's simulator client frame interface: the frame provides the controller of the actions posted within it.
package com.garrotia.micasa.simulator.client;

import com.samskivert.swing.Controller;
import com.samskivert.swing.ControllerProvider;
import com.samskivert.swing.ah;

public interface f extends ControllerProvider
{
    /** Returns the controller of the actions posted within the frame. */
    ah getActionHandler ();

    default Controller getController () { return getActionHandler(); }
}
