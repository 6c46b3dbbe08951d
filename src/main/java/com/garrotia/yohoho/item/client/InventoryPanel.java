package com.garrotia.yohoho.item.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.dnd.DnDManager;
import com.samskivert.swing.dnd.qd;
import com.samskivert.swing.dnd.qj;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.SetListener;
import com.garrotia.yohoho.client.chat.RequestReporter;
import com.garrotia.yohoho.item.data.BagContainer;
import com.garrotia.yohoho.item.data.BagSet;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.item.data.ItemFilter;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.Iterator;

import javax.swing.JPanel;

/**
 * Lists the items of one bag of a container (a vessel, a building) that match a filter, one
 * {@link InventoryItemPanel} per item, kept in step with the bag. Where allowed, the user's items
 * may be dropped on it to put them into the bag, and (with dragging on) its items dragged to the
 * user's inventory to take them out.
 */
public class InventoryPanel extends JPanel
    implements qj, SetListener
{
    public InventoryPanel (YoClientContext ctx, boolean canTake, boolean canPut,
                           ItemFilter filter, BagContainer container, String bagName)
    {
        super(new c8(c9.b, c9.c, 2, c9.i));
        setOpaque(false);
        _ctx = ctx;
        _canTake = canTake;
        _canPut = canPut;
        _filter = filter;
        _container = container;
        _bagName = bagName;
    }

    /** Sets whether the listed items may be dragged out of the bag. */
    public void setDragging (boolean dragging)
    {
        _dragging = dragging;
    }

    /** Returns true if the user may take the item from the bag through this panel. */
    protected boolean canTake (Item item)
    {
        return _canTake && _dragging && getBag().canTakeItem(_ctx.getUserObject(), item);
    }

    /** Returns true if the user may put the item into the bag through this panel. */
    protected boolean canPut (Item item)
    {
        return _canPut && _filter.matches(item) &&
            getBag().canPutItem(_ctx.getUserObject(), item);
    }

    /** Asks the server to move the item from the bag to the user's inventory. */
    protected void takeItem (Item item)
    {
        getItemService().takeItem(_ctx.getClient(), _container.getOid(), _bagName,
                                  item.getItemId(), new RequestReporter(_ctx, "client.item"));
    }

    // documentation inherited
    public void addNotify ()
    {
        super.addNotify();
        _container.addListener(this);
        if (_canPut) {
            DnDManager.addDropTarget(this, this);
        }
        refill();
    }

    // documentation inherited
    public void removeNotify ()
    {
        _container.removeListener(this);
        if (_canPut) {
            DnDManager.removeDropTarget(this);
        }
        super.removeNotify();
    }

    /** Creates the panel listing one item. */
    protected InventoryItemPanel createItemPanel (Item item)
    {
        return new InventoryItemPanel(item);
    }

    /** Lists the matching items of the bag afresh. */
    protected void refill ()
    {
        removeAll();
        for (Iterator iter = getBag().entries(); iter.hasNext(); ) {
            Item item = (Item)iter.next();
            if (_filter.matches(item)) {
                InventoryItemPanel ipanel = createItemPanel(item);
                ipanel.init(_ctx, this);
                add(ipanel);
            }
        }
        SwingUtil.refresh(this);
    }

    protected BagSet getBag ()
    {
        return _container.getBagSet(_bagName);
    }

    protected ItemService getItemService ()
    {
        return (ItemService)_ctx.getClient().b(ItemService.class);
    }

    // documentation inherited from interface SetListener
    public void entryAdded (EntryAddedEvent event)
    {
        if (event.getName().equals(_bagName)) {
            refill();
        }
    }

    // documentation inherited from interface SetListener
    public void entryUpdated (EntryUpdatedEvent event)
    {
        if (event.getName().equals(_bagName)) {
            refill();
        }
    }

    // documentation inherited from interface SetListener
    public void entryRemoved (EntryRemovedEvent event)
    {
        if (event.getName().equals(_bagName)) {
            refill();
        }
    }

    // documentation inherited from interface qj
    public boolean a (qd source, Object data)
    {
        return (source instanceof InventoryItemContainer) && (data instanceof Item) &&
            canPut((Item)data);
    }

    // documentation inherited from interface qj
    public void b ()
    {
    }

    // documentation inherited from interface qj
    public void b (qd source, Object data)
    {
        getItemService().putItem(_ctx.getClient(), _container.getOid(), _bagName,
                                 ((Item)data).getItemId(), new RequestReporter(_ctx, "client.item"));
    }

    protected YoClientContext _ctx;
    protected boolean _canTake, _canPut, _dragging;
    protected ItemFilter _filter;
    protected BagContainer _container;
    protected String _bagName;
}
