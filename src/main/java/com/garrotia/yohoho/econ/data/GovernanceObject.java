package com.garrotia.yohoho.econ.data;

import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.DSet;

public class GovernanceObject extends DObject
{
    /** The field name of the <code>governanceId</code> field. */
    public static final String GOVERNANCE_ID = "governanceId";

    /** The field name of the <code>governor</code> field. */
    public static final String GOVERNOR = "governor";

    /** The field name of the <code>flag</code> field. */
    public static final String FLAG = "flag";

    /** The field name of the <code>outlets</code> field. */
    public static final String OUTLETS = "outlets";

    /** The field name of the <code>offers</code> field. */
    public static final String OFFERS = "offers";

    public int governanceId;
    public String governor;
    public String flag;
    /**
     * Entries are OutletInfo keyed by an Integer outlet id. OfferTableModel looks outlets up with
     * new Integer(outletId).
     */
    public DSet outlets = new DSet();
    /**
     * Entries are BuySell objects keyed by BuySell.makeKey(outletId, type). OfferTableModel casts
     * every entry to BuySell.
     */
    public DSet offers = new DSet();

    /**
     * Requests that the <code>governanceId</code> field be set to the
     * specified value. The local value will be updated immediately and an event
     * will be propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients) will apply
     * the value change when they received the attribute changed notification.
     */
    public void setGovernanceId (int governanceId)
    {
        requestAttributeChange(
            GOVERNANCE_ID, new Integer(governanceId));
        this.governanceId = governanceId;
    }

    /**
     * Requests that the <code>governor</code> field be set to the
     * specified value. The local value will be updated immediately and an event
     * will be propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients) will apply
     * the value change when they received the attribute changed notification.
     */
    public void setGovernor (String governor)
    {
        requestAttributeChange(
            GOVERNOR, governor);
        this.governor = governor;
    }

    /**
     * Requests that the <code>flag</code> field be set to the
     * specified value. The local value will be updated immediately and an event
     * will be propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients) will apply
     * the value change when they received the attribute changed notification.
     */
    public void setFlag (String flag)
    {
        requestAttributeChange(
            FLAG, flag);
        this.flag = flag;
    }

    /**
     * Requests that the specified entry be added to the
     * <code>outlets</code> set. The set will not change until the event is
     * actually propagated through the system.
     */
    public void addToOutlets (DSet.Entry elem)
    {
        // Unlike the attribute setters, the set operations change nothing locally. Listeners see
        // the change only when the event arrives.
        requestEntryAdd(OUTLETS, elem);
    }

    /**
     * Requests that the entry matching the supplied key be removed from
     * the <code>outlets</code> set. The set will not change until the event is
     * actually propagated through the system.
     */
    public void removeFromOutlets (Comparable key)
    {
        requestEntryRemove(OUTLETS, key);
    }

    /**
     * Requests that the specified entry be updated in the
     * <code>outlets</code> set. The set will not change until the event is
     * actually propagated through the system.
     */
    public void updateOutlets (DSet.Entry elem)
    {
        requestEntryUpdate(OUTLETS, elem);
    }

    /**
     * Requests that the <code>outlets</code> field be set to the
     * specified value. Generally one only adds, modifies, or removes entries of a
     * distributed set, but certain situations call for a complete replacement of
     * the set value. The local value will be updated immediately and an event
     * will be propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients) will apply
     * the value change when they received the attribute changed notification.
     */
    public void setOutlets (DSet outlets)
    {
        // Replacing outlets does not touch offers, so offers may still name outlet ids that are no
        // longer in the new set.
        requestAttributeChange(
            OUTLETS, outlets);
        this.outlets = outlets;
    }

    /**
     * Requests that the specified entry be added to the
     * <code>offers</code> set. The set will not change until the event is
     * actually propagated through the system.
     */
    public void addToOffers (DSet.Entry elem)
    {
        // Adding an entry whose key is already in the set is not the way to change an offer. Use
        // updateOffers for that, which OfferTableModel handles as a row update.
        requestEntryAdd(OFFERS, elem);
    }

    /**
     * Requests that the entry matching the supplied key be removed from
     * the <code>offers</code> set. The set will not change until the event is
     * actually propagated through the system.
     */
    public void removeFromOffers (Comparable key)
    {
        requestEntryRemove(OFFERS, key);
    }

    /**
     * Requests that the specified entry be updated in the
     * <code>offers</code> set. The set will not change until the event is
     * actually propagated through the system.
     */
    public void updateOffers (DSet.Entry elem)
    {
        requestEntryUpdate(OFFERS, elem);
    }

    /**
     * Requests that the <code>offers</code> field be set to the
     * specified value. Generally one only adds, modifies, or removes entries of a
     * distributed set, but certain situations call for a complete replacement of
     * the set value. The local value will be updated immediately and an event
     * will be propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients) will apply
     * the value change when they received the attribute changed notification.
     */
    public void setOffers (DSet offers)
    {
        // Replacing the whole set sends an attribute change, not entry events. Listeners that only
        // handle entry added, updated and removed events, such as the offer table's, are not told
        // of it.
        requestAttributeChange(
            OFFERS, offers);
        this.offers = offers;
    }
}
