package com.garrotia.yohoho.bldg.refine.data;

import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.product.data.Employment;
import com.garrotia.yohoho.product.data.OrderStatus;

/**
 * Contains data needed to manage the shared state of a refinery
 * instance.
 */
public class RefineryObject extends BuildingObject
{
    /** The field name of the <code>chargedRates</code> field. */
    public static final String CHARGED_RATES = "chargedRates";

    /** The field name of the <code>jobOffer</code> field. */
    public static final String JOB_OFFER = "jobOffer";

    /** The field name of the <code>employeeLimit</code> field. */
    public static final String EMPLOYEE_LIMIT = "employeeLimit";

    /** The field name of the <code>queuedLabor</code> field. */
    public static final String QUEUED_LABOR = "queuedLabor";

    /** The field name of the <code>hoursPerHour</code> field. */
    public static final String HOURS_PER_HOUR = "hoursPerHour";

    /** The field name of the <code>orderStatus</code> field. */
    public static final String ORDER_STATUS = "orderStatus";

    /** The field name of the <code>queueSize</code> field. */
    public static final String QUEUE_SIZE = "queueSize";

    /** The rates being paid by the refinery. */
    public Employment chargedRates;

    /** The job offer currently posted by the refinery owner. */
    public Employment jobOffer;

    /** The maximum number of players who may work at the refinery
     * simultaneously. */
    public int employeeLimit;

    /** The labor queued in each of our production slots. */
    public int[] queuedLabor = new int[4];

    /** For each commodity in our queue, how many hours we work per
     * simulation hour doing that job. */
    public float[] hoursPerHour = new float[4];

    /** The status of the refinery's orders. */
    public OrderStatus[] orderStatus;

    /** The number of jobs in the refinery queue. */
    public int queueSize;

    /**
     * Requests that the <code>chargedRates</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setChargedRates (Employment chargedRates)
    {
        // The change is requested before the local field is assigned, so listeners are notified
        // about the value this setter then stores.
        requestAttributeChange(CHARGED_RATES, chargedRates);
        this.chargedRates = chargedRates;
    }

    /**
     * Requests that the <code>jobOffer</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setJobOffer (Employment jobOffer)
    {
        requestAttributeChange(JOB_OFFER, jobOffer);
        this.jobOffer = jobOffer;
    }

    /**
     * Requests that the <code>employeeLimit</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setEmployeeLimit (int employeeLimit)
    {
        // The int is boxed because attribute changes carry objects.
        requestAttributeChange(EMPLOYEE_LIMIT, new Integer(employeeLimit));
        this.employeeLimit = employeeLimit;
    }

    /**
     * Requests that the <code>queuedLabor</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setQueuedLabor (int[] queuedLabor)
    {
        // The local field keeps the caller's own array, not a copy of it.
        requestAttributeChange(QUEUED_LABOR, queuedLabor);
        this.queuedLabor = queuedLabor;
    }

    /**
     * Requests that the <code>index</code>th element of
     * <code>queuedLabor</code> field be set to the specified value. The local
     * value will be updated immediately and an event will be propagated
     * through the system to notify all listeners that the attribute did
     * change. Proxied copies of this object (on clients) will apply the
     * value change when they received the attribute changed notification.
     */
    public void setQueuedLaborAt (int value, int index)
    {
        // The index must lie within the current array, which defaults to 4 slots. An out-of-range
        // index throws only after the update has already been requested.
        requestElementUpdate(QUEUED_LABOR, new Integer(value), index);
        this.queuedLabor[index] = value;
    }

    /**
     * Requests that the <code>hoursPerHour</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setHoursPerHour (float[] hoursPerHour)
    {
        // The local field keeps the caller's array itself. Later element edits should go through
        // setHoursPerHourAt so they are propagated.
        requestAttributeChange(HOURS_PER_HOUR, hoursPerHour);
        this.hoursPerHour = hoursPerHour;
    }

    /**
     * Requests that the <code>index</code>th element of
     * <code>hoursPerHour</code> field be set to the specified value. The local
     * value will be updated immediately and an event will be propagated
     * through the system to notify all listeners that the attribute did
     * change. Proxied copies of this object (on clients) will apply the
     * value change when they received the attribute changed notification.
     */
    public void setHoursPerHourAt (float value, int index)
    {
        // The float is boxed for the event. The same bounds rule as setQueuedLaborAt applies, with
        // 4 slots by default.
        requestElementUpdate(HOURS_PER_HOUR, new Float(value), index);
        this.hoursPerHour[index] = value;
    }

    /**
     * Requests that the <code>orderStatus</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setOrderStatus (OrderStatus[] orderStatus)
    {
        // orderStatus starts out null, so this must run before setOrderStatusAt can be used.
        requestAttributeChange(ORDER_STATUS, orderStatus);
        this.orderStatus = orderStatus;
    }

    /**
     * Requests that the <code>index</code>th element of
     * <code>orderStatus</code> field be set to the specified value. The local
     * value will be updated immediately and an event will be propagated
     * through the system to notify all listeners that the attribute did
     * change. Proxied copies of this object (on clients) will apply the
     * value change when they received the attribute changed notification.
     */
    public void setOrderStatusAt (OrderStatus value, int index)
    {
        // This throws a NullPointerException while orderStatus is still null, and an index error
        // past its length. Both happen after the update has been requested.
        requestElementUpdate(ORDER_STATUS, value, index);
        this.orderStatus[index] = value;
    }

    /**
     * Requests that the <code>queueSize</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setQueueSize (int queueSize)
    {
        // The queue size is boxed, and it is set independently of the lengths of the per-slot
        // arrays.
        requestAttributeChange(QUEUE_SIZE, new Integer(queueSize));
        this.queueSize = queueSize;
    }
}
