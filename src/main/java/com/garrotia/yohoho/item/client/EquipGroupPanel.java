/*
 * Adds to an item group a trigger row holding a description text area and an equip box, so the
 * worn item sits beside the rows of unworn ones. Items reported as worn by the subclass's isWorn
 * go to the equip box, while updates and removals check the equip box's key before falling back to
 * the rows. onEquipChanged runs after the worn state changes elsewhere: it searches the rows for
 * the newly worn item or an empty box and hands that box to the equip box's copyStateTo, then
 * refreshes the description and compacts. Subclasses supply isWorn and the EquipListener's
 * onEquipChange.
 */
package com.garrotia.yohoho.item.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.item.ItemLog;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public abstract class EquipGroupPanel
    extends ItemGroupPanel
    implements EquipListener
{
    public EquipGroupPanel (YoClientContext ctx, String flavor, String label)
    {
        super(ctx, flavor, label);
    }

    /**
     * Builds this panel and sets whether its equip box must always
     * hold an item.
     */
    public void setMustEquip (boolean mustEquip)
    {
        // super.build() is named explicitly so that a subclass overriding build to call
        // setMustEquip, as SwordGroupPanel does, cannot recurse; the panel must not be built a
        // second time as well.
        super.build();

        // equipBox is created during the build, so this line must come after it.
        equipBox.mustEquip = mustEquip;
    }

    /**
     * Subclasses tell us whether the item passed in is currently being
     * worn.
     */
    protected abstract boolean isWorn (int itemId);

    // documentation inherited
    protected JPanel createContent (YoClientContext ctx)
    {
        JPanel inner = super.createContent(ctx);
        // Drops the etched border that ItemGroupPanel.createContent adds.
        inner.setBorder(null);
        return inner;
    }

    // documentation inherited
    protected JPanel createTriggerRow (
        YoClientContext ctx, AbstractButton trigger)
    {
        c8 layout = new c8(c9.c, c9.c, 0, c9.i);
        JPanel vpan = new JPanel(layout);
        vpan.setOpaque(false);

        descriptionArea = new JTextArea();
        descriptionArea.setFont(UiFactory.getPlainFont(1));
        descriptionArea.setOpaque(false);
        descriptionArea.setEditable(false);
        descriptionArea.setLineWrap(true);
        descriptionArea.setWrapStyleWord(true);
        // Removing the drop target keeps drags from landing in the text area.
        descriptionArea.setDropTarget(null);
        descriptionArea.setForeground(UIManager.getColor("AttireSubgroup.text"));
        // Sized so that the trigger and text stack to one box height; with a 40x40 box and a
        // 15-pixel trigger the area is 68 by 25.
        descriptionArea.setPreferredSize(
            new Dimension((ItemBox.boxSize.width-6)*2,
                          ItemBox.boxSize.height - trigger.getPreferredSize().height));

        vpan.add(trigger, c9.a);
        vpan.add(descriptionArea);
        vpan.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 6));

        // The equip box shares this panel's flavor and reports back to this panel.
        equipBox = new EquipBox(ctx, _flavor, this);
        equipBox.setTrashable(false);

        JPanel row = createRowPanel();
        row.add(vpan);
        row.add(equipBox, c9.a);
        return row;
    }

    // documentation inherited
    public boolean addItem (Item item)
    {
        // A worn item takes the equip box and no row box, so _nextfree is not advanced.
        if (isWorn(item.getItemId())) {
            setItem(item);
            return true;
        }
        return super.addItem(item);
    }

    // documentation inherited
    public boolean updateItem (Item item)
    {
        if (item.getKey().equals(equipBox.getItemKey())) {
            setItem(item);
            return true;
        }
        return super.updateItem(item);
    }

    // documentation inherited
    public boolean removeItem (Object itemKey)
    {
        if (itemKey.equals(equipBox.getItemKey())) {
            setItem(null);
            return true;
        }
        return super.removeItem(itemKey);
    }

    // documentation inherited
    public void reset ()
    {
        // The equip box and description are cleared first; the base reset then empties the rows.
        setItem(null);
        super.reset();
    }

    // documentation inherited from interface EquipListener
    public void onDropped ()
    {
        // nothing by default.
    }

    protected void setItem (Item item)
    {
        equipBox.setItem(item);
        updateDescription();
    }

    protected void updateDescription ()
    {
        // update the description text area.
        Item item = equipBox.getItem();
        String desc;
        if (item == null) {
            desc = "";
        } else {
            // Everything from the first '(' onward is cut from the looked-up name and the rest
            // trimmed, so "Cutlass (fine)" shows as "Cutlass".
            desc = UiFactory.clientGeneral.getMessages().c(item.getName());
            int dex = desc.indexOf('(');
            if (dex != -1) {
                desc = desc.substring(0, dex).trim();
            }
        }
        descriptionArea.setText(desc);
    }

    protected void onEquipChanged ()
    {
        Item wasEquipped = equipBox.getItem();
        // Nothing to do while the equipped item is still worn.
        if (wasEquipped != null && isWorn(wasEquipped.getItemId())) {
            ItemLog.logInfo("user still wearing " + wasEquipped + ", endcheck");
            return;

        } else {

            // find what they did put on then
            ItemBox box = null;
            Item worn = null;
            // The bound is inclusive so the loop can pass the last box: with 3 full row boxes,
            // none worn, and an item in the equip box, ii reaches 3, a row is added, and box 3 is
            // the empty box picked.
            for (int ii=0; ii <= _containers.size(); ii++) {
                if (ii == _containers.size()) {
                    // With an empty equip box and no worn item found among the rows, nothing
                    // changed.
                    if (wasEquipped == null) {
                        ItemLog.logInfo("User didn't change equip, endcheck.");
                        return;
                    }
                    addRow();
                }

                box = (ItemBox)_containers.get(ii);
                worn = box.getItem();
                // The search stops at the first empty box or the first box holding a worn item.
                if (worn == null || isWorn(worn.getItemId())) {
                    break;
                }
            }

            ItemLog.logInfo("User removed " + wasEquipped + ", put on " + worn);

            // Both null means the loop stopped on an empty box while the equip box was already
            // empty, so there is nothing to move.
            if (worn != null || wasEquipped != null) {
                equipBox.copyStateTo(box);
                updateDescription();
                compact();
            }
        }
    }

    protected EquipBox equipBox;
    protected JTextArea descriptionArea;
}
