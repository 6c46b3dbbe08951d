// Stand-in for the obfuscated samskivert DropTarget; its default methods let the served DnDManager drive it.
package com.samskivert.swing.dnd;

import java.awt.Point;

public interface qj extends DropTarget
{
    /** Whether the target takes the data hovering over it. */
    boolean a (qd source, Object data);

    /** Called when the drag leaves the target without dropping. */
    void b ();

    /** Called when the data drops on the target. */
    void b (qd source, Object data);

    default boolean checkDrop (DragSource source, Object data) { return a((qd)source, data); }

    default void noDrop () { b(); }

    default void dropCompleted (DragSource source, Object data, Point pos) { b((qd)source, data); }
}
