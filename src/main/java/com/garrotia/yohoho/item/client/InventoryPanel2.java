/*
 * Scrollable inventory pane that stacks one group panel per item class: attire, swords, maps and a
 * generic group registered under Item. On logon it listens to the client object and loads the
 * inventory by activating every group, routing each inventory entry and compacting each group.
 * Later "inventory" set events add, remove or update single items, and a wholesale "inventory"
 * change clears and reloads everything. An item is routed by walking its class's superclass chain
 * to the first mapped group; if that group refuses it, it goes to the generic group.
 */
package com.garrotia.yohoho.item.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.dnd.DnDManager;
import com.samskivert.swing.dnd.apg;
import com.samskivert.swing.dnd.qd;
import com.samskivert.swing.ScrollablePanel;
import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.c4;
import com.garrotia.presents.dobj.AttributeChangeListener;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.SetListener;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.item.ItemLog;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.UIManager;

public class InventoryPanel2
    extends ScrollablePanel
    implements c4, AttributeChangeListener, SetListener, apg
{
    public InventoryPanel2 (YoClientContext ctx)
    {
        _ctx = ctx;
        setTracksViewportWidth(true);

        _ctx.getClient().a(this);

        c9 gl = new c8(c9.b, c9.c, 5, c9.i);
        gl.b(c9.g);
        setLayout(gl);
        setBorder(BorderFactory.createEmptyBorder(2, 1, 2, 0));
        setBackground(UIManager.getColor("InventoryPanel.background"));

        // Class objects are looked up once and cached in the static fields; the addGroup order is
        // the order the panels appear on screen.
        addGroup(_articleClass == null ? (_articleClass = classForName("com.garrotia.yohoho.attire.data.Article")) : _articleClass, new AttireGroupPanel(_ctx));
        addGroup(_swordClass == null ? (_swordClass = classForName("com.garrotia.yohoho.item.data.Sword")) : _swordClass, new SwordGroupPanel(_ctx));
        addGroup(_mapClass == null ? (_mapClass = classForName("com.garrotia.yohoho.sea.navi.data.Map")) : _mapClass, new MapGroupPanel(_ctx));
        // Kept apart from the map as the target for items that no specific group accepts.
        _genericGroup = new ItemGroupPanel(_ctx, "genericflavor", "m.misc");
        // Mapping Item itself lets findGroupFor fall back to the generic group for any subclass
        // that has no group of its own.
        addGroup(_itemClass == null ? (_itemClass = classForName("com.garrotia.yohoho.item.data.Item")) : _itemClass, _genericGroup);
    }

    public void addNotify ()
    {
        super.addNotify();
        // Registration is tied to addNotify and removeNotify so the panel is a drop target only
        // while it is on screen.
        DnDManager.addDropTarget(this, this, false);
    }

    public void removeNotify ()
    {
        DnDManager.removeDropTarget(this);
        super.removeNotify();
    }

    public Dimension a ()
    {
        return new Dimension(0, 100);
    }

    public boolean a (qd src, Object data)
    {
        // Accepts only sources that implement DraggableItemListener.
        return (src instanceof DraggableItemListener);
    }

    public void b ()
    {
    }

    public void b (qd src, Object data)
    {
    }

    protected void addGroup (Class itemclazz, ItemGroupPanel panel)
    {
        // Each group is built before it is added and mapped, so its rows exist when items arrive.
        panel.build();
        add(panel);
        _groups.put(itemclazz, panel);
    }

    // documentation inherited
    public void clientDidLogon (Client client)
    {
        client.i().addListener(this);
        // The listener is added before loading, so inventory events after this point reach the
        // panel.
        reloadInventory();
    }

    // documentation inherited
    public void clientObjectDidChange (Client client)
    {
        // An object change is treated as logoff then logon: unregister from the old object and
        // clear, then register with the new one and reload.
        clientDidLogoff(client);
        clientDidLogon(client);
    }

    // documentation inherited
    public void clientDidLogoff (Client client)
    {
        client.i().removeListener(this);
        clearGroups();
    }

    /**
     * Populate the inventory stuff.
     */
    protected void reloadInventory ()
    {
        // fill in any items in the inventory
        Iterator iter = getGroups();
        // Groups are activated before any item is routed, because AttireGroupPanel.slotFor needs
        // the user object stored by activate.
        while (iter.hasNext()) {
            ((ItemGroupPanel)iter.next()).activate();
        }

        YoUserObject userobj = _ctx.getUserObject();
        iter = userobj.inventory.entries();
        while (iter.hasNext()) {
            Item item = (Item) iter.next();
            routeItem(item);
        }

        // last but not least, compact each group
        iter = getGroups();
        // Compacting once after the bulk load trims any rows left empty.
        while (iter.hasNext()) {
            ((ItemGroupPanel)iter.next()).compact();
        }
    }

    /**
     * Remove all the items and such.
     */
    protected void clearGroups ()
    {
        Iterator iter = getGroups();
        while (iter.hasNext()) {
            ((ItemGroupPanel)iter.next()).reset();
        }
    }

    // documentation inherited from interface AttributeChangeListener
    public void attributeChanged (AttributeChangedEvent event)
    {
        if (event.getName().equals("inventory")) {
            // Clearing first resets every group, so the reload starts from empty groups.
            clearGroups();
            reloadInventory();
        }
    }

    // documentation inherited from interface SetListener
    public void entryAdded (EntryAddedEvent event)
    {
        String name = event.getName();

        if (name.equals("inventory")) {
            Item item = (Item) event.getEntry();
            // Only the group that took the item is compacted.
            routeItem(item).compact();
        }
    }

    // documentation inherited from interface SetListener
    public void entryRemoved (EntryRemovedEvent event)
    {
        if (event.getName().equals("inventory")) {
            Object key = event.getKey();
            // The first group that reports removing the key ends the search; otherwise a warning
            // is logged.
            Iterator iter = _groups.values().iterator();
            while (iter.hasNext()) {
                if (((ItemGroupPanel)iter.next()).removeItem(key)) {
                    return;
                }
            }

            ItemLog.logWarning("Couldn't find removed inventory entry [key=" + key + "].");
        }
    }

    // documentation inherited from interface SetListener
    public void entryUpdated (EntryUpdatedEvent event)
    {
        if (event.getName().equals("inventory")) {
            Item inewv = (Item) event.getEntry();
            ItemGroupPanel group = findGroupFor(inewv);
            // Falls back to the generic group when the class's group lacks the item, as with
            // attire that AttireGroupPanel refused at add time.
            if (group == null || !group.updateItem(inewv)) {
                _genericGroup.updateItem(inewv);
            }
        }
    }

    protected ItemGroupPanel routeItem (Item item)
    {
        ItemGroupPanel group = findGroupFor(item);
        // A group can refuse an item, as AttireGroupPanel does for the other sex's articles, and
        // the generic group then takes it.
        if (group != null && group.addItem(item)) {
            return group;
        } else {
            _genericGroup.addItem(item);
            return _genericGroup;
        }
    }

    /**
     * Walks from the item's own class up through its superclasses, returning the first mapped
     * group, so a subclass with no entry of its own lands in the nearest mapped ancestor's group.
     */
    protected ItemGroupPanel findGroupFor (Item item)
    {
        Class clazz = item.getClass();
        do {
            ItemGroupPanel group = (ItemGroupPanel)_groups.get(clazz);
            if (group != null) {
                return group;
            }
            clazz = clazz.getSuperclass();
        } while (clazz != null);
        return null;
    }

    protected Iterator getGroups ()
    {
        // Copying the map's values into a set means a panel mapped under several keys is visited
        // once; the iteration order is unspecified.
        return new HashSet(_groups.values()).iterator();
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError.
     */
    static Class classForName (String classname)
    {
        try {
            return Class.forName(classname);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    protected YoClientContext _ctx;

    /**
     * Maps an item Class to the ItemGroupPanel that shows it.
     */
    protected HashMap _groups = new HashMap();
    protected ItemGroupPanel _genericGroup;

    /**
     * Static caches filled on the first constructor call and reused by later instances.
     */
    static Class _articleClass;
    static Class _swordClass;
    static Class _mapClass;
    static Class _itemClass;
}
