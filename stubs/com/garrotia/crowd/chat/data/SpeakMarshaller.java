// Stand-in for the engine's speak service marshaller (speech posted on the object it belongs to).
package com.garrotia.crowd.chat.data;

import com.garrotia.crowd.chat.client.cd;
import com.garrotia.presents.client.Client;
import com.garrotia.presents.data.InvocationMarshaller;

public class SpeakMarshaller extends InvocationMarshaller
    implements cd
{
    public static final int SPEAK = 1;

    /** The oid of the object the speech is posted on. */
    public int speakerOid;

    public SpeakMarshaller (int speakerOid)
    {
        this.speakerOid = speakerOid;
    }

    public void speak (Client client, String message, byte mode)
    {
        sendRequest(client, SPEAK, new Object[] {
            new Integer(speakerOid), message, new Byte(mode)
        });
    }
}
