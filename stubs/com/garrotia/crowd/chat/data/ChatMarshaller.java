// Stand-in for the engine's chat service marshaller (tells, broadcasts, away messages).
package com.garrotia.crowd.chat.data;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.data.InvocationMarshaller;

public class ChatMarshaller extends InvocationMarshaller
{
    public static final int TELL = 1;
    public static final int BROADCAST = 2;
    public static final int AWAY = 3;

    public void tell (Client client, String target, String message,
                      InvocationService.ResultListener listener)
    {
        ResultMarshaller listener2 = new ResultMarshaller();
        listener2.listener = listener;
        sendRequest(client, TELL, new Object[] { target, message, listener2 });
    }

    public void broadcast (Client client, String message,
                           InvocationService.InvocationListener listener)
    {
        ListenerMarshaller listener2 = new ListenerMarshaller();
        listener2.listener = listener;
        sendRequest(client, BROADCAST, new Object[] { message, listener2 });
    }

    public void away (Client client, String message,
                      InvocationService.InvocationListener listener)
    {
        ListenerMarshaller listener2 = new ListenerMarshaller();
        listener2.listener = listener;
        sendRequest(client, AWAY, new Object[] { message, listener2 });
    }
}
