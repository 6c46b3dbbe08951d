package com.garrotia.yohoho.bldg.refine.data;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.yohoho.bldg.refine.client.CommodityDataListener;
import com.garrotia.yohoho.bldg.refine.client.EmploymentListener;
import com.garrotia.yohoho.bldg.refine.client.RefineryService;
import com.garrotia.yohoho.product.data.Employment;

/**
 * Sends each refinery service call as a numbered method id plus an argument array. The ids go out
 * with the request, so renumbering them changes which request the receiving side sees.
 */
public class RefineryMarshaller extends InvocationMarshaller
    implements RefineryService
{
    /** The method id used to dispatch {@link #getCommodityData}
     * requests. */
    public static final int GET_COMMODITY_DATA = 1;

    // from interface RefineryService
    public void getCommodityData (av arg1, CommodityDataListener arg2)
    {
        // The listener is wrapped so that the reply can be routed back to arg2 through the
        // GOT_COMMODITY_DATA response.
        DataMarshaller listener2 = new DataMarshaller();
        listener2.listener = arg2;
        sendRequest(arg1, GET_COMMODITY_DATA, new Object[] {
            listener2
        });
    }

    /** The method id used to dispatch {@link #updateCommodityData}
     * requests. */
    public static final int UPDATE_COMMODITY_DATA = 2;

    // from interface RefineryService
    public void updateCommodityData (av arg1, CommodityData arg2)
    {
        // No listener travels with this request, so the caller gets no reply for it.
        sendRequest(arg1, UPDATE_COMMODITY_DATA, new Object[] {
            arg2
        });
    }

    /** The method id used to dispatch {@link #updateRates} requests. */
    public static final int UPDATE_RATES = 3;

    // from interface RefineryService
    public void updateRates (av arg1, Employment arg2, b3$1 arg3)
    {
        // The callback travels wrapped in a ConfirmMarshaller. The argument order here, employment
        // then listener, is the order the receiving side reads.
        InvocationMarshaller.ConfirmMarshaller listener3 = new InvocationMarshaller.ConfirmMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, UPDATE_RATES, new Object[] {
            arg2, listener3
        });
    }

    /** The method id used to dispatch {@link #postJobOffer} requests. */
    public static final int POST_JOB_OFFER = 4;

    // from interface RefineryService
    public void postJobOffer (av arg1, Employment arg2, b3$1 arg3)
    {
        InvocationMarshaller.ConfirmMarshaller listener3 = new InvocationMarshaller.ConfirmMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, POST_JOB_OFFER, new Object[] {
            arg2, listener3
        });
    }

    /** The method id used to dispatch {@link #listEmployment}
     * requests. */
    public static final int LIST_EMPLOYMENT = 5;

    // from interface RefineryService
    public void listEmployment (av arg1, EmploymentListener arg2)
    {
        EmploymentMarshaller listener2 = new EmploymentMarshaller();
        listener2.listener = arg2;
        sendRequest(arg1, LIST_EMPLOYMENT, new Object[] {
            listener2
        });
    }

    /** The method id used to dispatch {@link #takeJob} requests. */
    public static final int TAKE_JOB = 6;

    // from interface RefineryService
    public void takeJob (av arg1, b3$1 arg2)
    {
        // This is the only argument sent, so the request carries nothing but the confirmation
        // wrapper.
        InvocationMarshaller.ConfirmMarshaller listener1 = new InvocationMarshaller.ConfirmMarshaller();
        listener1.listener = arg2;
        sendRequest(arg1, TAKE_JOB, new Object[] {
            listener1
        });
    }

    /**
     * Marshalls results to {@link CommodityDataListener}.
     */
    public static class DataMarshaller extends ListenerMarshaller
        implements CommodityDataListener
    {
        /** The method id used to dispatch {@link #gotCommodityData}
         * responses. */
        public static final int GOT_COMMODITY_DATA = 1;

        // from interface CommodityDataListener
        public void gotCommodityData (CommodityData[] arg1)
        {
            // The array is packed as the single argument, which dispatchResponse reads back as
            // args[0].
            omgr.a(new InvocationResponseEvent(
                callerOid, requestId, GOT_COMMODITY_DATA, new Object[] {
                arg1
            }));
        }

        @Override
        public void dispatchResponse (int methodId, Object[] args)
        {
            switch (methodId) {
            // Response ids are counted per listener marshaller, which is why both marshallers here
            // use 1.
            case GOT_COMMODITY_DATA:
                ((CommodityDataListener)listener).
                    gotCommodityData(
                        (CommodityData[])args[0]);
                return;

            // Ids not handled here are passed on to the superclass.
            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }

    /**
     * Marshalls results to {@link EmploymentListener}.
     */
    public static class EmploymentMarshaller extends ListenerMarshaller
        implements EmploymentListener
    {
        /** The method id used to dispatch {@link #gotEmployment}
         * responses. */
        public static final int GOT_EMPLOYMENT = 1;

        // from interface EmploymentListener
        public void gotEmployment (Employment[] arg1)
        {
            omgr.a(new InvocationResponseEvent(
                callerOid, requestId, GOT_EMPLOYMENT, new Object[] {
                arg1
            }));
        }

        @Override
        public void dispatchResponse (int methodId, Object[] args)
        {
            switch (methodId) {
            case GOT_EMPLOYMENT:
                ((EmploymentListener)listener).
                    gotEmployment(
                        (Employment[])args[0]);
                return;

            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }
}
