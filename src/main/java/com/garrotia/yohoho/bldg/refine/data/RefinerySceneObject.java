package com.garrotia.yohoho.bldg.refine.data;

import com.garrotia.yohoho.bldg.data.BuildingSceneObject;
import com.garrotia.yohoho.product.data.ProducerMarshaller;

/**
 * Contains data needed for a refinery scene at the client.
 */
public class RefinerySceneObject extends BuildingSceneObject
{
    /** The field name of the <code>storeOid</code> field. */
    public static final String STORE_OID = "storeOid";

    /** The field name of the <code>refineryService</code> field. */
    public static final String REFINERY_SERVICE = "refineryService";

    /** The field name of the <code>producerService</code> field. */
    public static final String PRODUCER_SERVICE = "producerService";

    /** The oid of the store object of this refinery. */
    public int storeOid;

    /** The refinery service for this scene. */
    public RefineryMarshaller refineryService;

    /** The producer service for this scene. */
    public ProducerMarshaller producerService;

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
        // The store is referred to by oid rather than by the object itself. The oid is boxed
        // because attribute changes carry objects.
        requestAttributeChange(STORE_OID, new Integer(storeOid));
        this.storeOid = storeOid;
    }

    /**
     * Requests that the <code>refineryService</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setRefineryService (RefineryMarshaller refineryService)
    {
        // The marshaller is placed on the scene object so that clients receive a service stub
        // through this attribute.
        requestAttributeChange(REFINERY_SERVICE, refineryService);
        this.refineryService = refineryService;
    }

    /**
     * Requests that the <code>producerService</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setProducerService (ProducerMarshaller producerService)
    {
        // Like refineryService, this is set as an attribute so the stub reaches clients along with
        // the scene object.
        requestAttributeChange(PRODUCER_SERVICE, producerService);
        this.producerService = producerService;
    }
}
