package com.garrotia.yohoho.sea.vessel.data;

import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.DSet;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.item.data.BagSet;
import com.garrotia.yohoho.item.data.BagContainer;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.money.data.PurseOwner;
import com.garrotia.yohoho.sea.battle.data.ActionCache;
import com.garrotia.yohoho.sea.data.SeaState;

/**
 * A vessel is a game object and a distributed object in its own right.
 */
public class VesselObject extends DObject
    implements BagContainer, PurseOwner
{
    /** The field name of the <code>vesselId</code> field. */
    public static final String VESSEL_ID = "vesselId";

    /** The field name of the <code>hiring</code> field. */
    public static final String HIRING = "hiring";

    /** The field name of the <code>damage</code> field. */
    public static final String DAMAGE = "damage";

    /** The field name of the <code>bilgeLevel</code> field. */
    public static final String BILGE_LEVEL = "bilgeLevel";

    /** The field name of the <code>state</code> field. */
    public static final String STATE = "state";

    /** The field name of the <code>recon</code> field. */
    public static final String RECON = "recon";

    /** The field name of the <code>island</code> field. */
    public static final String ISLAND = "island";

    /** The field name of the <code>portId</code> field. */
    public static final String PORT_ID = "portId";

    /** The field name of the <code>inventory</code> field. */
    public static final String INVENTORY = "inventory";

    /** The field name of the <code>purse</code> field. */
    public static final String PURSE = "purse";

    /** The field name of the <code>storeOid</code> field. */
    public static final String STORE_OID = "storeOid";

    /** The field name of the <code>neighbors</code> field. */
    public static final String NEIGHBORS = "neighbors";

    /** The field name of the <code>targetId</code> field. */
    public static final String TARGET_ID = "targetId";

    /** The field name of the <code>pursuers</code> field. */
    public static final String PURSUERS = "pursuers";

    /** The field name of the <code>cannons</code> field. */
    public static final String CANNONS = "cannons";

    /** The field name of the <code>battleOid</code> field. */
    public static final String BATTLE_OID = "battleOid";

    /** The field name of the <code>battleHand</code> field. */
    public static final String BATTLE_HAND = "battleHand";

    /** The field name of the <code>battleCache</code> field. */
    public static final String BATTLE_CACHE = "battleCache";

    /** The highest possible damage value. */
    public static final short DAMAGE_MAX = (short)10000;

    /** The highest possible bilge level. */
    public static final short BILGE_MAX = (short)10000;

    /** The unique id of this vessel. */
    public int vesselId;

    /** Whether or not this vessel is hiring. */
    public boolean hiring;

    /** The vessel's amount of damage. */
    public float damage;

    /** The vessel's bilge level. */
    public float bilgeLevel;

    /** The vessel's state. @see SeaState */
    public SeaState state;

    /** Information on the vessel. */
    public VesselRecon recon;

    /** Summary of the last port visited. */
    public IslandSummary island;

    /** The id of the port at which we are docked, or -1. */
    public int portId = -1;

    /** The vessel's goods inventory. */
    public BagSet inventory;

    /** The vessel's treasury. */
    public Purse purse;

    /** The oid of the vessel's store. */
    public int storeOid;

    /** The vessels that are near this vessel. */
    public NeighborSet neighbors = new NeighborSet();

    /** The target of a pursuit. */
    public int targetId;

    /** The information about pursuers of this vessel. */
    public DSet pursuers = new DSet();

    /** The vessel's cannons. */
    public Cannon[] cannons;

    /** The battle oid if we're in battle. */
    public int battleOid = -1;

    /** The vessel's battle hand. */
    public byte[] battleHand;

    /** Remembered battle actions. */
    public ActionCache battleCache;

    // from interface PurseOwner
    public Purse getPurse (String purseId)
    {
        // PURSE is the only purse this object has. Any other id throws instead of returning null,
        // so callers find out about a wrong name immediately.
        if (PURSE.equals(purseId)) {
            return purse;
        } else {
            throw new IllegalArgumentException("Invalid purse " + purseId);
        }
    }

    // from interface PurseOwner
    public void setPurse (String purseId, Purse purse)
    {
        // This goes through setPurse(Purse) rather than assigning the field, so the change is
        // broadcast to proxies as well as applied locally.
        if (PURSE.equals(purseId)) {
            setPurse(purse);
        } else {
            throw new IllegalArgumentException("Invalid purse " + purseId);
        }
    }

    // from interface BagContainer
    public BagSet getBagSet (String bagName)
    {
        // The literal "inventory" equals the INVENTORY field name constant. It is the only bag
        // this object holds, and any other name throws.
        if ("inventory".equals(bagName)) {
            return inventory;
        } else {
            throw new IllegalArgumentException("unknown bag " + bagName);
        }
    }

    // from interface BagContainer
    public void addItem (String bagName, Item item)
    {
        if ("inventory".equals(bagName)) {
            // This only requests the add. The inventory will not contain the item until the event
            // is applied, so reading getBagSet right after this call will not show it yet.
            addToInventory(item);
        } else {
            throw new IllegalArgumentException("unknown bag " + bagName);
        }
    }

    // from interface BagContainer
    public void removeItem (String bagName, Item item)
    {
        if ("inventory".equals(bagName)) {
            // Removal is asynchronous like the add: the entry stays in the local set until the
            // remove event is applied.
            removeFromInventory(item);
        } else {
            throw new IllegalArgumentException("unknown bag " + bagName);
        }
    }

    /**
     * Returns true if this vessel is currently in a battle.
     */
    public boolean inBattle ()
    {
        // -1 is the field's initial value and means not in battle. Any other value, including 0,
        // counts as being in battle, so leaving a battle must set the oid back to -1.
        return battleOid != -1;
    }

    /**
     * Returns a short description of this vessel: its name, id, crew and class.
     */
    public String which ()
    {
        // recon must be set before this is called, or this throws a NullPointerException. For
        // example, name "Foo", id 42, crew "Bar" and class "warbrig" give "Foo (42, Bar,
        // warbrig)".
        return "" + recon.name + " (" + vesselId + ", " + recon.crew + ", " +
            recon.vesselClass + ")";
    }

    /**
     * Requests that the <code>vesselId</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setVesselId (int vesselId)
    {
        // The event is applied by field name, so each setter's name constant must match its field
        // exactly. Here the int is boxed to travel in the event.
        requestAttributeChange(VESSEL_ID, new Integer(vesselId));
        this.vesselId = vesselId;
    }

    /**
     * Requests that the <code>hiring</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setHiring (boolean hiring)
    {
        requestAttributeChange(HIRING, new Boolean(hiring));
        this.hiring = hiring;
    }

    /**
     * Requests that the <code>damage</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setDamage (float damage)
    {
        // This setter does not enforce DAMAGE_MAX. Callers are responsible for keeping the value
        // within 0 to DAMAGE_MAX.
        requestAttributeChange(DAMAGE, new Float(damage));
        this.damage = damage;
    }

    /**
     * Requests that the <code>bilgeLevel</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setBilgeLevel (float bilgeLevel)
    {
        // Bilge is stored as a float but bounded by the short BILGE_MAX. Nothing here clamps the
        // value, so callers must keep it in range.
        requestAttributeChange(BILGE_LEVEL, new Float(bilgeLevel));
        this.bilgeLevel = bilgeLevel;
    }

    /**
     * Requests that the <code>state</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setState (SeaState state)
    {
        requestAttributeChange(STATE, state);
        this.state = state;
    }

    /**
     * Requests that the <code>recon</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setRecon (VesselRecon recon)
    {
        requestAttributeChange(RECON, recon);
        this.recon = recon;
    }

    /**
     * Requests that the <code>island</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setIsland (IslandSummary island)
    {
        requestAttributeChange(ISLAND, island);
        this.island = island;
    }

    /**
     * Requests that the <code>portId</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setPortId (int portId)
    {
        // -1 means not docked at any port, which matches the field's initial value.
        requestAttributeChange(PORT_ID, new Integer(portId));
        this.portId = portId;
    }

    /**
     * Requests that the specified entry be added to the
     * <code>inventory</code> set. The set will not change until the event is
     * actually propagated through the system.
     */
    public void addToInventory (DSet.Entry elem)
    {
        // Unlike the attribute setters, this does not touch the local set. The entry only appears
        // once the add event is applied.
        requestEntryAdd(INVENTORY, elem);
    }

    /**
     * Requests that the entry matching the supplied key be removed from
     * the <code>inventory</code> set. The set will not change until the
     * event is actually propagated through the system.
     */
    public void removeFromInventory (Comparable key)
    {
        // The key must equal the getKey value of the entry to be removed.
        requestEntryRemove(INVENTORY, key);
    }

    /**
     * Requests that the specified entry be updated in the
     * <code>inventory</code> set. The set will not change until the event is
     * actually propagated through the system.
     */
    public void updateInventory (DSet.Entry elem)
    {
        requestEntryUpdate(INVENTORY, elem);
    }

    /**
     * Requests that the <code>inventory</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setInventory (BagSet inventory)
    {
        // Replacing the whole set sends it in one event, while the add, update and remove methods
        // each send a single entry.
        requestAttributeChange(INVENTORY, inventory);
        this.inventory = inventory;
    }

    /**
     * Requests that the <code>purse</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setPurse (Purse purse)
    {
        requestAttributeChange(PURSE, purse);
        this.purse = purse;
    }

    /**
     * Requests that the <code>storeOid</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setStoreOid (int storeOid)
    {
        requestAttributeChange(STORE_OID, new Integer(storeOid));
        this.storeOid = storeOid;
    }

    /**
     * Requests that the specified entry be added to the
     * <code>neighbors</code> set. The set will not change until the event is
     * actually propagated through the system.
     */
    public void addToNeighbors (DSet.Entry elem)
    {
        requestEntryAdd(NEIGHBORS, elem);
    }

    /**
     * Requests that the entry matching the supplied key be removed from
     * the <code>neighbors</code> set. The set will not change until the
     * event is actually propagated through the system.
     */
    public void removeFromNeighbors (Comparable key)
    {
        requestEntryRemove(NEIGHBORS, key);
    }

    /**
     * Requests that the specified entry be updated in the
     * <code>neighbors</code> set. The set will not change until the event is
     * actually propagated through the system.
     */
    public void updateNeighbors (DSet.Entry elem)
    {
        requestEntryUpdate(NEIGHBORS, elem);
    }

    /**
     * Requests that the <code>neighbors</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setNeighbors (NeighborSet neighbors)
    {
        requestAttributeChange(NEIGHBORS, neighbors);
        this.neighbors = neighbors;
    }

    /**
     * Requests that the <code>targetId</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setTargetId (int targetId)
    {
        requestAttributeChange(TARGET_ID, new Integer(targetId));
        this.targetId = targetId;
    }

    /**
     * Requests that the specified entry be added to the
     * <code>pursuers</code> set. The set will not change until the event is
     * actually propagated through the system.
     */
    public void addToPursuers (DSet.Entry elem)
    {
        requestEntryAdd(PURSUERS, elem);
    }

    /**
     * Requests that the entry matching the supplied key be removed from
     * the <code>pursuers</code> set. The set will not change until the
     * event is actually propagated through the system.
     */
    public void removeFromPursuers (Comparable key)
    {
        requestEntryRemove(PURSUERS, key);
    }

    /**
     * Requests that the specified entry be updated in the
     * <code>pursuers</code> set. The set will not change until the event is
     * actually propagated through the system.
     */
    public void updatePursuers (DSet.Entry elem)
    {
        requestEntryUpdate(PURSUERS, elem);
    }

    /**
     * Requests that the <code>pursuers</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setPursuers (DSet pursuers)
    {
        requestAttributeChange(PURSUERS, pursuers);
        this.pursuers = pursuers;
    }

    /**
     * Requests that the <code>cannons</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setCannons (Cannon[] cannons)
    {
        requestAttributeChange(CANNONS, cannons);
        this.cannons = cannons;
    }

    /**
     * Requests that the <code>index</code>th element of
     * <code>cannons</code> field be set to the specified value.
     * The local value will be updated immediately and an event will be
     * propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients)
     * will apply the value change when they received the attribute
     * changed notification.
     */
    public void setCannonsAt (Cannon value, int index)
    {
        // cannons must be non-null and index must lie within its length. Neither is checked until
        // the local store, which happens after the event has already been requested.
        requestElementUpdate(CANNONS, value, index);
        this.cannons[index] = value;
    }

    /**
     * Requests that the <code>battleOid</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setBattleOid (int battleOid)
    {
        // Setting -1 here is what makes inBattle return false.
        requestAttributeChange(BATTLE_OID, new Integer(battleOid));
        this.battleOid = battleOid;
    }

    /**
     * Requests that the <code>battleHand</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setBattleHand (byte[] battleHand)
    {
        requestAttributeChange(BATTLE_HAND, battleHand);
        this.battleHand = battleHand;
    }

    /**
     * Requests that the <code>index</code>th element of
     * <code>battleHand</code> field be set to the specified value.
     * The local value will be updated immediately and an event will be
     * propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients)
     * will apply the value change when they received the attribute
     * changed notification.
     */
    public void setBattleHandAt (byte value, int index)
    {
        // The byte is boxed for the event. As with setCannonsAt, battleHand must be non-null and
        // index in range, and that is only checked after the event is requested.
        requestElementUpdate(BATTLE_HAND, new Byte(value), index);
        this.battleHand[index] = value;
    }

    /**
     * Requests that the <code>battleCache</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setBattleCache (ActionCache battleCache)
    {
        requestAttributeChange(BATTLE_CACHE, battleCache);
        this.battleCache = battleCache;
    }
}
