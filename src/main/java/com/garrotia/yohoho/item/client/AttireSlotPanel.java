/*
 * One clothing slot: it tells worn items apart by asking the user object, turns equip requests
 * into wear or remove calls on the attire director, and expands when something is dropped on it.
 */
package com.garrotia.yohoho.item.client;

import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.JButton;
import javax.swing.UIManager;

public class AttireSlotPanel
    extends EquipGroupPanel
{
    public AttireSlotPanel (YoClientContext ctx, String flavor, String label)
    {
        super(ctx, flavor, label);

        setBackground(UIManager.getColor("AttireSubgroup.background"));
    }

    // documentation inherited
    protected boolean isWorn (int itemId)
    {
        // Reads the context's current user object on each call rather than a stored one.
        return _ctx.getUserObject().isWearing(itemId);
    }

    // documentation inherited
    protected JButton createTrigger (YoClientContext ctx, String label)
    {
        return UiFactory.clientGeneral.createPanelButton(label);
    }

    // documentation inherited
    public void onEquipChange (Item toEquip, Item toRemove)
    {
        // When both items are given only the wear call is made; the remove call is sent only when
        // there is nothing to put on.
        if (toEquip != null) {
            _ctx.getAttireDirector().wearArticle(toEquip.getItemId());
        } else if (toRemove != null) {
            _ctx.getAttireDirector().removeArticle(toRemove.getItemId());
        }
    }

    // documentation inherited
    public void onDropped ()
    {
        // EquipBox calls this after an accepted drop, so a drop always leaves the slot expanded.
        setCollapsed(false);
    }

    // documentation inherited
    public void setCollapsed (boolean nv)
    {
        super.setCollapsed(nv);
        // Only the slot built with flavor "attire.hat" does this, and it does so on every
        // expansion, including the one triggered by onDropped.
        if (!nv && _flavor.equals("attire.hat")) {
            _ctx.setLevel(2);
        }
    }
}
