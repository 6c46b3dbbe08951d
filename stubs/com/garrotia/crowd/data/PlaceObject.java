// Stand-in for the engine's place object (the shared state of a place: its occupants).
package com.garrotia.crowd.data;

import com.garrotia.crowd.chat.data.SpeakMarshaller;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.DSet;
import com.garrotia.presents.dobj.OidList;

import java.util.Iterator;

public class PlaceObject extends DObject
{
    /** The name of the occupant info set. */
    public static final String OCCUPANT_INFO = "occupantInfo";

    /** The name of the message that carries chat spoken in this place. */
    public static final String CHAT_NOTIFICATION = "chat";

    /** An {@link OccupantInfo} for every body in this place. */
    public DSet occupantInfo = new DSet();

    /** The oids of the bodies in the place; kept in step with the occupant info. */
    public OidList occupants = new OidList();

    /** The service by which one speaks to everyone in this place. */
    public SpeakMarshaller speakService;

    /** The info of the occupant with the username, or null. */
    public OccupantInfo getOccupantInfo (String username)
    {
        for (Iterator iter = occupantInfo.entries(); iter.hasNext(); ) {
            OccupantInfo info = (OccupantInfo)iter.next();
            if (info.username.equals(username)) {
                return info;
            }
        }
        return null;
    }

    public void addToOccupantInfo (OccupantInfo info)
    {
        occupants.add(info.getBodyOid());
        requestEntryAdd(OCCUPANT_INFO, info);
    }

    public void removeFromOccupantInfo (Comparable bodyOid)
    {
        occupants.remove(((Integer)bodyOid).intValue());
        requestEntryRemove(OCCUPANT_INFO, bodyOid);
    }
}
