/*
 * Shows the player's clothing as five slot sub-panels (hat, torso, legs, feet, familiar), each an
 * AttireSlotPanel with its own equip box and item rows. An incoming item is classified through the
 * attire director: articles for the other sex, or of an unknown type, are refused so the caller
 * can place them elsewhere, and a familiar makes the familiar slot visible. activate must run
 * before items are routed, because it stores the user object that slotFor reads and registers for
 * changes to its "attire" field. Each such change makes every slot reconcile its equip box with
 * what the user now wears. reset unregisters that listener, empties every slot and collapses the
 * group.
 */
package com.garrotia.yohoho.item.client;

import com.samskivert.util.Tuple;
import com.garrotia.presents.dobj.AttributeChangeListener;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ElementUpdateListener;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.yohoho.attire.data.Article;
import com.garrotia.yohoho.attire.data.AttireConstants;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.item.ItemLog;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.JPanel;

public class AttireGroupPanel extends ItemGroupPanel
        implements AttributeChangeListener, ElementUpdateListener,
                   AttireConstants
{
    public AttireGroupPanel (YoClientContext ctx)
    {
        // The label key is translated through "client.general" by the ItemGroupPanel constructor.
        super(ctx, "genericflavor", "m.attire");
    }

    // documentation inherited
    protected void buildContent (JPanel inner)
    {
        // Torso and legs slots get mustEquip true, which makes their EquipBox.hasItem return false
        // whatever the box holds.
        hatSlot = addSlot(inner, "attire.hat", "m.attire.hat", false);
        torsoSlot = addSlot(inner, "attire.torso", "m.attire.torso", true);
        legsSlot = addSlot(inner, "attire.legs", "m.attire.legs", true);
        feetSlot = addSlot(inner, "attire.feet", "m.attire.feet", false);
        familiarSlot = addSlot(inner, "attire.familiar", "m.attire.familiar", false);
    }

    /**
     * The slot's layout is built inside setMustEquip, which calls build() before writing to the
     * equip box, so the slot is usable only after this method returns.
     */
    protected AttireSlotPanel addSlot (JPanel inner, String flavor, String label, boolean mustEquip)
    {
        AttireSlotPanel panel;
        panel = new AttireSlotPanel(_ctx, flavor, label);
        inner.add(panel);
        panel.setMustEquip(mustEquip);
        return panel;
    }

    // documentation inherited
    public void setCollapsed (boolean nv)
    {
        super.setCollapsed(nv);
        // The null check covers calls made before buildContent has created the slots; expanding
        // leaves each slot as it was, and only collapsing is passed down to them.
        if (nv && hatSlot != null) {
            hatSlot.setCollapsed(true);
            torsoSlot.setCollapsed(true);
            legsSlot.setCollapsed(true);
            feetSlot.setCollapsed(true);
            familiarSlot.setCollapsed(true);
        }
    }

    // documentation inherited
    public void activate ()
    {
        super.activate();
        // The familiar slot is taken out of the content on every activation and comes back only
        // when slotFor receives a familiar item.
        hideSlot(familiarSlot);
        setCollapsed(false);
        // The reference is kept so that reset unregisters from the same object this listener was
        // added to.
        _user = _ctx.getUserObject();
        _user.addListener(this);
    }

    // documentation inherited from interface AttributeChangeListener
    public void attributeChanged (AttributeChangedEvent event)
    {
        // Only a wholesale change of the "attire" field matters here; other user fields are
        // ignored.
        if ("attire".equals(event.getName())) {
            ItemLog.logInfo("Attire changed [event=" + event + "].");
            refreshSlots();
        }
    }

    // documentation inherited from interface ElementUpdateListener
    public void elementUpdated (ElementUpdatedEvent event)
    {
        // A change to a single element of "attire" is handled the same way as a change to the
        // whole field.
        if ("attire".equals(event.getName())) {
            ItemLog.logInfo("Attire changed [event=" + event + "].");
            refreshSlots();
        }
    }

    // documentation inherited
    public void compact ()
    {
        // Replaces the base compact, which works on the group's own rows, with a compact of each
        // slot's rows.
        hatSlot.compact();
        torsoSlot.compact();
        legsSlot.compact();
        feetSlot.compact();
        familiarSlot.compact();
    }

    /**
     * Each slot checks whether its equipped item is still worn and, if not, moves the newly worn
     * item into its equip box.
     */
    protected void refreshSlots ()
    {
        hatSlot.onEquipChanged();
        torsoSlot.onEquipChanged();
        legsSlot.onEquipChanged();
        feetSlot.onEquipChanged();
        familiarSlot.onEquipChanged();
    }

    /**
     * Returns false when slotFor refuses the article; InventoryPanel2.routeItem then puts it in
     * the generic group.
     */
    public boolean addItem (Item item)
    {
        ItemGroupPanel panel = slotFor(item);
        return (panel == null) ? false : panel.addItem(item);
    }

    public boolean updateItem (Item item)
    {
        ItemGroupPanel panel = slotFor(item);
        return (panel == null) ? false : panel.updateItem(item);
    }

    /**
     * The short-circuit stops at the first slot that held the key, so later slots are not
     * searched.
     */
    public boolean removeItem (Object itemKey)
    {
        return hatSlot.removeItem(itemKey) ||
            torsoSlot.removeItem(itemKey) ||
            legsSlot.removeItem(itemKey) ||
            feetSlot.removeItem(itemKey) ||
            familiarSlot.removeItem(itemKey);
    }

    /**
     * Begin afresh.
     */
    public void reset ()
    {
        // _user is null if reset runs before activate or runs twice in a row.
        if (_user != null) {
            _user.removeListener(this);
            _user = null;
        }

        hatSlot.reset();
        torsoSlot.reset();
        legsSlot.reset();
        feetSlot.reset();
        familiarSlot.reset();

        // The slots exist by now, so collapsing the group collapses each slot as well.
        setCollapsed(true);
    }

    /**
     * classifyArticle returns a tuple of sex and slot type, compared by identity with the
     * AttireConstants values; a MALE article for a female user returns null, while a value that is
     * neither MALE nor FEMALE passes both checks. Requires _user to be set by activate.
     */
    protected ItemGroupPanel slotFor (Item item)
    {
        Article article = (Article)item;
        Tuple tup = _ctx.getAttireDirector().classifyArticle(article);
        Object maleFemale = tup.left;
        Object type = tup.right;
        boolean isMale = _user.isMale();
        if (((maleFemale == MALE) && !isMale) ||
            ((maleFemale == FEMALE) && isMale)) {
            return null;
        }
        if (type == HAT) {
            return hatSlot;
        } else if (type == TORSO) {
            return torsoSlot;
        } else if (type == LEGS) {
            return legsSlot;
        } else if (type == FEET) {
            return feetSlot;
        } else if (type == FAMILIAR) {
            // Routing a familiar has the side effect of putting the familiar slot back on screen.
            showSlot(familiarSlot);
            return familiarSlot;
        }
        return null;
    }

    /**
     * The getParent check lets hideSlot and showSlot be called repeatedly without removing or
     * adding twice.
     */
    protected void hideSlot (AttireSlotPanel extra)
    {
        if (extra.getParent() != null) {
            getContent().remove(extra);
        }
    }

    protected void showSlot (AttireSlotPanel extra)
    {
        if (extra.getParent() == null) {
            getContent().add(extra);
        }
    }

    protected AttireSlotPanel hatSlot;
    protected AttireSlotPanel torsoSlot;
    protected AttireSlotPanel legsSlot;
    protected AttireSlotPanel feetSlot;
    protected AttireSlotPanel familiarSlot;

    protected YoUserObject _user;
}
