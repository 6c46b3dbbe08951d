// Stand-in for the obfuscated samskivert DragSource; its default methods let the served DnDManager drive it.
package com.samskivert.swing.dnd;

import java.awt.Cursor;

public interface qd extends DragSource
{
    /** Starts a drag, filling in the cursors (allowed, refused) and the dragged data; false refuses. */
    boolean a (Cursor[] cursors, Object[] data);

    /** Whether the source lets its data drop on the target. */
    boolean a (qj target);

    /** Called once the data dropped on the target. */
    void b (qj target);

    default boolean startDrag (Cursor[] cursors, Object[] data) { return a(cursors, data); }

    default boolean checkDrop (DropTarget target) { return a((qj)target); }

    default void dragCompleted (DropTarget target) { b((qj)target); }
}
