/*
 * Builds each store message key once, when the interface is initialized, by passing the econ.store
 * bundle and a key beginning with m. to MessageBundles.qualify. Implementers can name these
 * constants unqualified.
 */
package com.garrotia.yohoho.econ.data;

import com.garrotia.presents.data.InvocationCodes;
import com.garrotia.util.MessageBundles;

/**
 * Qualified message keys for the store.
 */
public interface StoreMessages extends InvocationCodes
{
    /**
     * Every constant here passes the same bundle name, so all nine keys are qualified with one
     * bundle.
     */
    String OFFER_NO_LONGER_VALID = MessageBundles.qualify(
        "econ.store", "m.offer_no_longer_valid");

    String NOT_SELLING = MessageBundles.qualify(
        "econ.store", "m.not_selling");

    String PLAYER_LOT_WILL_NOT_FIT = MessageBundles.qualify(
        "econ.store", "m.player_lot_will_not_fit");

    String OUTLET_LOT_WILL_NOT_FIT = MessageBundles.qualify(
        "econ.store", "m.outlet_lot_will_not_fit");

    /**
     * Insufficient funds and insufficient commodities each have a player form and an outlet form,
     * kept as separate keys.
     */
    String PLAYER_INSUFFICIENT_FUNDS = MessageBundles.qualify(
        "econ.store", "m.player_insufficient_funds");

    String OUTLET_INSUFFICIENT_COMMODS = MessageBundles.qualify(
        "econ.store", "m.outlet_insufficient_commods");

    String OUTLET_TOO_MANY_COMMODS = MessageBundles.qualify(
        "econ.store", "m.outlet_too_many_commods");

    String OUTLET_INSUFFICIENT_FUNDS = MessageBundles.qualify(
        "econ.store", "m.outlet_insufficient_funds");

    String PLAYER_INSUFFICIENT_COMMODS = MessageBundles.qualify(
        "econ.store", "m.player_insufficient_commods");

}
