package com.garrotia.yohoho.money.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3;
import com.garrotia.yohoho.money.data.ZoneMoney;

/**
 * Provides access to financial information.
 */
public interface MoneyService extends b3
{
    /**
     * Requests a report on your financial status.
     */
    public void getMoneyReport (
        av client,
        MoneyService.MoneyListener listener);

    /**
     * Requests that an amount be transferred from one owner to another.
     *
     * @param srcOid the object id of the source owner.
     * @param srcDepository the depository from which to transfer funds.
     * @param destOid the object id of the destination owner.
     * @param destDepository the depository to which to transfer funds.
     * @param amount the amount to transfer.
     * @param listener a listener to process the response
     */
    public void transferFunds (
        av client, int srcOid, String srcDepository,
        int destOid, String destDepository, int amount,
        AdminMarshaller$1 listener);

    /**
     * The money listener is informed of money computations.
     */
    public static interface MoneyListener extends AdminMarshaller$1
    {
        /**
         * Returns the data processed by the {@link MoneyService#getMoneyReport}
         * request.
         */
        public void gotMoneyReport (ZoneMoney[] report);
    }
}
