// Stand-in for the obfuscated samskivert ControlledPanel: a panel that creates the controller for actions posted within it.
package com.samskivert.swing;

import javax.swing.JPanel;

public class kb extends JPanel implements ControllerProvider
{
    public kb () {
        a = a();
        if (a != null) {
            a.setControlledPanel(this);
        }
    }

    /** Creates this panel's controller; a panel without one leaves actions to the panels above it. */
    protected Controller a () { return createController(); }

    /** The same factory under its other name, which some panels override instead. */
    protected Controller createController () { return null; }

    public Controller getController () { return a; }

    public Controller a;
}
