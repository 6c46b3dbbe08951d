package com.garrotia.yohoho.bldg.inn.data;

import com.garrotia.yohoho.bldg.data.BuildingSceneObject;

/**
 * Contains distributed data relevant to a particular inn scene.
 */
public class InnSceneObject extends BuildingSceneObject
{
    /** The field name of the <code>lightsOn</code> field. */
    public static final String LIGHTS_ON = "lightsOn";

    /** Whether or not the lights are on in the inn. */
    public boolean lightsOn = true;

    /**
     * Requests that the <code>lightsOn</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setLightsOn (boolean value)
    {
        // The value is boxed because attribute events carry objects. InnSceneController reads it
        // with Boolean.TRUE.equals, so any non-true value is treated as off.
        requestAttributeChange(LIGHTS_ON, Boolean.valueOf(value));
        this.lightsOn = value;
    }
}
