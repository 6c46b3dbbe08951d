package com.garrotia.yohoho.item.client;

import com.samskivert.swing.dnd.DnDManager;
import com.samskivert.swing.dnd.qd;
import com.samskivert.swing.dnd.qj;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.yohoho.client.CursorFactory;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Cursor;

/**
 * An item box that is draggable.
 */
public abstract class DragItemBox extends ItemBox
    implements qd
{
    /**
     * Construct a drag item box.
     */
    public DragItemBox (YoClientContext ctx)
    {
        super(ctx);
    }

    // documentation inherited
    public void addNotify ()
    {
        super.addNotify();

        // setup drag and drop
        DnDManager.addDragSource(this, this, false);
    }

    // documentation inherited
    public void removeNotify ()
    {
        DnDManager.removeDragSource(this);

        super.removeNotify();
    }

    // documentation inherited
    protected void itemChanged (Item olditem, Item newitem)
    {
        super.itemChanged(olditem, newitem);

        // The drag cursor shows only while the box holds an item; a null cursor falls back to the
        // parent's cursor.
        setCursor(hasItem() ? CursorFactory.getCursor(1) : null);
    }

    /**
     * Is there an item?
     */
    protected boolean hasItem ()
    {
        return (item != null);
    }

    // documentation inherited from interface
    public boolean a (
        Cursor[] cursors, Object[] data)
    {
        // Refuse to start a drag from an empty box, or before dragEnableTime has passed.
        if (!hasItem() || !isDragReady()) {
            return false;
        }
        // create a cursor from the image
        cursors[0] = cursors[1] =
            SwingUtil.createImageCursor(image.c());
        // The dragged payload is the item itself.
        data[0] = item;
        return true;
    }

    // documentation inherited from interface
    public boolean a (qj event)
    {
        return true;
    }

    // documentation inherited from interface
    public void b (qj event)
    {
        // do nothing
    }

    /**
     * Is it time to re-enable dragging?
     */
    public static boolean isDragReady ()
    {
        // This is a strict comparison against a shared static time. It starts at 0, so dragging is
        // allowed until something sets it.
        return dragEnableTime < System.currentTimeMillis();
    }

    /**
     * This is shared by every drag box, so setting it holds off dragging everywhere.
     */
    protected static long dragEnableTime;
}
