/*
 * Equip group for swords, where the worn sword is the one whose id matches the user object's sword
 * field and the group is always built with mustEquip set. Between activate and reset it listens
 * for "sword" attribute changes and reruns onEquipChanged to move the newly worn sword into the
 * equip box. Equip requests go to the item service's equipSword, while a removal with nothing to
 * put on in its place is ignored.
 */
package com.garrotia.yohoho.item.client;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.dobj.AttributeChangeListener;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.yohoho.client.chat.RequestReporter;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.BorderFactory;
import javax.swing.UIManager;

public class SwordGroupPanel
    extends EquipGroupPanel
{
    public SwordGroupPanel (YoClientContext ctx)
    {
        super(ctx, "sword", "m.swords");

        setOpaque(true);
        setBackground(UIManager.getColor("AttireSubgroup.background"));
        setBorder(BorderFactory.createEtchedBorder());
    }

    // documentation inherited
    public void build ()
    {
        // we must always equip something..
        super.setMustEquip(true);
    }

    // documentation inherited
    public void activate ()
    {
        super.activate();

        // The listener added here is removed in reset, from the context's user object at that
        // time.
        _ctx.getUserObject().addListener(_swordListener);
    }

    // documentation inherited
    public void reset ()
    {
        super.reset();

        _ctx.getUserObject().removeListener(_swordListener);
    }

    // documentation inherited
    protected boolean isWorn (int itemId)
    {
        // Worn means the id equals the user object's sword field.
        return _ctx.getUserObject().sword == itemId;
    }

    // documentation inherited
    public void onEquipChange (Item toEquip, Item toRemove)
    {
        // A request that only takes a sword off sends nothing.
        if (toEquip == null) {
            return;
        }

        Client client = _ctx.getClient();
        // The ItemService Class object is cached in _itemServiceClass after its first lookup.
        ItemService itemsvc = (ItemService)client.b(_itemServiceClass == null ? (_itemServiceClass = classForName("com.garrotia.yohoho.item.client.ItemService")) : _itemServiceClass);
        // Nothing changes on screen here; the equip box moves only when the "sword" attribute
        // change reaches _swordListener.
        itemsvc.equipSword(_ctx.getClient(), toEquip.getItemId(), new RequestReporter(_ctx, "client.general"));
    }

    static Class classForName (String classname)
    {
        try {
            return Class.forName(classname);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    protected AttributeChangeListener _swordListener = new AttributeChangeListener() {
        // documentation inherited from AttributeChangeListener
        public void attributeChanged (AttributeChangedEvent ae)
        {
            // Only the "sword" attribute triggers a reconcile of the equip box.
            if ("sword".equals(ae.getName())) {
                onEquipChanged();
            }
        }
    };

    static Class _itemServiceClass;
}
