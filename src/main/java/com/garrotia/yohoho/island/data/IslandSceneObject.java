package com.garrotia.yohoho.island.data;

import com.garrotia.yohoho.data.YoSceneObject;

/**
 * Contains additional objects needed for user interaction with island scenes.
 */
public class IslandSceneObject extends YoSceneObject
{
    /** The field name of the <code>islandSceneService</code> field. */
    public static final String ISLAND_SCENE_SERVICE = "islandSceneService";
    // AUTO-GENERATED: FIELDS END

    /** The island scene service. */
    public IslandSceneMarshaller islandSceneService;
    
    // AUTO-GENERATED: METHODS START
    /**
     * Requests that the <code>islandSceneService</code> field be set to the
     * specified value. The local value will be updated immediately and an event
     * will be propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients) will
     * apply the value change when they received the attribute changed
     * notification.
     */
    public void setIslandSceneService (IslandSceneMarshaller value)
    {
        // The marshaller is published as an attribute, so a proxied copy sees it only after the
        // change event arrives. Until then islandSceneService is null.
        requestAttributeChange(ISLAND_SCENE_SERVICE, value);
        this.islandSceneService = value;
    }
    // AUTO-GENERATED: METHODS END
}
