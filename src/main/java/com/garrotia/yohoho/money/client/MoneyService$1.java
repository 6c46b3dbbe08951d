package com.garrotia.yohoho.money.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.yohoho.money.data.ZoneMoney;

/**
 * The money listener is informed of money computations.
 */
public interface MoneyService$1 extends AdminMarshaller$1
{
    /**
     * Returns the data processed by the {@link MoneyService#getMoneyReport}
     * request.
     */
    public void gotMoneyReport (ZoneMoney[] report);
}
