package com.garrotia.yohoho.item.client;

import com.samskivert.swing.dnd.DnDManager;
import com.samskivert.swing.dnd.qd;
import com.samskivert.swing.dnd.qj;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.chat.RequestReporter;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A box of the inventory holding one of the user's items. Its item can be dragged to boxes of
 * the same flavor (which rearranges them, or equips the item when dropped on an equip box) and
 * to panels that take inventory items (a wager, a rack). A view showing the item elsewhere can
 * follow it through {@link #setItemView}. A trashable box offers to trash its item on a right
 * click, unless the item vetoes it.
 */
public class InventoryItemContainer extends DragItemBox
    implements qj
{
    public InventoryItemContainer (YoClientContext ctx, String flavor)
    {
        super(ctx);
        _flavor = flavor;
        addMouseListener(new MouseAdapter() {
            public void mousePressed (MouseEvent e) {
                maybeOfferTrash(e);
            }
            public void mouseReleased (MouseEvent e) {
                maybeOfferTrash(e);
            }
        });
    }

    /** Sets the view that follows this box's item, or null for none. */
    public void setItemView (ItemActionListener view)
    {
        _view = view;
    }

    /** Sets whether the item in this box may be trashed from it. */
    public void setTrashable (boolean trashable)
    {
        _trashable = trashable;
    }

    /** Returns true if the item in this box may be offered for trashing. */
    protected boolean canTrash ()
    {
        return _trashable && item != null && !item.vetoTrash(context.getUserObject());
    }

    // documentation inherited
    public void setItem (Item newItem)
    {
        Item olditem = item;
        super.setItem(newItem);
        if (_view == null) {
            return;
        }
        if (newItem == null || olditem == null || !newItem.getKey().equals(olditem.getKey())) {
            // the item the view follows has left this box
            ItemActionListener view = _view;
            _view = null;
            view.itemRemoved();
        } else {
            _view.updateItem(this);
        }
    }

    // documentation inherited
    public void copyStateTo (ItemBox box)
    {
        super.copyStateTo(box);
        if (box instanceof InventoryItemContainer) {
            // the views follow their items into the other box
            InventoryItemContainer other = (InventoryItemContainer)box;
            ItemActionListener view = _view;
            _view = other._view;
            other._view = view;
            if (_view != null) {
                _view.updateItem(this);
            }
            if (other._view != null) {
                other._view.updateItem(other);
            }
        }
    }

    // documentation inherited
    public void addNotify ()
    {
        super.addNotify();
        DnDManager.addDropTarget((qj)this, this, false);
    }

    // documentation inherited
    public void removeNotify ()
    {
        DnDManager.removeDropTarget(this);
        super.removeNotify();
    }

    // documentation inherited from interface qd
    public boolean a (qj target)
    {
        return acceptDrag(target);
    }

    /**
     * Returns true if this box's item may be dropped on the target: on a box of the inventory
     * only when it has our flavor.
     */
    public boolean acceptDrag (qj target)
    {
        return !(target instanceof InventoryItemContainer) ||
            _flavor.equals(((InventoryItemContainer)target)._flavor);
    }

    // documentation inherited from interface qj
    public boolean a (qd source, Object data)
    {
        boolean allow = (source != this) && (source instanceof InventoryItemContainer) &&
            ((InventoryItemContainer)source).acceptDrag(this);
        setHighlighted(allow);
        return allow;
    }

    // documentation inherited from interface qj
    public void b ()
    {
        setHighlighted(false);
    }

    // documentation inherited from interface qj
    public void b (qd source, Object data)
    {
        setHighlighted(false);
        InventoryItemContainer src = (InventoryItemContainer)source;
        if (this instanceof EquipBox) {
            // equip the dropped item in place of ours
            ((EquipBox)this).listener.onEquipChange(src.getItem(), getItem());
        } else if (src instanceof EquipBox) {
            // take off the equipped item, putting on ours (if any)
            ((EquipBox)src).listener.onEquipChange(getItem(), src.getItem());
        } else {
            // rearrange the two boxes
            src.copyStateTo(this);
        }
    }

    /** Pops up the trash menu on a popup trigger over a trashable item. */
    protected void maybeOfferTrash (MouseEvent e)
    {
        if (!e.isPopupTrigger() || !canTrash()) {
            return;
        }
        final int itemId = item.getItemId();
        JPopupMenu menu = new JPopupMenu();
        JMenuItem trash = new JMenuItem(UiFactory.clientGeneral.getMessages().c("m.trash_item"));
        trash.addActionListener(ae -> ((ItemService)context.getClient().b(ItemService.class)).
            trashItem(context.getClient(), itemId, new RequestReporter(context, "client.item")));
        menu.add(trash);
        menu.show(this, e.getX(), e.getY());
    }

    /** The flavor of items this box holds. */
    protected String _flavor;

    /** The view following our item, if any. */
    protected ItemActionListener _view;

    /** Whether our item may be trashed from this box. */
    protected boolean _trashable = true;
}
