package com.garrotia.yohoho.econ.data;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.b3$2;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.yohoho.econ.client.GovernanceInfoListener;
import com.garrotia.yohoho.econ.client.GovernanceService;

public class GovernanceMarshaller extends InvocationMarshaller
    implements GovernanceService
{
    /** The method id used to dispatch {@link #getGovernanceInfo} requests. */
    public static final int GET_GOVERNANCE_INFO = 1;

    /** The method id used to dispatch {@link #applyForCitizenship} requests. */
    public static final int APPLY_FOR_CITIZENSHIP = 2;

    // documentation inherited from interface GovernanceService
    public void getGovernanceInfo (Client arg1, GovernanceInfoListener arg2)
    {
        InfoMarshaller listener2 = new InfoMarshaller();
        listener2.listener = arg2;
        sendRequest(arg1, GET_GOVERNANCE_INFO, new Object[] {
            listener2
        });
    }

    /**
     * Marshalling class for the {@link GovernanceInfoListener} interface.
     */
    public static class InfoMarshaller extends ListenerMarshaller
        implements GovernanceInfoListener
    {
        /** The method id used to dispatch {@link #gotGovernanceInfo} responses. */
        public static final int GOT_GOVERNANCE_INFO = 1;

        // from interface GovernanceInfoListener
        public void gotGovernanceInfo (GovernanceInfo arg1)
        {
            // The event carries callerOid and requestId, so the answer reaches the caller and
            // request that asked for it.
            omgr.a(new InvocationResponseEvent(
                callerOid, requestId, GOT_GOVERNANCE_INFO, new Object[] {
                    arg1
                }));
        }

        @Override
        public void dispatchResponse (int methodId, Object[] args)
        {
            switch (methodId) {
            case GOT_GOVERNANCE_INFO:
                ((GovernanceInfoListener)listener).gotGovernanceInfo(
                    (GovernanceInfo)args[0]);
                return;

            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }

    // documentation inherited from interface GovernanceService
    public void applyForCitizenship (Client arg1, b3$2 arg2)
    {
        // A generic ResultMarshaller is used here, so the result arrives untyped, as a plain
        // Object.
        ResultMarshaller listener2 = new ResultMarshaller();
        listener2.listener = arg2;
        sendRequest(arg1, APPLY_FOR_CITIZENSHIP, new Object[] {
            listener2
        });
    }

}
