// Stand-in for the obfuscated samskivert ScrollablePanel.
package com.samskivert.swing;

import java.awt.LayoutManager;

public class qg extends ScrollablePanel
{
    public qg () { }

    public qg (LayoutManager layout) { super(layout); }

    public void a (boolean tracksWidth) { setTracksViewportWidth(tracksWidth); }

    public void a (int unitScroll) { setUnitScrollIncrement(unitScroll); }
}
