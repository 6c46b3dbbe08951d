package com.garrotia.yohoho.money.data;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.yohoho.money.client.MoneyService;

/**
 * Provides the implementation of the {@link MoneyService} interface
 * that marshalls the arguments and delivers the request to the provider
 * on the server. Also provides an implementation of the response listener
 * interfaces that marshall the response arguments and deliver them back
 * to the requesting client.
 */
public class MoneyMarshaller extends InvocationMarshaller
    implements MoneyService
{
    /**
     * Marshalling class for the {@link MoneyService.MoneyListener} interface.
     */
    public static class MoneyReportMarshaller extends ListenerMarshaller
        implements MoneyService.MoneyListener
    {
        /** The method id used to dispatch {@link #gotMoneyReport}
         * responses. */
        public static final int GOT_MONEY_REPORT = 1;

        // documentation inherited
        public void gotMoneyReport (ZoneMoney[] arg1)
        {
            omgr.a(new InvocationResponseEvent(
                    callerOid, requestId, GOT_MONEY_REPORT, new Object[] {
                arg1
            }));
        }

        // documentation inherited
        public void dispatchResponse (int methodId, Object[] args)
        {
            switch (methodId) {
            case GOT_MONEY_REPORT:
                ((MoneyService.MoneyListener)listener).gotMoneyReport(
                    (ZoneMoney[])args[0]);
                return;

            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }

    /** The method id used to dispatch {@link #getMoneyReport}
     * requests. */
    public static final int GET_MONEY_REPORT = 1;

    // documentation inherited from interface
    public void getMoneyReport (av arg1, MoneyService.MoneyListener arg2)
    {
        MoneyReportMarshaller listener2 = new MoneyReportMarshaller();
        listener2.listener = arg2;
        sendRequest(arg1, GET_MONEY_REPORT, new Object[] {
            listener2
        });
    }

    /** The method id used to dispatch {@link #transferFunds}
     * requests. */
    public static final int TRANSFER_FUNDS = 2;

    // documentation inherited from interface
    public void transferFunds (av arg1, int arg2, String arg3, int arg4,
                               String arg5, int arg6, AdminMarshaller$1 arg7)
    {
        ListenerMarshaller listener7 = new ListenerMarshaller();
        listener7.listener = arg7;
        sendRequest(arg1, TRANSFER_FUNDS, new Object[] {
            new Integer(arg2), arg3, new Integer(arg4), arg5, new Integer(arg6), listener7
        });
    }
}
