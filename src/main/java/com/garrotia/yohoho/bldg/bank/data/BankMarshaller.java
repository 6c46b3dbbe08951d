package com.garrotia.yohoho.bldg.bank.data;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.util.StreamableArrayList;
import com.garrotia.yohoho.bldg.bank.client.AccountInfoListener;
import com.garrotia.yohoho.bldg.bank.client.BankClientListener;

/**
 * Provides the implementation of the {@link BankClientListener} interface
 * that marshalls the arguments and delivers the request to the provider
 * on the server. Also provides an implementation of the {@link
 * AccountInfoListener} interface that marshalls the arguments into a
 * response object and deliver them back to the requesting client.
 */
public class BankMarshaller extends InvocationMarshaller
    implements BankClientListener
{
    /** The method id used to dispatch {@link BankClientListener#getAccountInfo}
     * requests. */
    public static final int GET_ACCOUNT_INFO = 1;

    /** The method id used to dispatch {@link BankClientListener#deposit}
     * requests. */
    public static final int DEPOSIT = 2;

    /** The method id used to dispatch {@link BankClientListener#withdraw}
     * requests. */
    public static final int WITHDRAW = 3;

    /** The method id used to dispatch {@link BankClientListener#transfer}
     * requests. */
    public static final int TRANSFER = 4;

    /** The method id used to dispatch {@link BankClientListener#setFee}
     * requests. */
    public static final int SET_FEE = 5;

    // from interface BankClientListener
    public void getAccountInfo (av client, int arg1, AccountInfoListener arg2)
    {
        // The caller's listener is wrapped so the server's response can be routed back to it. The
        // wrapper always travels as the last request argument.
        AccountMarshaller listener2 = new AccountMarshaller();
        listener2.listener = arg2;
        // The ints are boxed because the argument array holds objects. The order in this array is
        // the order the server side receives for this method id.
        sendRequest(client, GET_ACCOUNT_INFO, new Object[] {
            new Integer(arg1), listener2
        });
    }

    // from interface BankClientListener
    public void deposit (av client, int arg1, int arg2, b3$1 arg3)
    {
        // Deposit, withdraw and setFee share one shape: two boxed ints followed by a
        // ConfirmMarshaller that wraps the callback.
        ConfirmMarshaller listener3 = new ConfirmMarshaller();
        listener3.listener = arg3;
        sendRequest(client, DEPOSIT, new Object[] {
            new Integer(arg1), new Integer(arg2), listener3
        });
    }

    // from interface BankClientListener
    public void withdraw (av client, int arg1, int arg2, b3$1 arg3)
    {
        ConfirmMarshaller listener3 = new ConfirmMarshaller();
        listener3.listener = arg3;
        sendRequest(client, WITHDRAW, new Object[] {
            new Integer(arg1), new Integer(arg2), listener3
        });
    }

    // from interface BankClientListener
    public void transfer (av client, int arg1, int arg2, int arg3, b3$1 arg4)
    {
        ConfirmMarshaller listener4 = new ConfirmMarshaller();
        listener4.listener = arg4;
        // Transfer is the only request with three ints. Reordering them here changes what the
        // provider receives.
        sendRequest(client, TRANSFER, new Object[] {
            new Integer(arg1), new Integer(arg2), new Integer(arg3), listener4
        });
    }

    // from interface BankClientListener
    public void setFee (av client, int arg1, int arg2, b3$1 arg3)
    {
        ConfirmMarshaller listener3 = new ConfirmMarshaller();
        listener3.listener = arg3;
        sendRequest(client, SET_FEE, new Object[] {
            new Integer(arg1), new Integer(arg2), listener3
        });
    }

    /**
     * Marshalls {@link AccountInfoListener} instances and delivers
     * responses back to the originating client.
     */
    public static class AccountMarshaller extends ListenerMarshaller
        implements AccountInfoListener
    {
        /** The method id used to dispatch responses to {@link
         * AccountInfoListener#gotAccountInfo}. */
        public static final int GOT_ACCOUNT_INFO = 1;

        // from interface AccountInfoListener
        public void gotAccountInfo (int arg1, StreamableArrayList arg2)
        {
            // Posts a response event addressed by callerOid and requestId, so the client can match
            // it to its pending request. The args must stay in the order dispatchResponse reads
            // them.
            omgr.a(new InvocationResponseEvent(
                       callerOid, requestId, GOT_ACCOUNT_INFO, new Object[] {
                           new Integer(arg1), arg2
                       }));
        }

        // from interface ListenerMarshaller
        public void dispatchResponse (int methodId, Object[] args)
        {
            // Unpacks the args in the order gotAccountInfo packed them: index 0 is the boxed int
            // and index 1 is the list.
            switch (methodId) {
            case GOT_ACCOUNT_INFO:
                ((AccountInfoListener)listener).gotAccountInfo(
                    ((Integer)args[0]).intValue(), (StreamableArrayList)args[1]);
                return;

            // Method ids this class does not know are passed to the base marshaller rather than
            // dropped.
            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }
}
