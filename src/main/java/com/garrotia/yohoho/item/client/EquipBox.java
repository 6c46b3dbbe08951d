/*
 * The box holding a panel's equipped item: it tells its EquipListener after an accepted drop and
 * refuses drags that come from another equip box.
 */
package com.garrotia.yohoho.item.client;

import com.samskivert.swing.dnd.qj;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Cursor;

public class EquipBox
    extends InventoryItemContainer
{
    /**
     * The owning EquipGroupPanel, which passes itself when it creates the box.
     */
    public EquipListener listener;
    /**
     * Starts false and is set by EquipGroupPanel.setMustEquip once the box exists.
     */
    public boolean mustEquip;

    public EquipBox (YoClientContext ctx, String flavor, EquipListener listener)
    {
        super(ctx, flavor);
        this.listener = listener;
        mustEquip = false;
    }

    protected String getImagePath (boolean isTop)
    {
        return "media/yohoho/world/ui/item/item_box_equip.png";
    }

    protected boolean hasItem ()
    {
        // With mustEquip set, the box reports no item whatever it holds.
        return !mustEquip && super.hasItem();
    }

    public boolean a (Cursor[] cursors, Object[] data)
    {
        // The listener hears only about drops the base class accepted.
        boolean did = super.a(cursors, data);
        if (did) {
            listener.onDropped();
        }
        return did;
    }

    // documentation inherited
    public boolean acceptDrag (qj src)
    {
        // Only InventoryItemContainer sources are taken, and EquipBox is excluded, so items cannot
        // be dragged straight from one equip box into another.
        return super.acceptDrag(src) &&
                (src instanceof InventoryItemContainer) &&
                !(src instanceof EquipBox);
    }
}
