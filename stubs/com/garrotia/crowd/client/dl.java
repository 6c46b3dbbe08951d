// Stand-in for the engine's occupant director (tells its observers who enters and leaves our place).
package com.garrotia.crowd.client;

import com.garrotia.crowd.data.OccupantInfo;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.crowd.util.aq;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.ea;

import java.util.ArrayList;

public class dl
    implements d5
{
    public dl (aq ctx)
    {
    }

    public void a (d2 observer)
    {
        if (!_observers.contains(observer)) {
            _observers.add(observer);
        }
    }

    public void b (d2 observer)
    {
        _observers.remove(observer);
    }

    /** The info of the body with the oid in our place, or null. */
    public OccupantInfo b (int bodyOid)
    {
        return (_place == null) ? null :
            (OccupantInfo)_place.occupantInfo.get(new Integer(bodyOid));
    }

    /** The info of the named occupant of our place, or null. */
    public OccupantInfo a (String username)
    {
        return (_place == null) ? null : _place.getOccupantInfo(username);
    }

    // from interface d5
    public boolean a (int placeId)
    {
        return true;
    }

    // from interface d5
    public void a (PlaceObject place)
    {
        if (_place != null) {
            _place.removeListener(_listener);
        }
        _place = place;
        place.addListener(_listener);
    }

    // from interface d5
    public void a (int placeId, String reason)
    {
    }

    protected ea _listener = new ea() {
        public void entryAdded (EntryAddedEvent event) {
            if (PlaceObject.OCCUPANT_INFO.equals(event.getName())) {
                for (Object obs : _observers.toArray()) {
                    ((d2)obs).a((OccupantInfo)event.getEntry());
                }
            }
        }
        public void entryUpdated (EntryUpdatedEvent event) {
            if (PlaceObject.OCCUPANT_INFO.equals(event.getName())) {
                for (Object obs : _observers.toArray()) {
                    ((d2)obs).a((OccupantInfo)event.getOldEntry(),
                                (OccupantInfo)event.getEntry());
                }
            }
        }
        public void entryRemoved (EntryRemovedEvent event) {
            if (PlaceObject.OCCUPANT_INFO.equals(event.getName())) {
                for (Object obs : _observers.toArray()) {
                    ((d2)obs).b((OccupantInfo)event.getOldEntry());
                }
            }
        }
    };

    protected ArrayList _observers = new ArrayList();
    protected PlaceObject _place;
}
