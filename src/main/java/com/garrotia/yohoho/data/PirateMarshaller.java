package com.garrotia.yohoho.data;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.yohoho.attire.client.CreateCharacterControllerListener;
import com.garrotia.yohoho.client.PirateInfoControllerListener;
import com.garrotia.yohoho.client.PirateService;
import com.garrotia.yohoho.client.PirateServiceChooseListener;

/**
 * Provides the implementation of the {@link PirateService} interface
 * that marshalls the arguments and delivers the request to the provider
 * on the server. Also provides an implementation of the response listener
 * interfaces that marshall the response arguments and deliver them back
 * to the requesting client.
 */
public class PirateMarshaller extends InvocationMarshaller
    implements PirateService
{
    /**
     * Marshalls results from the {@link CreateCharacterControllerListener} interface.
     */
    public static class CreationMarshaller extends ListenerMarshaller
        implements CreateCharacterControllerListener
    {
        /** The method id used to dispatch {@link #pirateCreated}
         * responses. */
        public static final int PIRATE_CREATED = 1;

        // from interface CreateCharacterControllerListener
        public void pirateCreated (String arg1)
        {
            // The response carries callerOid and requestId so the caller can match it to its
            // request.
            omgr.a(new InvocationResponseEvent(
                callerOid, requestId, PIRATE_CREATED, new Object[] {
                arg1
            }));
        }
    
        /**
         * Method ids are scoped to each listener marshaller, so reusing 1 across the three classes
         * does not clash.
         */
        @Override // documentation inherited
        public void dispatchResponse (
            int methodId, Object[] args)
        {
            switch (methodId) {
            // Arguments are unpacked in the order pirateCreated packed them.
            case PIRATE_CREATED:
                ((CreateCharacterControllerListener)listener).pirateCreated(
                    (String)args[0]
                );
                return;
    
            default:
                // Ids not handled here are passed to the base marshaller.
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }
    
    /**
     * Marshalls results from the {@link PirateInfoControllerListener} interface.
     */
    public static class InfoMarshaller extends ListenerMarshaller
        implements PirateInfoControllerListener
    {
        /** The method id used to dispatch {@link #gotPirateInfo}
         * responses. */
        public static final int GOT_PIRATE_INFO = 1;

        // documentation inherited
        public void gotPirateInfo (PirateInfo arg1)
        {
            // The response carries callerOid and requestId so the caller can match it to its
            // request.
            omgr.a(new InvocationResponseEvent(
                callerOid, requestId, GOT_PIRATE_INFO, new Object[] {
                arg1
            }));
        }
    
        @Override // documentation inherited
        public void dispatchResponse (
            int methodId, Object[] args)
        {
            switch (methodId) {
            // The single argument is cast back to PirateInfo in the order it was packed.
            case GOT_PIRATE_INFO:
                ((PirateInfoControllerListener)listener).gotPirateInfo(
                    (PirateInfo)args[0]
                );
                return;
    
            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }
    
    /**
     * Marshalls results from the {@link PirateServiceChooseListener} interface.
     */
    public static class ChooseMarshaller extends ListenerMarshaller
        implements PirateServiceChooseListener
    {
        /** The method id used to dispatch {@link #chosePirate}
         * responses. */
        public static final int CHOSE_PIRATE = 1;

        // from interface PirateServiceChooseListener
        public void chosePirate (String arg1, SessionBootstrap arg2)
        {
            // Both arguments travel in this order, and dispatchResponse reads them back by
            // position.
            omgr.a(new InvocationResponseEvent(
                callerOid, requestId, CHOSE_PIRATE, new Object[] {
                arg1, arg2
            }));
        }
    
        @Override // documentation inherited
        public void dispatchResponse (
            int methodId, Object[] args)
        {
            switch (methodId) {
            // args[0] is the name and args[1] the bootstrap, matching the packing order above.
            case CHOSE_PIRATE:
                ((PirateServiceChooseListener)listener).chosePirate(
                    (String)args[0], (SessionBootstrap)args[1]
                );
                return;
    
            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }

    /** The method id used to dispatch {@link #createPirate} requests. */
    public static final int CREATE_PIRATE = 1;

    // documentation inherited
    public void createPirate (Client arg1, String arg2, boolean arg3, int[] arg4, CreateCharacterControllerListener arg5)
    {
        // The caller's listener is wrapped in a marshaller that travels with the request, and the
        // response comes back through it.
        CreationMarshaller listener5 = new CreationMarshaller();
        listener5.listener = arg5;
        // Request ids 1 to 15 and the argument order must stay in step with the server's
        // dispatcher. The boolean is boxed for transport.
        sendRequest(arg1, CREATE_PIRATE, new Object[] {
            arg2, new Boolean(arg3), arg4, listener5
        });
    }

    /** The method id used to dispatch {@link #choosePirate} requests. */
    public static final int CHOOSE_PIRATE = 2;

    // from interface PirateService
    public void choosePirate (Client arg1, String arg2, PirateServiceChooseListener arg3)
    {
        // The caller's listener is wrapped so the chosen pirate and bootstrap can be returned
        // through it.
        ChooseMarshaller listener3 = new ChooseMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, CHOOSE_PIRATE, new Object[] {
            arg2, listener3
        });
    }

    /** The method id used to dispatch {@link #deletePirate} requests. */
    public static final int DELETE_PIRATE = 3;

    // from interface PirateService
    public void deletePirate (Client arg1, String arg2, b3$1 arg3)
    {
        // Delete needs no result data, so the generic confirm marshaller is used.
        InvocationMarshaller.ConfirmMarshaller listener3 = new InvocationMarshaller.ConfirmMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, DELETE_PIRATE, new Object[] {
            arg2, listener3
        });
    }

    /** The method id used to dispatch {@link #getPirateInfo} requests. */
    public static final int GET_PIRATE_INFO = 4;

    // from interface PirateService
    public void getPirateInfo (Client arg1, String arg2, PirateInfoControllerListener arg3)
    {
        // The caller's listener is wrapped so the PirateInfo response can be returned through it.
        InfoMarshaller listener3 = new InfoMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, GET_PIRATE_INFO, new Object[] {
            arg2, listener3
        });
    }

    /** The method id used to dispatch {@link #updateActivity} requests. */
    public static final int UPDATE_ACTIVITY = 5;

    // documentation inherited
    public void updateActivity (Client arg1, short arg2)
    {
        // No listener is sent, so the caller gets no response. The short is boxed for transport.
        sendRequest(arg1, UPDATE_ACTIVITY, new Object[] {
            new Short(arg2)
        });
    }

    /** The method id used to dispatch {@link #registerComplaint} requests. */
    public static final int REGISTER_COMPLAINT = 6;

    // from interface PirateService
    public void registerComplaint (Client arg1, String arg2, String arg3, b3$1 arg4)
    {
        // The two string arguments are sent in this order, before the listener.
        InvocationMarshaller.ConfirmMarshaller listener4 = new InvocationMarshaller.ConfirmMarshaller();
        listener4.listener = arg4;
        sendRequest(arg1, REGISTER_COMPLAINT, new Object[] {
            arg2, arg3, listener4
        });
    }

    /** The method id used to dispatch {@link #banPirate} requests. */
    public static final int BAN_PIRATE = 7;

    // documentation inherited
    public void banPirate (Client arg1, String arg2, b3$1 arg3)
    {
        InvocationMarshaller.ConfirmMarshaller listener3 = new InvocationMarshaller.ConfirmMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, BAN_PIRATE, new Object[] {
            arg2, listener3
        });
    }

    /** The method id used to dispatch {@link #unbanPirate} requests. */
    public static final int UNBAN_PIRATE = 8;

    // documentation inherited
    public void unbanPirate (Client arg1, String arg2, b3$1 arg3)
    {
        InvocationMarshaller.ConfirmMarshaller listener3 = new InvocationMarshaller.ConfirmMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, UNBAN_PIRATE, new Object[] {
            arg2, listener3
        });
    }

    /** The method id used to dispatch {@link #shunPirate} requests. */
    public static final int SHUN_PIRATE = 9;

    // documentation inherited
    public void shunPirate (Client arg1, String arg2, int arg3, b3$1 arg4)
    {
        InvocationMarshaller.ConfirmMarshaller listener4 = new InvocationMarshaller.ConfirmMarshaller();
        listener4.listener = arg4;
        // The int argument is boxed, and the listener goes last.
        sendRequest(arg1, SHUN_PIRATE, new Object[] {
            arg2, new Integer(arg3), listener4
        });
    }

    /** The method id used to dispatch {@link #unshunPirate} requests. */
    public static final int UNSHUN_PIRATE = 10;

    // documentation inherited
    public void unshunPirate (Client arg1, String arg2, b3$1 arg3)
    {
        InvocationMarshaller.ConfirmMarshaller listener3 = new InvocationMarshaller.ConfirmMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, UNSHUN_PIRATE, new Object[] {
            arg2, listener3
        });
    }

    /** The method id used to dispatch {@link #blackspotPirate} requests. */
    public static final int BLACKSPOT_PIRATE = 11;

    // documentation inherited
    public void blackspotPirate (Client arg1, String arg2, b3$1 arg3)
    {
        InvocationMarshaller.ConfirmMarshaller listener3 = new InvocationMarshaller.ConfirmMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, BLACKSPOT_PIRATE, new Object[] {
            arg2, listener3
        });
    }

    /** The method id used to dispatch {@link #unBlackspotPirate} requests. */
    public static final int UN_BLACKSPOT_PIRATE = 12;

    // documentation inherited
    public void unBlackspotPirate (Client arg1, String arg2, b3$1 arg3)
    {
        InvocationMarshaller.ConfirmMarshaller listener3 = new InvocationMarshaller.ConfirmMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, UN_BLACKSPOT_PIRATE, new Object[] {
            arg2, listener3
        });
    }

    /** The method id used to dispatch {@link #inviteMatey} requests. */
    public static final int INVITE_MATEY = 13;

    // documentation inherited
    public void inviteMatey (Client arg1, String arg2, b3$1 arg3)
    {
        InvocationMarshaller.ConfirmMarshaller listener3 = new InvocationMarshaller.ConfirmMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, INVITE_MATEY, new Object[] {
            arg2, listener3
        });
    }

    /** The method id used to dispatch {@link #respondToMateyInvite} requests. */
    public static final int RESPOND_TO_MATEY_INVITE = 14;

    // documentation inherited
    public void respondToMateyInvite (Client arg1, String arg2, boolean arg3, b3$1 arg4)
    {
        InvocationMarshaller.ConfirmMarshaller listener4 = new InvocationMarshaller.ConfirmMarshaller();
        listener4.listener = arg4;
        // The boolean is boxed, and the listener goes last.
        sendRequest(arg1, RESPOND_TO_MATEY_INVITE, new Object[] {
            arg2, new Boolean(arg3), listener4
        });
    }

    /** The method id used to dispatch {@link #removeMatey} requests. */
    public static final int REMOVE_MATEY = 15;

    // documentation inherited
    public void removeMatey (Client arg1, String arg2)
    {
        // No listener is sent, so the caller gets no confirmation.
        sendRequest(arg1, REMOVE_MATEY, new Object[] {
            arg2
        });
    }
}
