package com.garrotia.yohoho.bldg.data;

import com.garrotia.yohoho.data.YoSceneObject;

/**
 * Contains dynamic state common to all rooms.
 */
public class BuildingSceneObject extends YoSceneObject
{
    /** The field name of the <code>type</code> field. */
    public static final String TYPE = "type";

    /** The field name of the <code>name</code> field. */
    public static final String NAME = "name";

    /** The field name of the <code>buildingId</code> field. */
    public static final String BUILDING_ID = "buildingId";

    /** The field name of the <code>buildingOid</code> field. */
    public static final String BUILDING_OID = "buildingOid";

    /** The field name of the <code>owner</code> field. */
    public static final String OWNER = "owner";

    /** The field name of the <code>created</code> field. */
    public static final String CREATED = "created";

    /** The field name of the <code>buildingService</code> field. */
    public static final String BUILDING_SERVICE = "buildingService";

    /**
     * Each field name must match its string constant above. The setters pass those constants, so
     * renaming a field means renaming its constant.
     */
    public String type;
    public String name;
    public int buildingId;
    public int buildingOid;
    public String owner;
    public long created;
    /**
     * BuildingManagersPanel takes its manager service from this field.
     */
    public BuildingMarshaller buildingService;
    
    /**
     * Requests that the <code>type</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setType (String type)
    {
        // As with every setter here, the change is requested before the local field is assigned.
        requestAttributeChange(TYPE, type);
        this.type = type;
    }

    /**
     * Requests that the <code>name</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setName (String name)
    {
        requestAttributeChange(NAME, name);
        this.name = name;
    }

    /**
     * Requests that the <code>buildingId</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setBuildingId (int buildingId)
    {
        // The int is boxed for the request, while the field keeps the primitive. setBuildingOid
        // and setCreated do the same with int and long.
        requestAttributeChange(
            BUILDING_ID, Integer.valueOf(buildingId));
        this.buildingId = buildingId;
    }

    /**
     * Requests that the <code>buildingOid</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setBuildingOid (int buildingOid)
    {
        requestAttributeChange(
            BUILDING_OID, Integer.valueOf(buildingOid));
        this.buildingOid = buildingOid;
    }

    /**
     * Requests that the <code>owner</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setOwner (String owner)
    {
        requestAttributeChange(OWNER, owner);
        this.owner = owner;
    }

    /**
     * Requests that the <code>created</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setCreated (long created)
    {
        requestAttributeChange(
            CREATED, Long.valueOf(created));
        this.created = created;
    }

    /**
     * Requests that the <code>buildingService</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setBuildingService (BuildingMarshaller buildingService)
    {
        requestAttributeChange(BUILDING_SERVICE, buildingService);
        this.buildingService = buildingService;
    }
}
