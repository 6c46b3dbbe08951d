package com.garrotia.yohoho.bldg.refine.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.yohoho.product.data.Employment;

/**
 * Receives the results of a get employment request.
 */
public interface EmploymentListener
    extends AdminMarshaller$1
{
    /**
     * Called in response to a successful get employment request.
     */
    public void gotEmployment (Employment[] employments);
}
