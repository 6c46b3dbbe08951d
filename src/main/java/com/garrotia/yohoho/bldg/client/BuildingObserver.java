package com.garrotia.yohoho.bldg.client;

import com.garrotia.yohoho.bldg.data.BuildingObject;

/**
 * The building observer interface should be implemented by various things
 * related to the building displays.
 */
public interface BuildingObserver
{
    /**
     * Called when a building has been entered and a building object is
     * available via the building director.
     */
    public void enteredBuilding (BuildingObject bobj);

    /**
     * Called when we leave a building.
     */
    public void leftBuilding ();
}
