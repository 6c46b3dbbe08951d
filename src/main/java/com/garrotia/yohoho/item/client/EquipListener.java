/*
 * Callbacks from an equip box to its owning panel: equip or remove requests, and an accepted drop.
 */
package com.garrotia.yohoho.item.client;

import com.garrotia.yohoho.item.data.Item;

public interface EquipListener
{
    public void onEquipChange (Item toEquip, Item toRemove);

    public void onDropped ();
}
