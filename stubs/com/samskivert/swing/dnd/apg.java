// Stand-in for the obfuscated samskivert AutoscrollingDropTarget: a drop target that scrolls when a drag nears its edges.
package com.samskivert.swing.dnd;

import java.awt.Dimension;

public interface apg extends qj, AutoscrollingDropTarget
{
    /** The width and height of the edge bands that scroll. */
    Dimension a ();

    default Dimension getAutoscrollBorders () { return a(); }
}
