package com.garrotia.yohoho.product.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.client.b3$1;
import com.garrotia.yohoho.product.data.Employment;

/**
 * Provides the labor related client services.
 */
public interface LaborService extends InvocationService
{
    /**
     * Relinquishes a contract.
     */
    public void terminateEmployment (
            av client, Employment empl,
            b3$1 listener);

    /**
     * An interface used to receive a list of employment contracts.
     */
    public static interface EmploymentListener extends AdminMarshaller$1
    {
        /**
         * Called with the contracts as a single array; terminateEmployment reports through its own
         * listener type and never calls this.
         */
        public void gotEmployment (Employment[] empl);
    }

}
