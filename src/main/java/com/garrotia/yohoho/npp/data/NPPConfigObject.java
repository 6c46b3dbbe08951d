package com.garrotia.yohoho.npp.data;

import com.garrotia.presents.dobj.DObject;

/**
 * Contains global settings for NPPs.
 */
public class NPPConfigObject extends DObject
{
    /** Field name constant. */
    public static final String NPPS_ENABLED = "nppsEnabled";

    /** Field name constant. */
    public static final String NPP_JOBBER_COST = "nppJobberCost";

    /** Field name constant. */
    public static final String BRIGANDS_ENABLED = "brigandsEnabled";

    /** Field name constant. */
    public static final String EMPTY_ARCH_BRIGAND_CREWS = "emptyArchBrigandCrews";

    /** Field name constant. */
    public static final String MAX_BRIGAND_VESSELS = "maxBrigandVessels";

    /** Whether NPPs are enabled. */
    public boolean nppsEnabled = true;

    /** The base money cost of spawning an npp jobber. */
    public int nppJobberCost = 3;

    /** Whether brigands are enabled. */
    public boolean brigandsEnabled = true;

    /** The desired number of 'empty arch' brigand crews. */
    public int emptyArchBrigandCrews = 40;

    /** The maximum number of brigand vessels. */
    public int maxBrigandVessels = 500;

    /**
     * Request to have the <code>nppsEnabled</code> field set to the specified
     * value. The local value will be updated immediately and an event will be
     * propagated through the system to notify all listeners that the attribute
     * did change. Proxied copies of this object on clients will apply the
     * value change when they received the attribute changed notification.
     */
    public void setNppsEnabled (boolean nppsEnabled)
    {
        // The event names the field by its constant, so each constant must stay spelled exactly as
        // its field. The value is boxed because event values travel as objects.
        requestAttributeChange(NPPS_ENABLED, Boolean.valueOf(nppsEnabled));
        // Also assigned here so reads on this object see the new value at once instead of waiting
        // for the change event.
        this.nppsEnabled = nppsEnabled;
    }

    /**
     * Request to have the <code>nppJobberCost</code> field set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object on
     * clients will apply the value change when they received the attribute
     * changed notification.
     */
    public void setNppJobberCost (int nppJobberCost)
    {
        // Same order as the other setters: request the change first, then update the local field.
        requestAttributeChange(NPP_JOBBER_COST, Integer.valueOf(nppJobberCost));
        this.nppJobberCost = nppJobberCost;
    }

    /**
     * Request to have the <code>brigandsEnabled</code> field set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object on clients
     * will apply the value change when they received the attribute changed
     * notification.
     */
    public void setBrigandsEnabled (boolean brigandsEnabled)
    {
        // Boolean.valueOf reuses the two shared Boolean instances rather than allocating.
        requestAttributeChange(BRIGANDS_ENABLED, Boolean.valueOf(brigandsEnabled));
        this.brigandsEnabled = brigandsEnabled;
    }

    /**
     * Request to have the <code>emptyArchBrigandCrews</code> field set to the specified value. The
     * local value will be updated immediately and an event will be propagated through the system
     * to notify all listeners that the attribute did change. Proxied copies of this object on
     * clients will apply the value change when they received the attribute changed notification.
     */
    public void setEmptyArchBrigandCrews (int emptyArchBrigandCrews)
    {
        // This is a desired count, not a limit; any int, including zero or a negative, is passed
        // through unchecked.
        requestAttributeChange(
            EMPTY_ARCH_BRIGAND_CREWS, Integer.valueOf(emptyArchBrigandCrews));
        this.emptyArchBrigandCrews = emptyArchBrigandCrews;
    }

    /**
     * Request to have the <code>maxBrigandVessels</code> field set to the specified value. The
     * local value will be updated immediately and an event will be propagated through the system
     * to notify all listeners that the attribute did change. Proxied copies of this object on
     * clients will apply the value change when they received the attribute changed notification.
     */
    public void setMaxBrigandVessels (int maxBrigandVessels)
    {
        // No check against emptyArchBrigandCrews or any range; the value is sent as given.
        requestAttributeChange(
            MAX_BRIGAND_VESSELS, Integer.valueOf(maxBrigandVessels));
        this.maxBrigandVessels = maxBrigandVessels;
    }
}
